/*
 * Gives FeedbackViewModel the FeedbackRepository held by this factory whenever a ViewModelProvider
 * asks for a ViewModel.
 */
package com.velmera.robiscreen.modules.feedback.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.modules.feedback.repository.FeedbackRepository

/**
 * Builds FeedbackViewModel with the given repository.
 */
class FeedbackViewModelFactory(private val repository: FeedbackRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: each call builds a new FeedbackViewModel around the same
        // repository.
        return FeedbackViewModel(repository) as T
    }
}
