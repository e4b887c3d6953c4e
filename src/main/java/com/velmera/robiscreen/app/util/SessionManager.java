/*
 * Stores the app's session in one private SharedPreferences file: first-launch and login flags,
 * phone, pack and result details, consent, version, audio-ad and push-token upload state. Most
 * setters write one key through a fresh editor with apply(), so the value is readable at once
 * while the disk write happens later. Getters return a fixed default when their key is absent.
 * Setters that pass the value through Objects.requireNonNull throw NullPointerException on null
 * and store nothing.
 */
package com.velmera.robiscreen.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Objects;

public class SessionManager {
    private final Context context;
    /**
     * The preferences file name. Using a different name opens an empty store, and every getter
     * then returns its default.
     */
    private final String Pref_Name = "com.ebs.banglalinkiportal.s_preferences";
    /**
     * These strings are the stored key names. Renaming one leaves any value saved under the old
     * name unread.
     */
    private final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private final String Is_LOGIN = "isLogIn";
    private final String Key_UserId = "userIdKey";
    private final String Key_UserPic = "userPicKey";
    private final String TasbihCount = "TasbihCount";
    private final String TapAudioStatus = "TapAudioStatus";
    private final String TapVibrateStatus = "TapVibrateStatus";
    private final String TasbihHundredCount = "TasbihHundredCount";
    private final String CONCURRENT = "concurrentKey";
    private final String CONSENT = "consentKey";
    private final String PHONE_KEY = "PHONE_KEY";
    private final String RESULT_KEY = "RESULT_KEY";

