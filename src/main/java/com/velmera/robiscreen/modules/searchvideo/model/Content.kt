/*
 * Holds one search result video as Gson maps it from JSON. @SerializedName binds each property to
 * its key, such as image_location, and every field is nullable, so absent keys arrive as null.
 */
package com.velmera.robiscreen.modules.searchvideo.model

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("catcode") var catcode: String?,
    @SerializedName("catname") var catname: String?,
    @SerializedName("contentid") var contentid: String?,
    @SerializedName("cp") var cp: String?,
    @SerializedName("duration") var duration: String?,
    @SerializedName("genre") var genre: String?,
    @SerializedName("image_location") var imageLocation: String?,
    @SerializedName("Information_in_YouTube") var informationInYouTube: String?,
    @SerializedName("isfree") var isfree: String?,
    @SerializedName("name") var name: String?
)
