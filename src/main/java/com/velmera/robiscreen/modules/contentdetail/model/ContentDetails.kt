/*
 * Holds the details of one content item as parsed by Gson from a JSON object, with each property
 * bound to a JSON key through its SerializedName annotation. All properties are nullable vars, so
 * a key that is absent or null in the JSON simply leaves that property null.
 */
package com.velmera.robiscreen.modules.contentdetail.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The Expose marks matter only when the Gson instance filters fields by that annotation. The
 * properties released and performer are typed Any?, so Gson fills them with whatever JSON shape
 * arrives: a String, a Double for any number, an ArrayList or a map.
 */
data class ContentDetails(
        @SerializedName("id") @Expose var id: String?,
        @SerializedName("name") @Expose var name: String?,
        @SerializedName("info") @Expose var info: String?,
        @SerializedName("length") @Expose var length: String?,
        @SerializedName("type") @Expose var type: String?,
        @SerializedName("genre") @Expose var genre: String?,
        @SerializedName("released") @Expose var released: Any?,
        @SerializedName("performer") @Expose var performer: Any?,
        @SerializedName("catcode") @Expose var catcode: String?,
        @SerializedName("cp") @Expose var cp: String?,
        @SerializedName("length2") @Expose var length2: String?,
        @SerializedName("freecontent") @Expose var freecontent: Int?,
        @SerializedName("urlpreview") @Expose var urlpreview: String?,
        @SerializedName("url") @Expose var url: String?,
        @SerializedName("image_location") @Expose var imageLocation: String?,
        @SerializedName("sharable") @Expose var sharable: String?,
        @SerializedName("playposition") @Expose var playposition: Int?,
        @SerializedName("rating") @Expose var rating: String?,
        @SerializedName("mylist") @Expose var mylist: Int?,
        @SerializedName("episode") @Expose var episode: String?,
        @SerializedName("serialname") @Expose var serialname: String?,
        @SerializedName("episodelist") @Expose var episodelist: String?)
