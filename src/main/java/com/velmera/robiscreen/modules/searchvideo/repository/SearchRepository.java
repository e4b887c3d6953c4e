/*
 * Runs keyword searches against the backend and hands the parsed SearchResponse to SearchViewModel
 * through a LiveData made per request. Unlike the Resource-based repositories, failures never
 * reach the LiveData. An unsuccessful reply or a network failure only shows a short toast through
 * the application context, and the returned LiveData stays empty.
 */
package com.velmera.robiscreen.modules.searchvideo.repository;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.velmera.robiscreen.app.network.ApiInterface;
import com.velmera.robiscreen.app.network.RetrofitClient;
import com.velmera.robiscreen.modules.searchvideo.model.SearchResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchRepository {

    private final ApiInterface apiInterface;
    /**
     * Body of the last successful search; each response overwrites it.
     */
    private SearchResponse searchResponse = null;
    private final Application application;
    public SearchRepository(Application application) {
        apiInterface = RetrofitClient.Companion.getInstance(application).getApi();
        this.application = application;
    }

    public MutableLiveData<SearchResponse> getMutableLiveData(String keyword, String msisdn, Integer page)
    {
        // A new LiveData per request, as in SeeAllRepository: each keystroke and page observes its own call.
        MutableLiveData<SearchResponse> mutableLiveData = new MutableLiveData<>();
        apiInterface.searchContent(keyword, msisdn, page).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // isSuccessful covers 2xx codes. The body can still be null, and that null is then
                // set as the value.
                if (response.isSuccessful()) {
                    searchResponse= response.body();
                    mutableLiveData.setValue(searchResponse);
                } else {
                    // The error branch leaves the LiveData unset, so observers cannot tell a
                    // failed search from one still pending. The application context lets the toast
                    // show without an activity reference.
                    Toast.makeText(application.getApplicationContext(), "Try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                // Network or parsing failures take the same path: a toast only, with no value for
                // observers.
                Toast.makeText(application.getApplicationContext(), "Try again later", Toast.LENGTH_SHORT).show();
            }
        });
        return mutableLiveData;
    }
}
