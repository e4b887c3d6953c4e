/*
 * Holds one subscription history entry parsed by Gson; each field may be null, and the adapter
 * supplies fallbacks for pack and amount.
 */
package com.velmera.robiscreen.modules.subscription.history.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubscriptionLog(
    @Expose
    @SerializedName("datetime")
    var datetime: String?,

    @Expose
    @SerializedName("purpose")
    var purpose: String?,

    @Expose
    @SerializedName("pack")
    var pack: String?,

    @Expose
    @SerializedName("amount")
    var amount: String?

)
