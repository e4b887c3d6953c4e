/*
 * Gives ExploreViewModel the ExploreRepository held by this factory whenever a ViewModelProvider
 * asks for a ViewModel.
 */
package com.velmera.robiscreen.modules.explore.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.modules.explore.repository.ExploreRepository

/**
 * Builds ExploreViewModel with the given repository.
 */
class ExploreViewModelFactory(private val repository: ExploreRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: each call builds a new ExploreViewModel around the same
        // repository.
        return ExploreViewModel(repository) as T
    }
}
