/*
 * Gson model for one list item, mapping JSON keys such as contentid, image_location and
 * Information_in_YouTube onto Kotlin properties. Every field is nullable, so absent keys leave
 * null, and the adapter treats isfree as text compared with "1".
 */
package com.velmera.robiscreen.modules.mylist.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Content(
    @Expose
    @SerializedName("contentid")
    var contentid: String?,
    @Expose
    @SerializedName("name")
    var name: String?,
    @Expose
    @SerializedName("Information_in_YouTube")
    var informationInYouTube: String?,
    @Expose
    @SerializedName("image_location")
    var imageLocation: String?,
    @Expose
    @SerializedName("duration")
    var duration: String?,
    @Expose
    @SerializedName("cp")
    var cp: String?,
    @Expose
    @SerializedName("genre")
    var genre: String?,
    @Expose
    @SerializedName("catcode")
    var catcode: String?,
    @Expose
    @SerializedName("catname")
    var catname: String?,

    @Expose
    @SerializedName("isfree")
    var isfree: String?
)
