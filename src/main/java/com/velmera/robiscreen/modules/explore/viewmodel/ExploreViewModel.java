/*
 * Hands the explore entries to the UI by delegating to the injected ExploreRepository.
 */
package com.velmera.robiscreen.modules.explore.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.velmera.robiscreen.modules.explore.model.ExploreItem;
import com.velmera.robiscreen.modules.explore.repository.ExploreRepository;

import java.util.List;

public class ExploreViewModel extends ViewModel {

    private final ExploreRepository exploreRepository;

    public ExploreViewModel(ExploreRepository exploreRepository) {
        this.exploreRepository = exploreRepository;
    }

    /**
     * Each call rebuilds the list and sets it again on the repository's shared LiveData before
     * returning it.
     */
    public LiveData<List<ExploreItem>> getData(){
        return exploreRepository.getListLiveData();
    }
}
