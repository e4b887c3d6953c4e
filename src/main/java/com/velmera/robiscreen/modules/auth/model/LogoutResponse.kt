/*
 * Gson-mapped JSON body of a logout reply.
 */
package com.velmera.robiscreen.modules.auth.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the login model, its four fields are read-only and declared non-null.
 */
data class LogoutResponse(
    @SerializedName("changetext")
    val changetext: String,
    @SerializedName("msisdn")
    val msisdn: String,
    @SerializedName("packtext")
    val packtext: String,
    @SerializedName("result")
    val result: String
)
