/*
 * Gives SeeAllViewModel the SeeAllRepository held by this factory whenever a ViewModelProvider
 * asks for a ViewModel.
 */
package com.velmera.robiscreen.modules.seeall.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.modules.seeall.repository.SeeAllRepository

/**
 * Builds SeeAllViewModel with the given repository.
 */
class SeeAllViewModelFactory(private val repository: SeeAllRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: each call builds a new SeeAllViewModel around the same
        // repository.
        return SeeAllViewModel(repository) as T
    }
}
