/*
 * Gives MyListViewModel the MyListRepository held by this factory whenever a ViewModelProvider
 * asks for a ViewModel.
 */
package com.velmera.robiscreen.modules.mylist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.modules.mylist.repository.MyListRepository

/**
 * Builds MyListViewModel with the given repository.
 */
class MyListViewModelFactory(private val repository: MyListRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: each call builds a new MyListViewModel around the same
        // repository.
        return MyListViewModel(repository) as T
    }
}
