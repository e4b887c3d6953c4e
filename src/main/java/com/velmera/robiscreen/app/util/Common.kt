/*
 * Gathers app-wide helpers in one singleton object: network checks, update prompts driven by
 * version code or version name, a background login refresh that copies the server reply into
 * SessionManager, and a subscription request that either shows a message or opens a web payment
 * page. It also builds device-info JSON and handles layout and display measurements, sharing,
 * phone validation and short sound playback. Retrofit calls go through the shared apiInterface
 * field. LoginCheck feeds its reply into showAppUpdatePopup, and both playTinyAudio overloads
 * share one MediaPlayer that killTinyMediaPlayer releases and clears.
 */
package com.velmera.robiscreen.app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.velmera.robiscreen.app.MainActivity
import com.velmera.robiscreen.app.network.ApiInterface
import com.velmera.robiscreen.app.network.RetrofitClient
import com.velmera.robiscreen.modules.auth.model.LoginResponse
import com.velmera.robiscreen.modules.subscription.sdpgateway.view.SdpWebViewActivity
import com.velmera.robiscreen.modules.subscription.subscribe.model.SubResponse
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser

import io.github.g00fy2.versioncompare.Version

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

object Common {
    /**
     * Shared Retrofit handle; in this object every use comes right after the same method reloads
     * it from RetrofitClient.getInstance.
     */
    private var apiInterface: ApiInterface? = null
    /**
     * The one player behind both playTinyAudio overloads; null means no clip is loaded, and
     * killTinyMediaPlayer sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var menuItem = ""

    /**
     * Looks up the FirebaseAnalytics instance on each call and records eventName with the bundle
     * as its parameters.
     */
    fun insertFirebaseLog(context: Context, eventName: String, paramBundle: Bundle) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.logEvent(eventName, paramBundle)
    }

    /**
     * From Android Q on, only an active network with a Wi-Fi or cellular transport counts, so one
     * that has only an Ethernet transport returns false. Older versions just ask whether the
     * active NetworkInfo is connected. With no active network, both paths give false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val nw = cm.activeNetwork
            val actNw = cm.getNetworkCapabilities(nw)
            actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        } else {
            val netInfo = cm.activeNetworkInfo
            netInfo != null && netInfo.isConnected
        }
    }

    /**
     * Compares the server's version code with the installed one, read as longVersionCode from
     * Android P on and as the int versionCode before. Only a strictly larger newVersionCode shows
     * a dialog. With enforce 1 it is a non-cancelable "Update required" dialog whose only button
     * opens the Play Store page; any other value gives a cancelable dialog with Cancel and Update.
     * Example: installed 41 and server 42 with enforce 0 shows the optional dialog, while server
     * 41 only logs.
     */
    @SuppressLint("WrongConstant")
    fun showAppUpdatePopup(mContext: Context, newVersionCode: Long, msgBody: String, enforce: Int) {
        val versionCode: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mContext.applicationContext.packageManager.getPackageInfo(mContext.packageName, 0).longVersionCode
        } else {
            mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode.toLong()
        }
        Log.e("tag", "ver- $versionCode")
        if (newVersionCode > versionCode) {
            val mAlertDialog = MaterialAlertDialogBuilder(mContext)
            if (enforce == 1) {
                mAlertDialog.setCancelable(false).setTitle("Update required").setMessage(msgBody).setPositiveButton("Update") { _, _ ->
                    try {
                        // The market: URI opens the store listing for this package; if nothing can
                        // handle it, the exception is swallowed and the dialog just closes.
                        mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.packageName)))
                    } catch (e: Exception) {
                    }
                }
                    .create()
                    .show()
            } else {

                mAlertDialog.setCancelable(true).setTitle("Update available").setMessage(msgBody).setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss()
                }.setPositiveButton("Update") { _, _ ->
                    try {
                        mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.packageName)))
                    } catch (e: Exception) {
                        showLogE(e.message!!)
                    }
                }
                    .create()
                    .show()
            }

        } else {
            Log.e("tag", "$newVersionCode :: -1")
        }
    }

    /**
     * get current version name
     */
    private fun getAppVersion(context: Context): String {
        // Returns the installed versionName, or an empty string when the lookup fails or the name
        // is null.
        var versionCode: String? = ""
        try {
            val packageInfo = context.packageManager
                    .getPackageInfo(context.packageName, 0)
            versionCode = packageInfo?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("TAG", e.message!!)
        }
        return versionCode ?: ""
    }

    /**
     * check version for update:
     * true if any part of newVersion is greater than the same part of existingVersion
     */
    fun checkVersionsForUpdateTest(existingVersion: String, newVersion: String): Boolean {
        // Empty input on either side means no update. A missing trailing part counts as 0 through
        // the caught index exception, while a non-numeric part throws NumberFormatException out of
        // the method. Example: "1.2" against "1.3.1" compares 1/1, 2/3 and 0/1, and the second
        // pair sets the result to true.
        if (TextUtils.isEmpty(existingVersion) || TextUtils.isEmpty(newVersion)) return false
        val localSplit = existingVersion.split(".").toTypedArray()
        val remoteSplit = newVersion.split(".").toTypedArray()
        // get the maximum length of the two versions
        val maxLength = maxOf(localSplit.size, remoteSplit.size)
        var shouldUpdate = false
        for (i in 0 until maxLength) {
            var intLocal = 0
            try {
                intLocal = localSplit[i].toInt()
            } catch (e: ArrayIndexOutOfBoundsException) {
            }
            var intRemote = 0
            try {
                intRemote = remoteSplit[i].toInt()
            } catch (e: ArrayIndexOutOfBoundsException) {
            }
            if (intLocal < intRemote) {
                shouldUpdate = true
            }
        }
        return shouldUpdate
    }

    /**
     * check version name  for update or not
     */
    fun showAppUpdatePopupByVersion(
            mContext: Context,
            newVersionName: String,
            msgBody: String,
            enforce: Int) {
        val versionName: String = getAppVersion(mContext)
        Log.e("tag", "ver- $versionName")
        // The version-compare library compares the names part by part as numbers, so "1.10.0"
        // ranks above "1.9.2". The same dialog rules as in showAppUpdatePopup then apply.
        val version = Version(newVersionName)
        val isHigher: Boolean = version.isHigherThan(versionName)
        showLogE("isHigherThan= $isHigher")
        if (isHigher) {
            val mAlertDialog = MaterialAlertDialogBuilder(mContext)
            if (enforce == 1) {
                mAlertDialog.setCancelable(false).setTitle("Update required").setMessage(msgBody).setPositiveButton("Update") { _, _ ->
                    try {
                        mContext.startActivity(Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + mContext.packageName)))
                    } catch (e: Exception) {
                    }
                }.create().show()
            } else {
                mAlertDialog.setCancelable(true).setTitle("Update available").setMessage(msgBody).setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss()
                }.setPositiveButton("Update") { _, _ ->
                    try {
                        mContext.startActivity(Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + mContext.packageName)))
                    } catch (e: Exception) {
                        showLogE(e.message!!)
                    }
                }.create().show()
            }
        } else {
            Log.e("tag", "$newVersionName :: -1")
        }
    }

    /**
     * Refreshes the login from the stored phone and password. onPreExecute copies the first stored
     * device-info record into the fields on the UI thread, and doInBackground enqueues the login
     * call with them. The callback then writes the reply into SessionManager and may show the
     * update dialog. Because enqueue returns at once, doInBackground and onPostExecute finish
     * before the reply arrives.
     */
    class LoginCheck(context: Context,
                     navigateType: String, showAppUpdatePopUp: Boolean) : AsyncTask<Void?, Void?, String?>() {

        private val pageNavigateType: String = navigateType
        private val showPopUp: Boolean = showAppUpdatePopUp
        var deviceId: String? = null
        var imsi = ""
        var imei = ""
        var softwareVersion = ""
        var simSerialNumber = ""
        var operator = ""
        var operatorName = ""
        var brand = ""
        var model = ""
        var release = ""
        var sdkVersion = 0
        var versionCode = 0
        private val mContext: Context = context
        val sessionManager: SessionManager = SessionManager(context)
        var hasPin = "no"
        var mTelephony: TelephonyManager? = null


        override fun onPreExecute() {
            super.onPreExecute()
            val userData = DeviceInfo.getDeviceInfo(mContext)
            // With no stored device info every field keeps its default and deviceId stays null,
            // which is sent as "".
            if (userData.isNullOrEmpty()) {

            } else {
                // Only the first record is used, and a null in any of these string columns throws
                // here, before the request is built.
                deviceId = userData[0].deviceId!!
                imsi = userData[0].deviceIMSI!!
                imei = userData[0].deviceIMEI!!
                softwareVersion = userData[0].deviceSoftwareVersion!!
                simSerialNumber = userData[0].deviceSimSerialNumber!!
                operator = userData[0].deviceOperator!!
                operatorName = userData[0].deviceOperatorName!!
                brand = userData[0].deviceBrand!!
                model = userData[0].deviceModel!!
                release = userData[0].deviceRelease!!
                sdkVersion = userData[0].deviceSdkVersion
                versionCode = userData[0].deviceVersionCode
                hasPin = if (sessionManager.password!! == "") "yes" else "no"
                Log.e("tag", "pre")
            }

        }

        override fun doInBackground(vararg params: Void?): String? {
            // A "+60" number is percent-encoded before sending. The password must already be
            // stored, or the !! throws on the worker thread.
            val phone = phoneFormattingForLogin(sessionManager.phone)
            val password = sessionManager.password!!

            apiInterface = RetrofitClient.getInstance(mContext).api
            // enqueue returns immediately; on Android, Retrofit delivers the callbacks on the main
            // thread, which lets onResponse show a dialog.
            apiInterface!!.userLoginToken(
                    phone,
                    password,
                    deviceId ?: "",
                    imei,
                    imsi,
                    softwareVersion,
                    simSerialNumber,
                    operator,
                    operatorName,
                    brand,
                    model,
                    release,
                    sdkVersion.toString(),
                    versionCode.toString(),
                    sessionManager.isMsisdn!!
            ).enqueue(object : Callback<List<LoginResponse?>?> {
                override fun onResponse(call: Call<List<LoginResponse?>?>, response: Response<List<LoginResponse?>?>) {
                    if (response.isSuccessful) {

                        val responseBody = response.body()

                        // A null body throws here, an empty list is ignored, and only the first
                        // LoginResponse is read.
                        if (responseBody!!.isNotEmpty()) {
                            val lr = responseBody[0]
                            //get values...
                            /*
                           When the value does not match, the dialog box pops up a message
                           When enforce 0 - it means that there is an optional message
                           When enforce is 1 - then you have to update
                            */
                            val enforce = lr!!.enforce
                            val newVerCode = lr.currentversion!!
                            Log.e("tag", lr.msisdn!!)
                            Log.e("tag", "Result: " + lr.result)
                            Log.e("tag", "Result: " + lr.result)
                            // Phone and password are saved only when result contains "success",
                            // while every field below is overwritten whatever the result. msisdn,
                            // currentversion, cc, audioad, consent and consenturl must be
                            // non-null, and so must enforcetext and enforce when showPopUp is set,
                            // or the callback throws.
                            if (lr.result!!.contains("success")) {
                                sessionManager.phone = lr.msisdn
                                sessionManager.password = password
                            }
                            sessionManager.resultStatus = lr.result
                            sessionManager.packCode = lr.packcode
                            sessionManager.packText = lr.packtext
                            sessionManager.playStatus = lr.play
                            sessionManager.loginToken = lr.token
                            sessionManager.concurrentValue = lr.concurrent
                            sessionManager.currentVersion = newVerCode.toLong()
                            sessionManager.countryCode = lr.cc!!
                            sessionManager.setAudioAd(lr.audioad!!)
                            sessionManager.consentValue = lr.consent!!
                            sessionManager.consentUrl = lr.consenturl!!
                            // When showPopUp is false the reply is still stored, but no version
                            // check runs.
                            if (showPopUp) {
                                /*
                                    the installed version code is compared with the server's version code.
                                    if the server's is newer, an alert dialog is popped up
                                */
                                showAppUpdatePopup(mContext, newVerCode.toLong(), lr.enforcetext!!, enforce!!)
                            } else {
                                Log.e("showAppUpdatePopup", "Error")
                            }


                        }
                    } else {
                        Log.e("tag", "Error..")
                    }
                }

                override fun onFailure(call: Call<List<LoginResponse?>?>, t: Throwable) {
                    Log.e("tag", "Exception " + t.message)
                }
            })

            return status.toString()
        }


        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            Log.e("tag", "post ")

        }

    }

    /**
     * Sends the phone number and transaction id to updateSubStatus. doInBackground only launches a
     * coroutine on the main dispatcher and returns at once, so the AsyncTask never waits for the
     * request or its result.
     */
    class UpdateSubStatus(context: Context, phone: String, var transactionId: String) : AsyncTask<Void?, Void?, String>() {

        private val mContext: Context
        var phoneNo: String = phone
        var sessionManager: SessionManager?
        private var msisdnStatus = false

        init {
            mContext = context
            sessionManager = SessionManager(context)
        }

        private var apiService: ApiInterface? = null

        override fun doInBackground(vararg params: Void?): String {
            apiInterface = RetrofitClient.getInstance(mContext).api
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.Main) {
                    try {
                        // updateSubStatus runs inside the try, so an unreachable server is caught below.
                        val call = apiInterface!!.updateSubStatus(phoneNo, transactionId)
                        if (call.isSuccessful) {
                        }
                    } catch (e: HttpException) {
                        Log.e("tag", "Exception " + e.message)
                    } catch (e: Throwable) {
                        Log.e("tag", "Error: " + e.message)
                    }

                }
            }

            return msisdnStatus.toString()
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            Log.e("tag", "Is msisdn in? Answer: " + msisdnStatus + " And, res is " + result)
            Log.e("tag", "post " + msisdnStatus)

        }

    }

    /**
     * Requests a subscription from the SDP endpoint. For countryCode exactly "BD", a non-empty
     * response message closes pd and shows a non-cancelable dialog whose Ok button opens
     * MainActivity. For any other code, a non-empty url opens SdpWebViewActivity. An unsuccessful
     * HTTP status does nothing, a network failure toasts and dismisses pd, and an empty body list
     * throws on res[0].
     */
    private fun subRequest(mContext: Context, msisdn: String, subPack: String, renewType: String,
                           countryCode: String, pd: ProgressDialog) {

        apiInterface = RetrofitClient.getInstance(mContext).api
        apiInterface!!.getSDP(msisdn, subPack, renewType).enqueue(object : Callback<List<SubResponse?>?> {

            override fun onResponse(call: Call<List<SubResponse?>?>, response: Response<List<SubResponse?>?>) {
                if (response.isSuccessful) {

                    val res = response.body()!!
                    val responseBody = res[0]
                    val message = responseBody!!.response
                    val url = responseBody.url
                    if (countryCode.equals("BD")) {

                        if (!message.isNullOrEmpty()) {
                            try {
                                pd.dismiss()
                                MaterialAlertDialogBuilder(mContext).setTitle("Dear user").setMessage(message).setCancelable(false).setNegativeButton("Ok") { dialog, _ ->
                                    mContext.startActivity(Intent(mContext, MainActivity::class.java))
                                    dialog.dismiss()
                                }.create().show()
                            } catch (e: Exception) {
                                Log.e("Dialog", e.toString())
                            }
                        } else {
                            Log.e("countryCode", countryCode)
                        }
                    } else if (!url.isNullOrEmpty()) {
                        openWebView(mContext, url)
                    } else {
                        Log.e("open webview", url.toString())
                    }
                }
            }

            override fun onFailure(call: Call<List<SubResponse?>?>, t: Throwable) {
                Toast.makeText(mContext, "Something wrong! try again", Toast.LENGTH_SHORT).show()
                pd.dismiss()
            }
        })

    }

    /**
     * Passes the URL under the "webUrl" extra; a failure to start the activity is only logged.
     */
    fun openWebView(mContext: Context, sdpUrl: String) {
        try {
            val intent = Intent(mContext, SdpWebViewActivity::class.java)
            intent.putExtra("webUrl", sdpUrl)
            mContext.startActivity(intent)
        } catch (e: java.lang.Exception) {
            Log.d("Err SdpPaymentActivity", e.toString())
        }
    }

    private fun setAlertDialog(mContext: Context, infoText: String) {
        MaterialAlertDialogBuilder(mContext).setTitle("Dear user").setMessage(infoText).setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }.create()
            .show()
    }


    /**
     * Builds the user payload: empty username, src "android", the device info list turned into a
     * JSON array through a Gson round trip, and an empty geo_info array.
     */
    @Throws(JSONException::class)
    fun getUserJSONData(context: Context): JSONObject {
        val userJson = JSONObject()
        val geoArray = JsonArray()

        val deviceInfo = DeviceInfo.getDeviceInfo(context)
        val parser = JsonParser()
        // Gson's JsonArray and org.json's JSONArray are separate types, so the Gson result is
        // turned into text and parsed again by JSONArray on the next lines.
        val deviceArray = parser.parse(Gson().toJson(deviceInfo)).asJsonArray
        with(userJson) {
            put("username", "");
            put("src", "android")
            put("device_info", JSONArray(deviceArray.toString()))
            put("geo_info", JSONArray(geoArray.toString()))
        }
        Log.e("tag", "USER DATA: $userJson")
        return userJson
    }


    /**
     * Does nothing when the layout params carry no margins; requestLayout makes the parent apply
     * the new values.
     */
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    /**
     * Returns [versionName, versionCode] as strings. From Android P on, no lookup is made and the
     * result is always ["", "-1"]. Below P, a failed lookup leaves the list empty, so callers must
     * check its size before reading index 1.
     */
    @SuppressLint("WrongConstant")
    fun getAppInfo(context: Context): List<String> {
        val mListVersion = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mListVersion.add(0, "")
            mListVersion.add(1, (-1).toString())
        } else {
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                mListVersion.add(0, pInfo.versionName.toString())
                mListVersion.add(1, pInfo.versionCode.toString())
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return mListVersion
    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate. Base64.DEFAULT appends a line break.
     */
    fun printHashKey(context: Context) {
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            for (signature in info.signatures!!) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hashKey = Base64.encode(md.digest(), Base64.DEFAULT)
                Log.e("tag", "KEY->> " + String(hashKey))
            }
        } catch (e: NoSuchAlgorithmException) {
            Log.e("ss", "printHashKey()", e)
        } catch (e: Exception) {
            Log.e("ss", "printHashKey()", e)
        }
    }

    /**
     * Sends subject and message as plain text through a system chooser titled "Choose one"; any
     * failure is passed to showLogE.
     */
    fun shareUrl(context: Context, subject: String, message: String) {
        try {
            // Create a share intent
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"  // image/* for images
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            // extra text
            shareIntent.putExtra(Intent.EXTRA_TEXT, message)
            // Start the activity
            context.startActivity(Intent.createChooser(shareIntent, "Choose one"))
        } catch (e: Exception) {
            showLogE(e.message!!)
        }
    }



    /**
     * With no player, one is created from url. If a clip is still playing, that player is
     * released, recreated from url and started; otherwise the existing player is started. The
     * completion listener releases the player after each clip, so the next call builds a fresh
     * one. MediaPlayer.create returns null when the source cannot be prepared, which makes the
     * following !! throw.
     */
    @Throws(Exception::class)
    fun playTinyAudio(context: Context, url: String) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, Uri.parse(url))
        }
        if (mediaPlayer!!.isPlaying) {
            killTinyMediaPlayer()
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context, Uri.parse(url))
            }
            mediaPlayer!!.start()
        } else {
            mediaPlayer!!.start()
        }
        mediaPlayer!!.setOnCompletionListener { killTinyMediaPlayer() }
    }


    /**
     * Same flow as the url overload, but the clip comes from a resource id, which must be non-null
     * whenever a player has to be created.
     */
    @Throws(Exception::class)
    fun playTinyAudio(context: Context, resId: Int?) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, resId!!)
        }
        if (mediaPlayer!!.isPlaying) {
            killTinyMediaPlayer()
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context, resId!!)
            }
            mediaPlayer!!.start()
        } else {
            mediaPlayer!!.start()
        }
        mediaPlayer!!.setOnCompletionListener { killTinyMediaPlayer() }
    }

    //Resets the shared media player and releases its resources
    private fun killTinyMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                // If reset or release throws, the exception is printed and mediaPlayer stays set.
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
                //Makes sure you don't get the previous audio file when u call the start method
                mediaPlayer = null
                Log.e("tag", "killed Tiny player")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * A cc containing "BD", or any unmatched code, requires exactly 13 digits. A cc containing
     * "MY" requires exactly 12 characters of digits or "+". Example: "+" followed by 11 digits
     * passes for MY and fails for BD.
     */
    fun isValidPhoneNumber(mobile: String, cc: String): Boolean {
        var regex = Regex("")
        if (cc.contains("BD")) regex =
            "^[0-9]{13}$".toRegex() else if (cc.contains("MY")) regex =
            "^[0-9+]{12}$".toRegex() else regex = "^[0-9]{13}$".toRegex()

        return regex.matches(mobile)
    }


    /**
     * Only a number starting with "+60" changes, with every "+" becoming "%2B". Example: "+60"
     * followed by digits becomes "%2B60" followed by the same digits, and all other numbers pass
     * unchanged.
     */
    fun phoneFormattingForLogin(rawPhone: String): String {
        return if (rawPhone.startsWith("+60")) {
            rawPhone.replace("+", "%2B")
        } else rawPhone

    }

    /**
     * Returns pixel heights in the order status bar, action bar, navigation bar. The bar heights
     * come from system dimensions and are 0 when one is missing, and the action bar size comes
     * from the theme attribute, rounded. The context is cast to Activity, so any other context
     * throws ClassCastException.
     */
    fun getStatusbarAppbarBottombarInPx(context: Context): ArrayList<Int> {
        val arrayList = ArrayList<Int>()
        //Get status bar height
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        var statusBarHeight = 0;
        statusBarHeight = if (resourceId > 0) {
            (context.resources.getDimensionPixelSize(resourceId))
        } else {
            0;
        };
        arrayList.add(0, statusBarHeight)

        //getActionBar height
        val tv = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val appActionBarHeight = tv.getDimension(0, 0f).roundToInt()
        tv.recycle()
        arrayList.add(1, appActionBarHeight)

        //bottom bar height
        val navigationBarId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        var navigationBarHeight = 0;
        navigationBarHeight = if (navigationBarId > 0) {
            (context.resources.getDimensionPixelSize(navigationBarId));
        } else {
            0;
        }
        arrayList.add(2, navigationBarHeight);

        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels
        val screenWidth = displayMetrics.widthPixels
        return arrayList;
    }

    /**
     * Divides by the system-wide density and truncates, e.g. 300 px at density 2.75 gives 109.09,
     * returned as 109.
     */
    fun pxToDp(px: Int): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return (px / displayMetrics.density).toInt()
    }

    /**
     * The single negative button, labeled dismissText, only closes the dialog, which also stays
     * cancelable by back press or an outside touch.
     */
    fun alertDialog(context: Context, title: String, msg: String, dismissText: String) {
        MaterialAlertDialogBuilder(context).setTitle(title).setMessage(msg).setNegativeButton(dismissText) { dialog, _ ->
            dialog.dismiss()
        }.create().show()
    }

    /**
     * Builds exactly the same dialog as alertDialog.
     */
    fun alertDialogNoInternet(context: Context, title: String, msg: String, dismissText: String) {
        MaterialAlertDialogBuilder(context).setTitle(title).setMessage(msg).setNegativeButton(dismissText) { dialog, _ ->
            dialog.dismiss()
        }.create().show()
    }
}
