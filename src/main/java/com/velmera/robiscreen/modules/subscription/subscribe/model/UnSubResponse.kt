/*
 * Holds one unsubscribe reply as Gson reads it from JSON, with each property bound by
 * @SerializedName to the key of the same name.
 */
package com.velmera.robiscreen.modules.subscription.subscribe.model

import com.google.gson.annotations.SerializedName

data class UnSubResponse(
    @SerializedName("userinfo")
    val userinfo: Int,
    @SerializedName("response")
    val response: String,
    @SerializedName("userdetail")
    val userdetail: String,
    @SerializedName("play")
    val play: Int
)
