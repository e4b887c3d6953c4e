/*
 * Gives CategoryViewModel the CategoryRepository held by this factory whenever a ViewModelProvider
 * asks for a ViewModel.
 */
package com.velmera.robiscreen.modules.category.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.modules.category.repository.CategoryRepository

/**
 * Builds CategoryViewModel with the given repository.
 */
class CategoryViewModelFactory(private val repository: CategoryRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: each call builds a new CategoryViewModel around the same
        // repository.
        return CategoryViewModel(repository) as T
    }
}
