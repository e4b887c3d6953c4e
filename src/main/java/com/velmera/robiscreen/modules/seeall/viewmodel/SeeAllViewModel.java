/*
 * Forwards see-all page requests to SeeAllRepository. Every getSeeAllList call starts a new
 * network request and returns a LiveData that later holds Success or Error for that page alone.
 */
package com.velmera.robiscreen.modules.seeall.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.velmera.robiscreen.app.network.Resource;
import com.velmera.robiscreen.modules.seeall.model.SeeAll;
import com.velmera.robiscreen.modules.seeall.repository.SeeAllRepository;

public class SeeAllViewModel extends ViewModel {
    private final SeeAllRepository seeAllRepository;

    public SeeAllViewModel(@NonNull SeeAllRepository seeAllRepository) {
        this.seeAllRepository = seeAllRepository;
    }
    public LiveData<Resource<SeeAll>> getSeeAllList(String msisdn,String catCode, Integer contentTypeId,Integer page)
    {
        return seeAllRepository.getSeeAllContentLiveData(msisdn, catCode,contentTypeId, page);
    }
}
