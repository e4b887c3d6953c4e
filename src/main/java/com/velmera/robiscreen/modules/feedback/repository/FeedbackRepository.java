/*
 * Sends a user's feedback message, together with a mobile number, to the API and reports the
 * outcome through a LiveData the repository owns. sendFeedbackToServer enqueues the request and
 * returns the LiveData straight away. The callback later sets a Resource Success holding the
 * response body or a Resource Error. The body is typed as Object, so callers get whatever the
 * converter produced, with no fixed shape.
 */
package com.velmera.robiscreen.modules.feedback.repository;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velmera.robiscreen.app.network.ApiInterface;
import com.velmera.robiscreen.app.network.Resource;
import com.velmera.robiscreen.app.network.RetrofitClient;
import com.velmera.robiscreen.app.util.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FeedbackRepository {

    /**
     * One instance serves all submissions, so repeated sends overwrite each other's result, and a
     * response that arrives late can replace a newer one.
     */
    private final MutableLiveData<Resource<Object>> mutableLiveData;
    private final ApiInterface apiInterface;
    private final Application application;
    private SessionManager sessionManager;

    public FeedbackRepository(Application application) {
        sessionManager = null;
        sessionManager = new SessionManager(application);
        mutableLiveData = new MutableLiveData<>();
        apiInterface = RetrofitClient.Companion.getInstance(application).getApi();
        this.application = application;
    }


    public MutableLiveData<Resource<Object>> sendFeedbackToServer(String mobileNo, String msg) {

        apiInterface.sendFeedback(mobileNo,msg).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                // HTTP error codes publish an Error carrying the HttpException, as transport
                // failures do in onFailure.
                if (response.isSuccessful()){
                    mutableLiveData.setValue(new Resource.Success<>(response.body()));
                } else {
                    mutableLiveData.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable throwable) {
                mutableLiveData.setValue(new Resource.Error<>("ErrorMsg",throwable));
            }
        });

        return mutableLiveData;
    }

}
