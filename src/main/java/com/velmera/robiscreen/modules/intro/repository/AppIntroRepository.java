/*
 * Builds the intro slider content in memory and publishes it through a LiveData that
 * AppIntroViewModel hands to the screen. No network request is made. The list is rebuilt each time
 * it is asked for.
 */
package com.velmera.robiscreen.modules.intro.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velmera.robiscreen.R;
import com.velmera.robiscreen.app.util.SessionManager;
import com.velmera.robiscreen.modules.intro.model.SliderItem;

import java.util.ArrayList;
import java.util.List;

public class AppIntroRepository {
    private final SessionManager sessionManager;
    private final MutableLiveData<List<SliderItem>> mutableLiveData = new MutableLiveData<>();
    private final Application application;

    public AppIntroRepository(Application application) {

        sessionManager = new SessionManager(application.getApplicationContext());

        this.application = application;
    }

    public MutableLiveData<List<SliderItem>> getListLiveData()
    {
        // Each call builds a fresh list of four identical items and sets it on the same LiveData
        // field. Observers already attached to that field receive the list again. setValue must
        // run on the main thread, so this method must be called from the UI thread.
        List<SliderItem> sliderItems = new ArrayList<>();
        sliderItems.add(new SliderItem("Title 1", "Sub title 1", "", R.drawable.logo));
        sliderItems.add(new SliderItem("Title 1", "Sub title 1", "", R.drawable.logo));
        sliderItems.add(new SliderItem("Title 1", "Sub title 1", "", R.drawable.logo));
        sliderItems.add(new SliderItem("Title 1", "Sub title 1", "", R.drawable.logo));
        mutableLiveData.setValue(sliderItems);
        return mutableLiveData;

    }
}
