/*
 * Keeps the app's session and settings as key-value pairs in one private SharedPreferences file,
 * each value under its own constant key. Setters write with apply(), so later reads in the same
 * process see the new value at once while the disk write runs in the background. Getters return a
 * fixed fallback when a key is absent. Login state is tied to first-launch state:
 * setFirstTimeLaunch clears the login flag, appLogin sets it together with the profile fields, and
 * logout wipes every key but marks first launch as done.
 */
package com.velmera.robiscreen.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class SessionManager(val context: Context) {

    /**
     * These strings are the stored keys, so renaming one leaves values saved under the old key
     * unreachable.
     */
    private val AUDIO_AD = "AUDIO_AD"
    private val USER_PASSWORD = "PASSWORD"
    private val Pref_Name = "com.ebs.banglalinkiportal.s_preferences"
    private val IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch"
    private val Is_LOGIN = "isLogIn"
    private val Key_UserId = "userIdKey"
    private val Key_UserPic = "userPicKey"
    private val TasbihCount = "TasbihCount";
    private val TapAudioStatus = "TapAudioStatus";
    private val TapVibrateStatus = "TapVibrateStatus";
    private val TasbihHundredCount = "TasbihHundredCount";
    private val CONCURRENT = "concurrentKey";
    private val CONSENT = "consentKey";
    private val PHONE_KEY = "PHONE_KEY";
    private val RESULT_KEY = "RESULT_KEY";
    private val infoLogin = "infoLogin";
    private val _uid = "uid";
    private val _profileimg = "profileimg";
    private val _dob = "dob";
    private val keyFullName = "keyFullName";
    private val keyEmail = "keyEmail";
    private val keyRole = "keyRole";
    private val keyLoginToken = "keyLoginToken";
    private val PLAY_STATUS = "PLAY_STATUS";
    private val PACK_CODE = "PACK_CODE";
    private val PACK_TEXT = "PACK_TEXT";
    private val keyZilaPosition = "keyZilaPosition";
    private val keyZilaCode = "keyZilaCode";
    private val ConsentUrl = "ConsentUrl";
    private val hasMsisdnCode = "hasMsisdnCode";
    private val USER_NAME = "msisdn"
    private val SERVICE_ID = "serviceid"
    private val IS_CHARGE_SUCCESS = "isChargeSuccess"
    private val REFERANCE_ID = "referenceId"
    private val PACKAGE_NAME = "packagename"
    private val CURRENT_VER = "CURRENT_VER_KEY"
    private val DEVICE_ID = "DEVICE_ID"
    private val FCM_SEND_STATUS = "FCM_SEND_STATUS"
    private val HLR_URL = "hlrurl"
    private val C_CODE = "cc"
    private val SILVER_PRICE = "silverprice"

    /**
     * Every instance opened with the same file name reads and writes the same store, so separate
     * SessionManager objects share state.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(Pref_Name, Context.MODE_PRIVATE)
    /**
     * Only setFirstTimeLaunch writes through this shared editor; the other setters open a fresh
     * editor for each call.
     */
    private val editor: SharedPreferences.Editor = sharedPreferences.edit()

    init {
        editor.apply()
    }

    /**
     * Writing the first-launch flag also forces the login flag to false, so calling this logs the
     * user out.
     */
    fun setFirstTimeLaunch(isFirstTime: Boolean) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime)
            .putBoolean(Is_LOGIN, false)
            .apply()
    }


    /**
     * Returns true on a fresh install because nothing has been stored yet.
     */
    fun isFirstTimeLaunch(): Boolean {
        return sharedPreferences.getBoolean(IS_FIRST_TIME_LAUNCH, true)
    }


    /**
     * All fields go in one editor batch, so they are applied together; under Android's putString a
     * null argument removes that key instead of storing a value.
     */
    fun appLogin(dev_info: String?, uid: String?, fullname: String?, dob: String?, profileimg: String?, email: String?) {
        return sharedPreferences.edit()
            .putBoolean(Is_LOGIN, true)
            .putString(_uid, uid)
            .putString(keyFullName, fullname)
            .putString(_dob, dob)
            .putString(_profileimg, profileimg)
            .putString(keyEmail, email)
            .putString(infoLogin, dev_info)
            .apply()
    }

    fun isLoggedIn(): Boolean {
        return sharedPreferences.getBoolean(Is_LOGIN, false)
    }

    fun setLoggedIn() {
        sharedPreferences.edit().putBoolean(Is_LOGIN, true).apply()
    }

    fun logout() {
        // The clear must come first; writing the flag in a second edit keeps it after the wipe, so
        // the next start is not treated as a first launch.
        sharedPreferences.edit().clear().apply()
        sharedPreferences.edit().putBoolean(IS_FIRST_TIME_LAUNCH, false).apply()
    }

    fun setLoginToken(token: String?) {
        // The !! throws NullPointerException on a null token, before anything is written.
        return sharedPreferences.edit().putString(keyLoginToken, token!!).apply()
    }

    fun getLoginToken(): String {
        // Returns "0" when no token has been saved; the !! cannot fail because the fallback is
        // non-null.
        return sharedPreferences.getString(keyLoginToken, "0")!!
    }
    fun setPhone(token: String?) {
        // A null phone removes the key, so getPhone then returns "".
        return sharedPreferences.edit().putString(PHONE_KEY, token).apply()
    }
    fun getPhone(): String {
        return sharedPreferences.getString(PHONE_KEY, "")!!
    }

    fun setPlayStatus(play: Int?) {
        // Logs at error level on every write, and the !! below throws on null.
        Log.e("tag", "play Status: $play")
        return sharedPreferences.edit().putInt(PLAY_STATUS, play!!).apply()
    }

    fun getPlayStatus(): Int {
        val c = sharedPreferences.getInt(PLAY_STATUS, 0)
        // Each read is logged too, and the default is 0 when nothing was stored.
        Log.e("tag", "play Status: $c")
        return c
    }

    fun setPackCode(token: String?) {
        return sharedPreferences.edit().putString(PACK_CODE, token!!).apply()
    }

    fun getPackCode(): String {
        // Returns "nopack" until a pack code is stored.
        return sharedPreferences.getString(PACK_CODE, "nopack")!!
    }

    fun setResultStatus(token: String?) {
        return sharedPreferences.edit().putString(RESULT_KEY, token!!).apply()
    }

    fun getResultStatus(): String {
        // Returns "fail" until a result is stored.
        return sharedPreferences.getString(RESULT_KEY, "fail")!!
    }
    fun setPackText(token: String?) {
        return sharedPreferences.edit().putString(PACK_TEXT, token!!).apply()
    }

    fun getPackText(): String {
        return sharedPreferences.getString(PACK_TEXT, "")!!
    }

    fun setConcurrentValue(position: Int?) {
        // Throws on null input; the stored int defaults to 0 on read.
        return sharedPreferences.edit().putInt(CONCURRENT, position!!).apply()
    }

    fun getConcurrentValue(): Int {
        return sharedPreferences.getInt(CONCURRENT, 0)
    }
    fun setConsentValue(position: Int?) {
        return sharedPreferences.edit().putInt(CONSENT, position!!).apply()
    }

    fun getConsentValue(): Int {
        return sharedPreferences.getInt(CONSENT, 0)
    }

    fun setCurrentVersion(position: Long?) {
        // Stored as a Long, and reads as 0 before the first write.
        return sharedPreferences.edit().putLong(CURRENT_VER, position!!).apply()
    }

    fun getCurrentVersion(): Long {
        return sharedPreferences.getLong(CURRENT_VER, 0)
    }

    fun setConsentUrl(u: String?) {
        return sharedPreferences.edit().putString(ConsentUrl, u!!).apply()
    }

    fun getConsentUrl(): String? {
        // Declared nullable, yet the non-null fallback means a missing key yields "".
        return sharedPreferences.getString(ConsentUrl, "")
    }
    fun setPassword(password: String) {
        return sharedPreferences.edit().putString(USER_PASSWORD, password).apply()
    }

    fun getPassword(): String? {
        return sharedPreferences.getString(USER_PASSWORD, "")
    }

    fun setAudioAd(st: Boolean) {
        return sharedPreferences.edit().putBoolean(AUDIO_AD, st).apply()
    }

    fun getAudioAd(): Boolean? {
        // Never actually null, because the default false is returned when the key is missing.
        return sharedPreferences.getBoolean(AUDIO_AD, false)
    }

    fun setMsisdn(hasMsisdn: String) {
        sharedPreferences.edit().putString(hasMsisdnCode, hasMsisdn).apply()
    }

    fun getIsMsisdn(): String? {
        // Returns the string "no" when nothing was stored.
        return sharedPreferences.getString(hasMsisdnCode, "no")
    }
    fun setHlrurl(hlrurl: String) {
        sharedPreferences.edit().putString(HLR_URL, hlrurl).apply()
    }

    fun getHlrurl(): String? {
        return sharedPreferences.getString(HLR_URL, "")
    }

    fun setCountryCode(cc: String) {
        sharedPreferences.edit().putString(C_CODE, cc).apply()
    }

    fun getCountryCode(): String? {
        return sharedPreferences.getString(C_CODE, "")
    }
    fun setPackage(packageName: String) {
        sharedPreferences.edit().putString(PACKAGE_NAME, packageName).apply()
    }

    fun getPackage(): String? {
        return sharedPreferences.getString(PACKAGE_NAME, "")
    }

    fun setFirebaseDeviceidIsSend(position: String?) {
        // The !! throws on null, so callers must pass a non-null status string.
        return sharedPreferences.edit().putString(FCM_SEND_STATUS, position!!).apply()
    }

    fun getFirebaseDeviceidIsSend(): String? {
        // Defaults to the string "no" before any status is stored.
        return sharedPreferences.getString(FCM_SEND_STATUS, "no")
    }




}
