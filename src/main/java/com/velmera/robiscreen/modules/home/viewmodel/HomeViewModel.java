/*
 * Gives the UI the home content by delegating to the injected HomeRepository.
 */
package com.velmera.robiscreen.modules.home.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.velmera.robiscreen.app.network.Resource;
import com.velmera.robiscreen.modules.home.model.HomeResponseItem;
import com.velmera.robiscreen.modules.home.repository.HomeRepository;

import java.util.List;

public class HomeViewModel extends ViewModel {

    private final HomeRepository homeRepository;

    public HomeViewModel( HomeRepository homeRepository) {
        this.homeRepository = homeRepository;
    }

    /**
     * Starts a fresh request on every call, and the returned LiveData is the repository's single
     * instance. Observers added on earlier calls therefore also get this call's result.
     */
    public LiveData<Resource<List<HomeResponseItem>>> getHomeData(String token) {
        return homeRepository.getHomeContentLiveData(token);
    }

}