    private final String infoLogin = "infoLogin";
    private final String _uid = "uid";
    private final String _profileimg = "profileimg";
    private final String _dob = "dob";
    private final String keyFullName = "keyFullName";
    private final String keyEmail = "keyEmail";
    private final String keyRole = "keyRole";
    private final String keyLoginToken = "keyLoginToken";
    private final String PLAY_STATUS = "PLAY_STATUS";
    private final String PACK_CODE = "PACK_CODE";
    private final String PACK_TEXT = "PACK_TEXT";
    private final String keyZilaPosition = "keyZilaPosition";
    private final String keyZilaCode = "keyZilaCode";
    private final String ConsentUrl = "ConsentUrl";
    private final String hasMsisdnCode = "hasMsisdnCode";
    private final String USER_NAME = "msisdn";
    private final String USER_PASSWORD = "PASSWORD";
    private final String SERVICE_ID = "serviceid";
    private final String IS_CHARGE_SUCCESS = "isChargeSuccess";
    private final String REFERANCE_ID = "referenceId";
    private final String PACKAGE_NAME = "packagename";
    private final String CURRENT_VER = "CURRENT_VER_KEY";
    private final String DEVICE_ID = "DEVICE_ID";
    private final String FCM_SEND_STATUS = "FCM_SEND_STATUS";
    private final String AUDIO_AD = "AUDIO_AD";
    private final String HLR_URL = "hlrurl";
    private final String C_CODE = "cc";
    private final String SILVER_PRICE = "silverprice";
    private final SharedPreferences sharedPreferences;
    /**
     * Kept from the constructor and used again only by setFirstTimeLaunch. The other methods each
     * open their own editor.
     */
    private final SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(Pref_Name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.apply();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Also resets the login flag in the same edit. After setFirstTimeLaunch(true),
     * isFirstTimeLaunch() is true and isLoggedIn() is false.
     */
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).putBoolean(Is_LOGIN, false).apply();

    }

    /**
     * Defaults to true, so an empty store counts as a first launch.
     */
    public boolean isFirstTimeLaunch() {
        return sharedPreferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void appLogin(
            String dev_info,
            String uid,
            String fullname,
            String dob,
            String profileimg,
            String email

    ) {
        // The login flag and all profile fields go in one edit, so they become visible together.
        sharedPreferences.edit().putBoolean(Is_LOGIN, true).putString(_uid, uid)
                .putString(keyFullName, fullname).putString(_dob, dob).putString(_profileimg, profileimg)
                .putString(keyEmail, email)
                .putString(infoLogin, dev_info)
                .apply();

    }

    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(Is_LOGIN, false);
    }

    public void setLoggedIn() {
        sharedPreferences.edit().putBoolean(Is_LOGIN, true).apply();
    }

    public void logout() {
        // The store is cleared first, and a second edit then writes the first-launch flag, which
        // survives the clear. After logout, isFirstTimeLaunch() is false, isLoggedIn() is false,
        // and getPackCode() returns "nopack".
        sharedPreferences.edit().clear().apply();
        sharedPreferences.edit().putBoolean(IS_FIRST_TIME_LAUNCH, false).apply();
    }

    public void setLoginToken(String token) {
        sharedPreferences.edit().putString(keyLoginToken, Objects.requireNonNull(token)).apply();
    }

    public String getLoginToken() {
        // Returns the string "0" when no token has been stored.
        return sharedPreferences.getString(keyLoginToken, "0");
    }

    public void setPhone(String phone) {
        sharedPreferences.edit().putString(PHONE_KEY, phone).apply();
    }

    public String getPhone() {
        return sharedPreferences.getString(PHONE_KEY, "");
    }

    public void setPlayStatus(Integer play) {
        Log.e("tag", "play Status: " + play);
        // requireNonNull also unboxes the Integer, so a null throws before anything is written.
        sharedPreferences.edit().putInt(PLAY_STATUS, Objects.requireNonNull(play)).apply();

    }

    public Integer getPlayStatus() {
        int status = sharedPreferences.getInt(PLAY_STATUS, 0);
        Log.e("tag", "play Status: " + status);
        return status;
    }

    public void setPackCode(String packCode) {
        sharedPreferences.edit().putString(PACK_CODE, Objects.requireNonNull(packCode)).apply();
    }

    public String getPackCode() {
        // "nopack" is returned when no pack code is stored.
        return sharedPreferences.getString(PACK_CODE, "nopack");
    }

    public void setResultStatus(String resultStatus) {
        sharedPreferences.edit().putString(RESULT_KEY, Objects.requireNonNull(resultStatus)).apply();
    }

    public String getResultStatus() {
        // "fail" is returned when no result is stored.
        return sharedPreferences.getString(RESULT_KEY, "fail");
    }

    public void setPackText(String packText) {
        sharedPreferences.edit().putString(PACK_TEXT, Objects.requireNonNull(packText)).apply();
    }

    public String getPackText() {
        return sharedPreferences.getString(PACK_TEXT, "");
    }

    /**
     * A null value throws NullPointerException. Only non-null ints are stored.
     */
    public void setConcurrentValue(Integer concurrentValue) {
        sharedPreferences.edit().putInt(CONCURRENT, Objects.requireNonNull(concurrentValue)).apply();
    }

    public Integer getConcurrentValue() {
        return sharedPreferences.getInt(CONCURRENT, 0);
    }

    public void setConsentValue(Integer consentValue) {
        sharedPreferences.edit().putInt(CONSENT, Objects.requireNonNull(consentValue)).apply();
    }

    public Integer getConsentValue() {
        return sharedPreferences.getInt(CONSENT, 0);
    }

    public void setCurrentVersion(Long currentVersion) {
        // The Long is unboxed here. getCurrentVersion returns 0 until a version is stored.
        sharedPreferences.edit().putLong(CURRENT_VER, Objects.requireNonNull(currentVersion)).apply();
    }

    public Long getCurrentVersion() {
        return sharedPreferences.getLong(CURRENT_VER, 0);
    }

    public void setConsentUrl(String consentUrl) {
        sharedPreferences.edit().putString(ConsentUrl, Objects.requireNonNull(consentUrl)).apply();
    }

    public String getConsentUrl() {
        return sharedPreferences.getString(ConsentUrl, "");
    }

    public void setPassword(String password) {
        sharedPreferences.edit().putString(USER_PASSWORD, password).apply();
    }

    public String getPassword() {
        return sharedPreferences.getString(USER_PASSWORD, "");
    }

    public void setAudioAd(Boolean audioAd) {
        // putBoolean takes a primitive boolean, so a null Boolean throws NullPointerException on
        // unboxing.
        sharedPreferences.edit().putBoolean(AUDIO_AD, audioAd).apply();
    }

    public Boolean getAudioAd() {
        return sharedPreferences.getBoolean(AUDIO_AD, false);
    }

    public void setMsisdn(String hasMsisdn) {
        sharedPreferences.edit().putString(hasMsisdnCode, hasMsisdn).apply();
    }

    public String getIsMsisdn() {
        // "no" is returned when nothing is stored under hasMsisdnCode.
        return sharedPreferences.getString(hasMsisdnCode, "no");
    }

    public void setHlrurl(String hlrurl) {
        sharedPreferences.edit().putString(HLR_URL, hlrurl).apply();
    }

    public String getHlrurl() {
        return sharedPreferences.getString(HLR_URL, "");
    }

    public void setCountryCode(String cc) {
        sharedPreferences.edit().putString(C_CODE, cc).apply();
    }

    public String getCountryCode() {
        return sharedPreferences.getString(C_CODE, "");
    }

    public void setPackage(String packageName) {
        sharedPreferences.edit().putString(PACKAGE_NAME, packageName).apply();
    }

    public String getPackage() {
        return sharedPreferences.getString(PACKAGE_NAME, "");
    }

    public void setFirebaseDeviceidIsSend(String sendStatus) {
        sharedPreferences.edit().putString(FCM_SEND_STATUS, Objects.requireNonNull(sendStatus)).apply();
    }

    public String getFirebaseDeviceidIsSend() {
        // Stays "no" until setFirebaseDeviceidIsSend stores a value.
        return sharedPreferences.getString(FCM_SEND_STATUS, "no");
    }
}
