/*
 * Holds the subscriptionlog JSON array, parsed by Gson, as a list of SubscriptionLog entries.
 */
package com.velmera.robiscreen.modules.subscription.history.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MySubHistory(
    @Expose
    @SerializedName("subscriptionlog")
    var subscriptionlog: List<SubscriptionLog>
)
