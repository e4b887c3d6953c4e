/*
 * Maps the JSON array under "subschemes" to a list of PackagesHistory rows.
 */
package com.velmera.robiscreen.modules.subscription.subscribe.model

import com.google.gson.annotations.SerializedName

data class SubscriptionPackageItem(
    @SerializedName("subschemes")
    val packagesHistoryItem: List<PackagesHistory>
)
