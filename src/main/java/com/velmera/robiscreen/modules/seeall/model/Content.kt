/*
 * Gson model of one video item. Every field is a nullable string, so a key missing from the JSON
 * becomes null. The adapter compares isfree with "1" and prints duration as text.
 */
package com.velmera.robiscreen.modules.seeall.model

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("contentid") var contentid: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("image_location") var imageLocation: String?,
    @SerializedName("image_location_ssl") var imageLocationSsl: String?,
    @SerializedName("duration") var duration: String?,
    @SerializedName("cp") var cp: String?,
    @SerializedName("genre") var genre: String?,
    @SerializedName("catcode") var catcode: String?,
    @SerializedName("catname") var catname: String?,
    @SerializedName("isfree") var isfree: String?,
)
