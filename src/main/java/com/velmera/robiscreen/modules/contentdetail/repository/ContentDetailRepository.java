/*
 * Loads a content item's details and its similar items from the API, each through its own LiveData
 * that the repository owns. Both fetch methods enqueue an asynchronous Retrofit call and return
 * their LiveData immediately. The callback later sets a Resource Success with the response body,
 * or a Resource Error with the HTTP or transport failure. The login token from SessionManager is
 * sent only with the detail request. Because each LiveData is reused across calls, a screen
 * observing one sees results from every request made through this repository.
 */
package com.velmera.robiscreen.modules.contentdetail.repository;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velmera.robiscreen.app.network.ApiInterface;
import com.velmera.robiscreen.app.network.Resource;
import com.velmera.robiscreen.app.network.RetrofitClient;
import com.velmera.robiscreen.app.network.response.similarItem.SimilarItem;
import com.velmera.robiscreen.app.util.SessionManager;
import com.velmera.robiscreen.modules.contentdetail.model.ContentDetails;
import com.velmera.robiscreen.modules.home.model.HomeResponseItem;
import com.velmera.robiscreen.modules.searchvideo.model.SearchResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ContentDetailRepository {
    private final MutableLiveData<Resource<List<HomeResponseItem>>> mutableLiveData;
    /**
     * Shared by every getContentInfoLiveData call; each finished request overwrites its value.
     */
    private final MutableLiveData<Resource<List<ContentDetails>>> contentInfosMLD;
    /**
     * Shared by every fetchSimilarContentFromServer call, so fetching a further page replaces the
     * previous page's result rather than adding to it.
     */
    private final MutableLiveData<Resource<SimilarItem>> similarContentMLD;
    private final ApiInterface apiInterface;
    private SessionManager sessionManager;
    private final Application application;
    private SearchResponse searchResponse;


    public ContentDetailRepository(Application application) {
        mutableLiveData = new MutableLiveData<>();
        contentInfosMLD = new MutableLiveData<>();
        similarContentMLD = new MutableLiveData<>();
        sessionManager = null;
        searchResponse = null;
        this.application = application;
        // Replaces the null set above before any method can run, so getContentInfoLiveData can
        // read the login token without a null check.
        sessionManager = new SessionManager(application);
        apiInterface = RetrofitClient.Companion.getInstance(application).getApi();

    }


    /**
     * The token is fetched from SessionManager on each call rather than cached in this repository.
     */
    public MutableLiveData<Resource<List<ContentDetails>>> getContentInfoLiveData(String msisdn, String contentId) {
        // The API takes contentId before msisdn, the reverse of this method's parameter order.
        apiInterface.getContentDetails(contentId, msisdn,
                sessionManager.getLoginToken()).enqueue(new Callback<List<ContentDetails>>() {
            @Override
            public void onResponse(@NonNull Call<List<ContentDetails>> call, @NonNull Response<List<ContentDetails>> response) {

                // On Android, Retrofit runs callbacks on the main thread, which setValue requires.
                // Non-success status codes publish the same error as a failed call.
                if (response.isSuccessful()) {
                    contentInfosMLD.setValue(new Resource.Success<>(response.body()));
                } else {
                    contentInfosMLD.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ContentDetails>> call, @NonNull Throwable throwable) {
                contentInfosMLD.setValue(new Resource.Error<>("ErrorMsg", throwable));
            }
        });

        return contentInfosMLD;
    }


    /**
     * Unlike getContentInfoLiveData, this sends no token: msisdn, catCode and page come from the
     * caller, and type is always "0".
     */
    public MutableLiveData<Resource<SimilarItem>> fetchSimilarContentFromServer(String msisdn, String catCode, String page) {

        apiInterface.getSimilarItem(msisdn,catCode,"0",page).enqueue(new Callback<SimilarItem>() {
            @Override
            public void onResponse(@NonNull Call<SimilarItem> call, @NonNull Response<SimilarItem> response) {
                if (response.isSuccessful()){
                    similarContentMLD.setValue(new Resource.Success<>(response.body()));
                } else {
                    // Error bodies are not parsed; the HttpException carries the status code and
                    // the raw response.
                    similarContentMLD.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SimilarItem> call, @NonNull Throwable throwable) {
                similarContentMLD.setValue(new Resource.Error<>("ErrorMsg",throwable));
            }
        });

        // Returned before the response arrives, holding the previous page's result until the
        // callback sets the new one.
        return similarContentMLD;
    }

}
