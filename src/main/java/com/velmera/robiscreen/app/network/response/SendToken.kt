package com.velmera.robiscreen.app.network.response

import com.google.gson.annotations.SerializedName

/**
 * One element of the push-token upload reply. result is null when the key is absent.
 */
data class SendToken(
    @SerializedName("result") var result: String?
)
