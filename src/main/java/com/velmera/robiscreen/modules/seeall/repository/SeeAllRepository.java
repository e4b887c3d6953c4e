/*
 * Fetches one page of a category listing from the backend and reports it as a Resource through a
 * LiveData made for that request. The call is asynchronous: the LiveData is returned empty. It
 * later receives Success with the parsed body. For a non-2xx reply it receives Error carrying an
 * HttpException, and for a transport failure it receives Error with the Throwable.
 */
package com.velmera.robiscreen.modules.seeall.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velmera.robiscreen.app.network.ApiInterface;
import com.velmera.robiscreen.app.network.Resource;
import com.velmera.robiscreen.app.network.RetrofitClient;
import com.velmera.robiscreen.modules.seeall.model.SeeAll;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SeeAllRepository {

    private final ApiInterface apiInterface;
    /**
     * Body of the latest successful page; every response overwrites it, whichever request it
     * belongs to.
     */
    private SeeAll seeAllResponse = null;
    private final Application application;

    public SeeAllRepository(Application application) {
        apiInterface = RetrofitClient.Companion.getInstance(application).getApi();
        this.application = application;
    }

    /**
     * The four arguments pass unchanged to getSeeAllList in the order msisdn, category code,
     * content type id, page.
     */
    public MutableLiveData<Resource<SeeAll>> getSeeAllContentLiveData(String msisdn,String catCode, Integer  contentTypeId,Integer page)
    {
        // A new LiveData per request: the screens observe each page's call, and a shared one would
        // hand every earlier observer the later pages too (and a new observer the last page at once).
        MutableLiveData<Resource<SeeAll>> mutableLiveData = new MutableLiveData<>();
        apiInterface.getSeeAllList(msisdn, catCode,contentTypeId, page)
                .enqueue(new Callback<SeeAll>() {
                    @Override
                    public void onResponse(Call<SeeAll> call, Response<SeeAll> response) {
                        // isSuccessful covers 2xx codes; a 2xx reply with no body yields Success
                        // holding null.
                        if (response.isSuccessful()) {
                            seeAllResponse = response.body();
                            mutableLiveData.setValue(new Resource.Success<>(seeAllResponse));
                        } else {
                            // The message is the same constant string for every error, so
                            // observers must read the HttpException for the status.
                            mutableLiveData.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                        }
                    }

                    @Override
                    public void onFailure(Call<SeeAll> call, Throwable t) {
                        mutableLiveData.setValue(new Resource.Error<>("ErrorMsg", t));
                    }
                });
        return mutableLiveData;
    }
}
