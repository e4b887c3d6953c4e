/*
 * Gson model holding one nullable details string, read from the JSON key details.
 */
package com.velmera.robiscreen.modules.info.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Info (

    @SerializedName("details")
    @Expose
    var details: String? = null
)
