/*
 * A ViewModel with no state of its own that passes feedback requests to FeedbackRepository and
 * returns the repository's LiveData unchanged.
 */
package com.velmera.robiscreen.modules.feedback.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.modules.feedback.repository.FeedbackRepository

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : ViewModel() {
    fun sendFeedback(phone: String, message: String): LiveData<Resource<Any>> {
        return feedbackRepository.sendFeedbackToServer(phone, message)
    }
}
