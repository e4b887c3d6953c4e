/*
 * Gives HomeViewModel the HomeRepository held by this factory whenever a ViewModelProvider asks
 * for a ViewModel.
 */
package com.velmera.robiscreen.modules.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.modules.home.repository.HomeRepository

/**
 * Builds HomeViewModel with the given repository.
 */
class HomeViewModelFactory(private val repository: HomeRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: each call builds a new HomeViewModel around the same
        // repository.
        return HomeViewModel(repository) as T
    }
}
