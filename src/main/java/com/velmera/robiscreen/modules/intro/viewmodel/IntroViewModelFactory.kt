/*
 * Gives AppIntroViewModel the AppIntroRepository held by this factory whenever a ViewModelProvider
 * asks for a ViewModel.
 */
package com.velmera.robiscreen.modules.intro.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.modules.intro.repository.AppIntroRepository

/**
 * Builds AppIntroViewModel with the given repository.
 */
class IntroViewModelFactory(private val repository: AppIntroRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: each call builds a new AppIntroViewModel around the same
        // repository.
        return AppIntroViewModel(repository) as T
    }
}
