/*
 * Gson model for one subscription package row; the adapter reads pack_name for the period label,
 * sub_text for amount and description, and sub_pack for matching.
 */
package com.velmera.robiscreen.modules.subscription.subscribe.model

import com.google.gson.annotations.SerializedName

data class PackagesHistory(

    @SerializedName("id")
    val id: String,

    @SerializedName("pack_name")
    val pack_name: String,

    @SerializedName("sub_pack")
    val sub_pack: String,

    @SerializedName("isfree")
    val isfree: String,

    @SerializedName("sub_text")
    val sub_text: String,

    @SerializedName("reg_msg")
    val reg_msg: String,

    @SerializedName("msisdn")
    val msisdn: String
)
