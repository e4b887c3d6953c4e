/*
 * Holds one content entry that Gson fills from a JSON response, with each property bound by
 * @SerializedName to its JSON key, such as "image_location" to imageLocation.
 */
package com.velmera.robiscreen.app.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves it null; size, lengthinsec and
 * watched parse as numbers, while duration, playposition and epcount stay strings.
 */
data class Content(
    @SerializedName("catcode") var catcode:String?,
    @SerializedName("catname") var catname:String?,
    @SerializedName("contentid") var contentid:String?,
    @SerializedName("cp") var cp:String?,
    @SerializedName("duration") var duration:String?,
    @SerializedName("genre") var genre:String?,
    @SerializedName("image_location") var imageLocation:String?,
    @SerializedName("size") var size:Int?,
    @SerializedName("type") var type:String?,
    @SerializedName("url") var url:String?,

    @SerializedName("isfree") var isfree:String?,
    @SerializedName("name") var name:String?,
    @SerializedName("length") var length:String?,
    @SerializedName("lengthinsec") var lengthinsec:Long?,
    @SerializedName("watched") var watched:Int?,
    @SerializedName("playposition") var playposition:String?,
    @SerializedName("epcount") var epcount:String?
)
