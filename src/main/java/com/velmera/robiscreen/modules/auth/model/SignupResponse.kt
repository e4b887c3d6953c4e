package com.velmera.robiscreen.modules.auth.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to sign-up and forgot-password. message is shown to the user as a toast, and is null when
 * the key is absent.
 */
data class SignupResponse(
    @SerializedName("message") var message: String?
)
