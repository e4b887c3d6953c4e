/*
 * One entry of the episodelist array as Gson reads it, with every value, duration and isfree
 * included, kept as a nullable string.
 */
package com.velmera.robiscreen.app.network.response.dramaSerial

import com.google.gson.annotations.SerializedName

/**
 * No field is converted, so code reading duration or isfree has to parse the strings and handle
 * null.
 */
data class Episodelist (
    @SerializedName("duration")var duration : String?,
    @SerializedName("cp")var cp : String?,
    @SerializedName("isfree")var isfree : String?,
    @SerializedName("paidurl")var paidurl : String?,
    @SerializedName("freeurl")var freeurl : String?,
    @SerializedName("previewurl")var previewurl : String?,
    @SerializedName("image")var image : String?,
    @SerializedName("title")var title : String?,
    @SerializedName("mediaid")var mediaid : String?
)
