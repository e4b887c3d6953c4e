/*
 * Forwards search requests to SearchRepository. Each call with a keyword, msisdn and page starts a
 * new request and returns a LiveData that receives a value only when the reply succeeds.
 */
package com.velmera.robiscreen.modules.searchvideo.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.velmera.robiscreen.modules.searchvideo.model.SearchResponse;
import com.velmera.robiscreen.modules.searchvideo.repository.SearchRepository;

public class SearchViewModel extends ViewModel {
    private final SearchRepository searchRepository;

    public SearchViewModel(@NonNull SearchRepository searchRepository) {
        this.searchRepository = searchRepository;
    }
    public LiveData<SearchResponse> getSearchResult(String keyword, String msisdn, Integer page)
    {
        return searchRepository.getMutableLiveData(keyword, msisdn, page);
    }
}
