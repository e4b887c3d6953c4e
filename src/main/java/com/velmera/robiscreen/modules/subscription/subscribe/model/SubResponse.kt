/*
 * Gson model of a subscription call's result; every field is nullable, so absent keys arrive as
 * null rather than failing the parse.
 */
package com.velmera.robiscreen.modules.subscription.subscribe.model

import com.google.gson.annotations.SerializedName

data class SubResponse(
    @SerializedName("userinfo")
    var userinfo: String?,
    @SerializedName("response")
    var response: String?,
    @SerializedName("userdetail")
    var userdetail: String?,
    @SerializedName("play")
    var play: Int?,
    @SerializedName("url")
    var url: String?
)
