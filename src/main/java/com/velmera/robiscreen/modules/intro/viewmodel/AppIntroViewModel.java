/*
 * Passes the intro slider data from AppIntroRepository to the view; each getData call makes the
 * repository rebuild its list and set it again on its single LiveData.
 */
package com.velmera.robiscreen.modules.intro.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.velmera.robiscreen.modules.intro.model.SliderItem;
import com.velmera.robiscreen.modules.intro.repository.AppIntroRepository;

import java.util.List;

public class AppIntroViewModel extends ViewModel {
    private final AppIntroRepository appIntroRepository;

    /**
     * The repository comes from the caller, so the default no-argument ViewModel factory cannot
     * create this class; a custom factory must supply it.
     */
    public AppIntroViewModel(@NonNull AppIntroRepository appIntroRepository) {
        this.appIntroRepository = appIntroRepository;
    }
    public LiveData<List<SliderItem>> getData()
    {
        return appIntroRepository.getListLiveData();
    }
}
