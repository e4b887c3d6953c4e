/*
 * One item of the similar array as Gson reads it; each value stays a nullable string.
 */
package com.velmera.robiscreen.app.network.response.dramaSerial

import com.google.gson.annotations.SerializedName

data class Similar (
    @SerializedName("contentid")var contentid : String?,
    @SerializedName("name")var name : String?,
    @SerializedName("contenttype")var contenttype : String?,
    @SerializedName("image_location")var imageLocation : String?,
    @SerializedName("duration")var duration : String?,
    @SerializedName("catcode")var catcode : String?
)
