/*
 * Backs the content-detail screen with a ViewModel that hands loading to ContentDetailRepository
 * and returns its LiveData unchanged.
 */
package com.velmera.robiscreen.modules.contentdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.modules.contentdetail.model.ContentDetails
import com.velmera.robiscreen.modules.contentdetail.repository.ContentDetailRepository

class ContentDetailViewModel(private val repository: ContentDetailRepository) : ViewModel() {
    /**
     * Forwards phone and contentId exactly as given, nulls included; the caller observes the
     * returned LiveData.
     */
    fun fetchContents(phone: String?, contentId: String?): LiveData<Resource<List<ContentDetails>>> {
        return repository.getContentInfoLiveData(phone, contentId)
    }
}
