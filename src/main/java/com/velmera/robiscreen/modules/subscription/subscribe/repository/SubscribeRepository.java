/*
 * Wraps three subscription API calls behind LiveData: unsubscribing, fetching the package for a
 * number, and requesting a subscription. Each public method enqueues an asynchronous Retrofit call
 * and returns its LiveData at once, before any reply arrives. The callback later sets a Success or
 * Error Resource on that same object. Each call type has one LiveData field that lives as long as
 * the repository, so repeated calls hand back the same object and observers see every later
 * result. The last successful body is also kept in a matching field.
 */
package com.velmera.robiscreen.modules.subscription.subscribe.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velmera.robiscreen.app.network.ApiInterface;
import com.velmera.robiscreen.app.network.Resource;
import com.velmera.robiscreen.app.network.RetrofitClient;
import com.velmera.robiscreen.modules.subscription.subscribe.model.SubResponse;
import com.velmera.robiscreen.modules.subscription.subscribe.model.SubscriptionPackageItem;
import com.velmera.robiscreen.modules.subscription.subscribe.model.UnSubResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SubscribeRepository {
    private final ApiInterface apiInterface;

    private List<SubResponse> subListResponse = null;
    /**
     * Created once and reused by every requestToSubLiveData call, so an observer attached earlier
     * also receives the results of later requests.
     */
    private MutableLiveData<Resource<List<SubResponse>>> subListLiveData = new MutableLiveData<>();

    private List<UnSubResponse> unSubListResponse = null;
    private MutableLiveData<Resource<List<UnSubResponse>>> unSubListLiveData = new MutableLiveData<>();

    private SubscriptionPackageItem subPacksResponse = null;
    private MutableLiveData<Resource<SubscriptionPackageItem>> mutableSubPackLiveData = new MutableLiveData<>();

    private final Application application;

    public SubscribeRepository(Application application) {
        // The API client is resolved once here and shared by all three methods.
        this.apiInterface = RetrofitClient.Companion.getInstance(application).getApi();
        this.application = application;
    }

    public MutableLiveData<Resource<List<UnSubResponse>>> unSubLiveData(String msisdn){
        apiInterface.unSubscribe(msisdn).enqueue(new Callback<List<UnSubResponse>>() {
            @Override
            public void onResponse(Call<List<UnSubResponse>> call, retrofit2.Response<List<UnSubResponse>> response) {
                // A 2xx reply posts Success; any other status posts an Error carrying the HttpException.
                if (response.isSuccessful()){
                    unSubListResponse = response.body();
                    // A 2xx reply with an empty body makes body() return null, so Success can
                    // carry null and observers should allow for it.
                    unSubListLiveData.setValue(new Resource.Success<>(unSubListResponse));
                } else {
                    // The HttpException wraps the failed Response, so its status code reaches
                    // observers. The "ErrorMsg" text is the same for every failure.
                    unSubListLiveData.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<List<UnSubResponse>> call, Throwable t) {
                // Reached on network failure or when the reply cannot be converted.
                unSubListLiveData.setValue(new Resource.Error<>("ErrorMsg",t));
            }
        });
        // The returned object is still empty, or holds the previous result, until the enqueued
        // call completes.
        return unSubListLiveData;
    }

    public MutableLiveData<Resource<SubscriptionPackageItem>> getPacksLiveData(String msisdn) {
        apiInterface.getPackage(msisdn).enqueue(new Callback<SubscriptionPackageItem>() {
            @Override
            public void onResponse(Call<SubscriptionPackageItem> call, Response<SubscriptionPackageItem> response) {
                if (response.isSuccessful()) {
                    subPacksResponse = response.body();
                    // Same Success/Error split as the unsubscribe callback, applied to a single
                    // package item rather than a list.
                    mutableSubPackLiveData.setValue(new Resource.Success<>(subPacksResponse));
                } else {
                    mutableSubPackLiveData.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<SubscriptionPackageItem> call, Throwable t) {
                mutableSubPackLiveData.setValue(new Resource.Error<>("ErrorMsg", t));
            }
        });
        // Returned before the package call finishes, so the caller must observe it to get the
        // reply.
        return mutableSubPackLiveData;
    }

    public MutableLiveData<Resource<List<SubResponse>>> requestToSubLiveData(String msisdn,String subPack,String renewType){
        // The three arguments go to getSDP unchanged and in this order: number, package, renewal
        // type.
        apiInterface.getSDP(msisdn,subPack,renewType).enqueue(new Callback<List<SubResponse>>() {
            @Override
            public void onResponse(Call<List<SubResponse>> call, Response<List<SubResponse>> response) {
                if (response.isSuccessful()){
                    subListResponse = response.body();
                    subListLiveData.setValue(new Resource.Success<>(subListResponse));
                } else {
                    subListLiveData.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                }
            }
            @Override
            public void onFailure(Call<List<SubResponse>> call, Throwable t) {
                // Transport or conversion failures carry the Throwable itself rather than an
                // HttpException.
                subListLiveData.setValue(new Resource.Error<>("ErrorMsg",t));
            }
        });
        // Repeated subscribe requests post to this one object, so a slow earlier reply can arrive
        // after a later one.
        return subListLiveData;
    }

}
