/*
 * Holds one item that Gson fills from JSON, using a subset of Content's keys under the same names.
 */
package com.velmera.robiscreen.app.network.response.cwt

import com.google.gson.annotations.SerializedName

/**
 * Unlike Content, lengthinsec is an Int here, so a value above Int range fails to parse; any key
 * missing from the JSON leaves its property null.
 */
data class ContinueWatchItem (
    @SerializedName("catcode") var catcode:String?,
    @SerializedName("catname") var catname:String?,
    @SerializedName("contentid") var contentid:String?,
    @SerializedName("cp") var cp:String?,
    @SerializedName("duration") var duration:String?,
    @SerializedName("image_location") var imageLocation:String?,
    @SerializedName("isfree") var isfree:String?,
    @SerializedName("length") var length:String?,
    @SerializedName("lengthinsec") var lengthinsec:Int?,
    @SerializedName("name") var name:String?,
    @SerializedName("playposition") var playposition:String?,
    @SerializedName("url") var url:String?,
    @SerializedName("watched") var watched:Int?
)
