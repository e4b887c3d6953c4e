/*
 * Holds one content entry of a similar-items response, filled by Gson from the JSON keys named in
 * each @SerializedName. Every field is a nullable String, so a missing key leaves null, and values
 * such as duration or isfree stay unparsed text.
 */
package com.velmera.robiscreen.app.network.response.similarItem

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
    @SerializedName("image_location")
    var imageLocation: String?,

    @Expose
    @SerializedName("image_location_ssl")
    var imageLocationSsl: String?,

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
    var isfree: String?,

    )
