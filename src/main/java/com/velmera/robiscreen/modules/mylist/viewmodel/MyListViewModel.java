/*
 * Exposes the user's list to the view by delegating to MyListRepository. Each getMyList call
 * starts a new request and returns its own LiveData. Adding an item gives nothing back.
 */
package com.velmera.robiscreen.modules.mylist.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.velmera.robiscreen.app.network.Resource;
import com.velmera.robiscreen.modules.mylist.model.MyList;
import com.velmera.robiscreen.modules.mylist.repository.MyListRepository;

public class MyListViewModel extends ViewModel {
    private final MyListRepository myListRepository;

    public MyListViewModel(@NonNull MyListRepository myListRepository) {
        this.myListRepository = myListRepository;
    }
    public LiveData<Resource<MyList>> getMyList(String userId, String page)
    {
        return myListRepository.getListOfLiveData(userId,page);
    }

    /**
     * Package-private, so only classes in this package can call it; the repository reports no
     * result.
     */
    void addToMyList(String erpContentId, String userId)
    {
        myListRepository.addMyList(erpContentId,userId);

    }
}
