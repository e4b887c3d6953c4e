/*
 * Gives AuthViewModel the AuthRepository held by this factory whenever a ViewModelProvider asks
 * for a ViewModel.
 */
package com.velmera.robiscreen.modules.auth.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.modules.auth.repository.AuthRepository

/**
 * Builds AuthViewModel with the given repository.
 */
class AuthViewModelFactory(private val repository: AuthRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: each call builds a new AuthViewModel around the same
        // repository.
        return AuthViewModel(repository) as T
    }
}
