/*
 * Fetches the home screen's content list and publishes it through a single LiveData the repository
 * keeps for its lifetime. getHomeContentLiveData enqueues the request with fixed page values and
 * returns the LiveData before any response exists. The Retrofit callback then sets a Resource
 * Success or Error. Later calls reuse the same LiveData, so every observer sees each new result.
 */
package com.velmera.robiscreen.modules.home.repository;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velmera.robiscreen.app.network.ApiInterface;
import com.velmera.robiscreen.app.network.Resource;
import com.velmera.robiscreen.app.network.RetrofitClient;
import com.velmera.robiscreen.modules.home.model.HomeResponseItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class HomeRepository {
    private final MutableLiveData<Resource<List<HomeResponseItem>>> mutableLiveData;
    private final ApiInterface apiInterface;
    private final Application application;
    private List<HomeResponseItem> homeResponse;

    public HomeRepository(Application application) {
        homeResponse = null;
        mutableLiveData = new MutableLiveData<>();
        apiInterface = RetrofitClient.Companion.getInstance(application).getApi();
        this.application = application;
    }


    public MutableLiveData<Resource<List<HomeResponseItem>>> getHomeContentLiveData(String token) {

        // Page type and page id are both fixed to "home", so only the token varies between calls,
        // unlike the category request, which takes both from the caller.
        apiInterface.fetchHomeContent(token, "home", "home", "2")
                .enqueue(new Callback<List<HomeResponseItem>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<HomeResponseItem>> call,
                                           @NonNull Response<List<HomeResponseItem>> response) {

                        // homeResponse keeps the last successful body, which may be null. HTTP
                        // errors leave it untouched and publish an Error carrying the HTTP error.
                        if (response.isSuccessful()) {
                            homeResponse = response.body();
                            mutableLiveData.setValue(new Resource.Success<>(homeResponse));

                        } else {
                            mutableLiveData.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<HomeResponseItem>> call, @NonNull Throwable throwable) {

                        // No HTTP status was received here, so the throwable is the network or
                        // conversion failure itself.
                        mutableLiveData.setValue(new Resource.Error<>("ErrorMsg",throwable));
                    }
                });



        return mutableLiveData;
    }


}
