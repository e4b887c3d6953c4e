/*
 * Passes subscription screen requests to SubscribeRepository and returns its LiveData streams
 * unchanged, each wrapped in Resource. The view model keeps no state besides the repository, and
 * every method only delegates, so observers see whatever the repository emits.
 */
package com.velmera.robiscreen.modules.subscription.subscribe.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.modules.subscription.subscribe.model.SubResponse
import com.velmera.robiscreen.modules.subscription.subscribe.model.SubscriptionPackageItem
import com.velmera.robiscreen.modules.subscription.subscribe.model.UnSubResponse
import com.velmera.robiscreen.modules.subscription.subscribe.repository.SubscribeRepository

class SubscribeViewModel constructor(
    private val subRep: SubscribeRepository
) : ViewModel() {

    /**
     * The result is a list of UnSubResponse, not a single reply, for the given phone.
     */
    fun unsubscribe(phone: String?): LiveData<Resource<List<UnSubResponse>>> {
        return subRep.unSubLiveData(phone)
    }

    /**
     * Packages arrive as a single SubscriptionPackageItem rather than a list.
     */
    fun getSubscriptionPackages(phone: String?): LiveData<Resource<SubscriptionPackageItem>> {
        return subRep.getPacksLiveData(phone)
    }

    /**
     * Arguments pass through unchecked, so a null msisdn, subPack or renewType reaches the
     * repository as is.
     */
    fun requestToSubscribePack(
        msisdn: String?,
        subPack: String?,
        renewType: String?
    ): LiveData<Resource<List<SubResponse>>> {
        return subRep.requestToSubLiveData(msisdn, subPack, renewType)
    }
}
