/*
 * Gives SearchViewModel the SearchRepository held by this factory whenever a ViewModelProvider
 * asks for a ViewModel.
 */
package com.velmera.robiscreen.modules.searchvideo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.modules.searchvideo.repository.SearchRepository

/**
 * Builds SearchViewModel with the given repository.
 */
class SearchModelFactory(private val repository: SearchRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: each call builds a new SearchViewModel around the same
        // repository.
        return SearchViewModel(repository) as T
    }
}
