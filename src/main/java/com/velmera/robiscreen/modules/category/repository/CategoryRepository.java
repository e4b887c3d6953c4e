/*
 * Fetches a category page's content list over the network and publishes the outcome through one
 * LiveData that the repository keeps for its whole life. getCategoryLiveData starts an
 * asynchronous request and returns that LiveData at once. The result arrives later through the
 * Retrofit callback as a Resource Success or Error. Every call reuses the same LiveData, so
 * observers from an earlier call also see the results of later ones.
 */
package com.velmera.robiscreen.modules.category.repository;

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

public class CategoryRepository {
    /**
     * Created once in the constructor and returned by every call, so the newest delivered response
     * replaces the previous value for all observers.
     */
    private final MutableLiveData<Resource<List<HomeResponseItem>>> mutableLiveData;
    private final ApiInterface apiInterface;
    private final Application application;
    private List<HomeResponseItem> homeResponse;

    public CategoryRepository(Application application) {
        homeResponse = null;
        mutableLiveData = new MutableLiveData<>();
        apiInterface = RetrofitClient.Companion.getInstance(application).getApi();
        this.application = application;
    }


    /**
     * Returns before the request finishes, so until the callback fires the value still holds
     * whatever the previous call left. If two calls overlap, the response that arrives last wins,
     * whatever order the calls were made in.
     */
    public MutableLiveData<Resource<List<HomeResponseItem>>> getCategoryLiveData(String token, String pageType,
                                                                                 String reqPageId) {

        apiInterface.fetchHomeContent(token, pageType, reqPageId,"2")
                .enqueue(new Callback<List<HomeResponseItem>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<HomeResponseItem>> call,
                                           @NonNull Response<List<HomeResponseItem>> response) {

                        // A successful status publishes the body, which can be null here; any
                        // other code publishes an Error carrying the HTTP error.
                        if (response.isSuccessful()) {
                            homeResponse = response.body();
                            mutableLiveData.setValue(new Resource.Success<>(homeResponse));
                        } else {
                            mutableLiveData.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<HomeResponseItem>> call, @NonNull Throwable throwable) {
                        mutableLiveData.setValue(new Resource.Error<>("ErrorMsg",throwable));
                    }
                });

        return mutableLiveData;
    }


}
