/*
 * Sends login, sign-up and password-reset requests to the backend API and exposes each outcome
 * through its own LiveData of Resource. The constructor sets up the session manager, the Retrofit
 * API and the TelephonyManager, then collects device and app details into fields once; later
 * requests reuse those fields. Each request method starts an asynchronous call and returns its
 * LiveData at once, and the Retrofit callback later stores Success with the body or Error with the
 * cause. The three LiveData objects live as long as the repository, so repeated calls return the
 * same object and each result replaces the previous one.
 */
package com.velmera.robiscreen.modules.auth.repository;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;

import com.velmera.robiscreen.app.network.ApiInterface;
import com.velmera.robiscreen.app.network.Resource;
import com.velmera.robiscreen.app.network.RetrofitClient;
import com.velmera.robiscreen.app.util.SessionManager;
import com.velmera.robiscreen.modules.auth.model.LoginResponse;
import com.velmera.robiscreen.modules.auth.model.SignupResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AuthRepository {
    /**
     * Start as empty strings and keep that value when initDeviceInfo fails before reaching them.
     */
    private String deviceId = "", imei = "", imsi = "", softwareVersion = "", simSerialNumber = "",  brand = "", model = "", operator = "", operatorName = "", release = "";
    /**
     * Stay 0 if device lookup fails before they are set; sent through toString, so 0 goes out as
     * "0".
     */
    private Integer sdkVersion = 0, versionCode = 0;
    private final Application application;
    private final ApiInterface apiInterface;
    private SessionManager sessionManager = null;

    /**
     * One holder per operation; makeLogin, makeSignUp and forgetPassword each write only their
     * own, with setValue, so they must be used from the main thread.
     */
    private final MutableLiveData<Resource<List<LoginResponse>>> mutableLoginLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<SignupResponse>> mutableRegisterLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<SignupResponse>> mutableForgotPasswordLiveData = new MutableLiveData<>();
    private  TelephonyManager mTelephony;


    public AuthRepository(Application app) {
        this.application = app;
        sessionManager = new SessionManager(app);
        this.apiInterface = RetrofitClient.Companion.getInstance(app).getApi();
        // mTelephony must be set before initDeviceInfo, since both of its branches read from it.
        mTelephony = (TelephonyManager) app.getApplicationContext().getSystemService(Context . TELEPHONY_SERVICE);
        initDeviceInfo(app.getApplicationContext());
    }

    public MutableLiveData<Resource<List<LoginResponse>>> makeLogin(String msisdn, String password, String hasPin) {

        // The request is asynchronous. The returned LiveData holds Loading until a callback
        // posts. A non-2xx response posts an Error carrying the HttpException; network or
        // conversion failures reach onFailure.
        mutableLoginLiveData.setValue(new Resource.Loading<>());
        // Device fields come from values fixed in the constructor, so every call sends the same
        // ones.
        apiInterface.userLoginToken(msisdn, password, deviceId, imei, imsi, softwareVersion, simSerialNumber, operator, operatorName, brand, model, release, sdkVersion.toString(),versionCode.toString(),hasPin).enqueue(new Callback<List<LoginResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<LoginResponse>> call, @NonNull Response<List<LoginResponse>> response) {
                // isSuccessful covers statuses 200 to 299; the body may still be null, and Success
                // carries it as is.
                if (response.isSuccessful()) {
                    mutableLoginLiveData.setValue(new Resource.Success<>(response.body()));
                } else {
                    // The message is the fixed text ErrorMsg; the status and error body are
                    // reached through the HttpException wrapping the response.
                    mutableLoginLiveData.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                }
            }
            @Override
            public void onFailure(@NonNull Call<List<LoginResponse>> call, @NonNull Throwable t) {
                mutableLoginLiveData.setValue(new Resource.Error<>("ErrorMsg", t));
            }
        });
        // Returned before the request finishes, so observers see Loading first and then the
        // callback's value.
        return mutableLoginLiveData;
    }

    /**
     * Unlike makeLogin, no Loading value is set first, so observers may see the previous sign-up
     * result until this request's callback fires.
     */
    public MutableLiveData<Resource<SignupResponse>> makeSignUp(String msisdn) {

        // Sends the same device fields as makeLogin, without a password or hasPin.
        apiInterface.signUp(msisdn, deviceId, imei, imsi, softwareVersion, simSerialNumber, operator, operatorName, brand, model, release, sdkVersion.toString(),versionCode.toString()).enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignupResponse> call, @NonNull Response<SignupResponse> response) {
                if (response.isSuccessful()) {
                    mutableRegisterLiveData.setValue(new Resource.Success<>(response.body()));
                } else {
                    mutableRegisterLiveData.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignupResponse> call, @NonNull Throwable t) {
                mutableRegisterLiveData.setValue(new Resource.Error<>("ErrorMsg", t));
            }
        });
        return mutableRegisterLiveData;
    }

    public MutableLiveData<Resource<SignupResponse>> forgetPassword(String msisdn) {

        // The first argument is the fixed string forget; no Loading value is set, so the LiveData
        // keeps its last result until the callback.
        apiInterface.forgotPassword("forget", msisdn, deviceId, imei, imsi, softwareVersion, simSerialNumber, operator, operatorName, brand, model, release, sdkVersion.toString(),versionCode.toString()).enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignupResponse> call, @NonNull Response<SignupResponse> response) {
                if (response.isSuccessful()) {
                    mutableForgotPasswordLiveData.setValue(new Resource.Success<>(response.body()));
                } else {
                    mutableForgotPasswordLiveData.setValue(new Resource.Error<>("ErrorMsg", new HttpException(response)));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignupResponse> call, @NonNull Throwable t) {
                // Network errors and failures converting the response land here, stored as Error
                // with the throwable.
                mutableForgotPasswordLiveData.setValue(new Resource.Error<>("ErrorMsg", t));
            }
        });
        return mutableForgotPasswordLiveData;
    }


    @SuppressLint({"HardwareIds", "MissingPermission"})
    private void initDeviceInfo(Context ctx) {
        // Any exception skips the remaining assignments: earlier fields keep their new values,
        // later ones their defaults. For example, if getNetworkOperator threw on API 23 or later,
        // deviceId and the four "no access" values stay set while brand, model and sdkVersion
        // remain empty or 0.
        try {
            // LOLLIPOP_MR1 is API 22, so this branch runs on API 23 and later, where hardware
            // identifiers are replaced by the text "no access" and the device is identified by
            // ANDROID_ID.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                imsi = "no access";
                imei = "no access";
                softwareVersion = "no access";
                simSerialNumber = "no access";
                operator = mTelephony.getNetworkOperator();
                operatorName = mTelephony.getNetworkOperatorName();
                brand = Build.BRAND;
                model = Build.MODEL;
                release = Build.VERSION.RELEASE;
                sdkVersion = Build.VERSION.SDK_INT;
                versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;

            } else {
                ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE);
                // Uses the TelephonyManager device ID when present and falls back to ANDROID_ID;
                // imei below reads the same call again, so it can be null where deviceId is not.
                if(mTelephony.getDeviceId() != null){
                    deviceId =	mTelephony.getDeviceId();
                }else{
                    deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                imsi = mTelephony.getSubscriberId();
                imei = mTelephony.getDeviceId();
                softwareVersion =  mTelephony.getDeviceSoftwareVersion();
                simSerialNumber =  mTelephony.getSimSerialNumber();
                operator = mTelephony.getNetworkOperator();
                operatorName = mTelephony.getNetworkOperatorName();
                brand = Build.BRAND;
                model = Build.MODEL;
                release = Build.VERSION.RELEASE;
                sdkVersion = Build.VERSION.SDK_INT;
                versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
            }
        } catch (Exception e) {
            Log.e("TAG", "Error while retrieving deviceId ");
        }finally {
            // Runs after success or failure alike, logging whatever values were gathered,
            // including defaults left by an exception.
            Log.e("tag","initDeviceInfo() => model= "+model+", release= "+release+", deviceId= "+deviceId+", operatorName= "+operatorName+", sdkVersion= "+sdkVersion+", imei= "+imei+", ");
        }
    }
}
