/*
 * Describes one entry of a similar-video list as Gson reads it from JSON, with SerializedName
 * mapping each lower-case or snake-case key to a property.
 */
package com.velmera.robiscreen.modules.contentdetail.model.similarvideo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All ten properties are nullable Strings, so a key absent from the JSON is left null, and
 * number-like values such as duration arrive as text to be parsed.
 */
data class Content(
    @SerializedName("contentid")
    @Expose
    var contentid: String?,

    @SerializedName("name")
    @Expose
    var name: String?,

    @SerializedName("image_location")
    @Expose
    var imageLocation: String?,

    @SerializedName("image_location_ssl")
    @Expose
    var imageLocationSsl: String?,

    @SerializedName("duration")
    @Expose
    var duration: String?,

    @SerializedName("cp")
    @Expose
    var cp: String?,

    @SerializedName("genre")
    @Expose
    var genre: String?,

    @SerializedName("catcode")
    @Expose
    var catcode: String?,

    @SerializedName("catname")
    @Expose
    var catname: String?,

    @SerializedName("isfree")
    @Expose
    var isfree: String?
)
