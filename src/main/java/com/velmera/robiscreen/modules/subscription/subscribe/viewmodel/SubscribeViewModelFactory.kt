/*
 * Gives SubscribeViewModel the SubscribeRepository held by this factory whenever a
 * ViewModelProvider asks for a ViewModel to create.
 */
package com.velmera.robiscreen.modules.subscription.subscribe.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.modules.subscription.subscribe.repository.SubscribeRepository

/**
 * Builds SubscribeViewModel with the given repository.
 */
class SubscribeViewModelFactory(private val repository: SubscribeRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: each call builds a new SubscribeViewModel around the same
        // repository.
        return SubscribeViewModel(repository) as T
    }
}
