/*
 * Supplies the fixed list of explore entries shown to the user, built in code with no network or
 * storage access.
 */
package com.velmera.robiscreen.modules.explore.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velmera.robiscreen.R;
import com.velmera.robiscreen.modules.explore.model.ExploreItem;

import java.util.ArrayList;
import java.util.List;

public class ExploreRepository {
    private final MutableLiveData<List<ExploreItem>> mutableLiveData;
    private final Application application;

    public ExploreRepository(Application application) {
        mutableLiveData = new MutableLiveData<>();
        this.application = application;
    }

    /**
     * Builds a new six-item list on every call and sets it synchronously with setValue, so it must
     * run on the main thread. Observers already attached receive the fresh list even though its
     * contents never change.
     */
    public MutableLiveData<List<ExploreItem>> getListLiveData() {

        List<ExploreItem> exploreItemList = new ArrayList<>();
        // Only the Movie entry uses "movie" as its second argument; all the others use "category".
        exploreItemList.add(new ExploreItem("Tv Show","category","tvs",R.drawable.tv_show,R.drawable.explore_bg));
        exploreItemList.add(new ExploreItem("Movie","movie","movie", R.drawable.movie_3, R.drawable.explore_bg));
        exploreItemList.add(new ExploreItem("Comedies","category","com",R.drawable.comedy,R.drawable.explore_bg));
        exploreItemList.add(new ExploreItem("Dramas","category","drm",R.drawable.drama,R.drawable.explore_bg));
        exploreItemList.add(new ExploreItem("Music","category","msc",R.drawable.movie_2,R.drawable.explore_bg));
        exploreItemList.add(new ExploreItem("Health & Education","category","hle",R.drawable.helth_edu,R.drawable.explore_bg));

        mutableLiveData.setValue(exploreItemList);
        return mutableLiveData;
    }
}
