/*
 * Talks to the backend through the ApiInterface obtained from RetrofitClient for the user's list.
 * One method sends an add request and ignores the outcome. The other fetches one page and reports
 * it as a Resource. Both run asynchronously through enqueue. setValue inside the callbacks relies
 * on them running on the main thread, which is Retrofit's default on Android.
 */
package com.velmera.robiscreen.modules.mylist.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velmera.robiscreen.app.network.ApiInterface;
import com.velmera.robiscreen.app.network.Resource;
import com.velmera.robiscreen.app.network.RetrofitClient;
import com.velmera.robiscreen.modules.mylist.model.MyList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MyListRepository {

    private final ApiInterface apiInterface;
    /**
     * Body of the most recent successful fetch; each response overwrites it, and it is shared by
     * every call on this instance.
     */
    private MyList myListResponse = null;
    private final Application application;
    public MyListRepository(Application application) {
        apiInterface = RetrofitClient.Companion.getInstance(application).getApi();
        this.application = application;

    }

    /**
     * Fire-and-forget: both callbacks are empty, so callers get no signal of success or failure.
     */
    public void addMyList(String erpContentId,String userId) {
        apiInterface.addMyList(erpContentId,userId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    public MutableLiveData<Resource<MyList>> getListOfLiveData(String userId, String page)
    {
        // A new LiveData for each call, returned before the request finishes. It stays empty until
        // one of the callbacks sets Success or Error.
        final MutableLiveData<Resource<MyList>> mutableLiveData = new MutableLiveData<>();
        apiInterface.getMyList(userId, page).enqueue(new Callback<MyList>() {
            @Override
            public void onResponse(Call<MyList> call, Response<MyList> response) {
                if (response.isSuccessful()) {
                    myListResponse = response.body();
                    mutableLiveData.setValue(new Resource.Success<>(myListResponse));
                } else {
                    // A non-2xx reply becomes an Error wrapping an HttpException built from the
                    // response, so observers can still read its status code. The message string is
                    // the same for every error.
                    mutableLiveData.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<MyList> call, Throwable t) {
                // Transport or parsing failures arrive here and are wrapped with the Throwable as
                // is.
                mutableLiveData.setValue(new Resource.Error<>("ErrorMsg", t));
            }
        });
        return mutableLiveData;

    }
}
