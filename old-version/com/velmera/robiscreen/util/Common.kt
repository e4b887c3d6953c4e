/*
 * Collects app-wide Android helpers in one singleton: connectivity checks, dialogs, sharing, short
 * audio playback, phone-number validation, layout measurements and two AsyncTask classes that call
 * the REST API through RetrofitClient. The object keeps shared mutable state, one MediaPlayer and
 * one ApiInterface, so both playTinyAudio overloads reuse and release the same player, and every
 * API caller reassigns apiInterface just before using it. LoginCheck reads device fields in
 * onPreExecute, sends them with the stored credentials in doInBackground, and its asynchronous
 * callback writes the server reply into SessionManager and may pass the returned version to
 * showAppUpdatePopup. In subRequest a BD country code shows the server message in a dialog, while
 * any other code opens the returned URL through openWebView.
 */
package com.velmera.robiscreen.util

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Resources
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewGroup
import android.view.View
import android.widget.Toast

import com.velmera.robiscreen.MainActivity
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.auth.LoginResponse
import com.velmera.robiscreen.api.response.subscribtion.SubResponse
import com.velmera.robiscreen.api.response.subscribtion.UpdateResponse
import com.velmera.robiscreen.view.activity.SdpWebViewActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser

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
     * One player shared by both playTinyAudio overloads; killTinyMediaPlayer sets it back to null
     * so the next call builds a fresh one for its own source.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Shared API handle; subRequest, LoginCheck and UpdateSubStatus each reassign it from
     * RetrofitClient right before use, so it holds whichever instance was fetched last.
     */
    private var apiInterface: ApiInterface? = null
    private var renuItem = ""

    /**
     * On Android Q and above this is true only when the active network reports a Wi-Fi or cellular
     * transport, so an Ethernet-only link counts as unavailable; older versions fall back to the
     * deprecated NetworkInfo.isConnected check.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val conMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val capabilities =
                conMgr.getNetworkCapabilities(conMgr.activeNetwork)
            // With no active network getNetworkCapabilities yields null, and the elvis turns that
            // into false instead of throwing.
            capabilities?.run {
                this.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || this.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                )
            } ?: false
        } else {
            val activeNetworkInfo = conMgr.activeNetworkInfo
            (activeNetworkInfo != null && activeNetworkInfo.isConnected)
        }

    }

    /**
     * Shows an update dialog only when the server's newVersionCode is greater than the installed
     * version code; otherwise it just logs. enforce == 1 gives a dialog that cannot be dismissed
     * and has only Update, while any other value adds Cancel. Example: installed 41,
     * newVersionCode 42, enforce 0 gives the cancelable "Update available" dialog; newVersionCode
     * 41 shows nothing. mContext is dereferenced with !!, so null throws.
     */
    fun showAppUpdatePopup(mContext: Context?, newVersionCode: Long, msgBody: String, enforce: Int) {

        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mContext!!.applicationContext.packageManager.getPackageInfo(mContext.packageName, 0)
        } else {
            mContext!!.packageManager.getPackageInfo(mContext.packageName, 0)
        }
        // longVersionCode exists only from API 28; earlier versions widen the int versionCode to
        // Long so the comparison below works on every version.
        val version: Long =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        Log.e("tag", "ver- $version")
        if (newVersionCode > version) {

            val alertDialogBuilder = MaterialAlertDialogBuilder(mContext)

            if (enforce == 1) {
                alertDialogBuilder.setCancelable(false)
                    .setTitle("Update required")
                    .setMessage(msgBody).
                    setPositiveButton("Update") { dialog, which ->
                        try {
                            mContext.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=${mContext.packageName}")
                                )
                            )
                        } catch (ex: Exception) {
                        }
                    }.create().show()

            } else {
                // Cancelable variant: Cancel or back closes it, and Update opens the same store
                // listing, logging any launch failure.
                alertDialogBuilder.setCancelable(true)
                    .setTitle("Update available")
                    .setMessage(msgBody)
                    .setNegativeButton("Cancel") { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                    }
                    .setPositiveButton("Update") { dialog: DialogInterface?, which: Int ->
                        try {
                            mContext.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=${mContext.packageName}")
                                )
                            )
                        } catch (ex: Exception) {
                            showLogE(ex.message!!)
                        }
                    }.create().show()

            }
        } else {
            Log.e("tag", "$newVersionCode :: -1")
        }

    }

    /**
     * Requests a subscription through getSDP and looks only at the first element of the returned
     * list. With countryCode "BD" and a non-empty message, the progress dialog is dismissed and a
     * non-cancelable dialog shows the message, its Ok button starting MainActivity. Any other
     * country code opens the returned url in SdpWebViewActivity when it is non-empty. pd is
     * dismissed on transport failure and before the BD dialog; the other branches leave it alone.
     */
    private fun subRequest(
        mContext: Context,
        msisdn: String,
        subPack: String,
        renuItem: String,
        countryCode: String?,
        pd: ProgressDialog,
    ) {
        // Refreshes the shared handle so the call uses a client built for this context.
        apiInterface = RetrofitClient.getInstance(mContext)!!.getAPi()
        val call: Call<List<SubResponse>> = apiInterface!!.getSDP(msisdn, subPack, renuItem)
        call.enqueue(object : Callback<List<SubResponse>> {
            override fun onResponse(
                call: Call<List<SubResponse>>,
                response: Response<List<SubResponse>>,
            ) {
                if (response.isSuccessful) {
                    val data: List<SubResponse> = response.body()!!
                    // This local response shadows the Retrofit Response parameter and is the
                    // server's message text.
                    val response = data[0].response
                    val url = data[0].url
                    // Country picks the flow: BD replies are shown as text, while every other code
                    // relies on the url field.
                    if (countryCode == "BD") {

                        if (!response.isNullOrEmpty()) {
                            try {
                                // popup
                                pd.dismiss()
                                val alertDialogBuilder = MaterialAlertDialogBuilder(mContext)
                                alertDialogBuilder.setTitle("Dear user")
                                    .setMessage(response)
                                    .setCancelable(false)
                                    .setNegativeButton("Ok") { dialog: DialogInterface, which: Int ->

                                        mContext.startActivity(Intent(mContext,
                                            MainActivity::class.java))
                                        dialog.dismiss()

                                    }
                                    .create().show()

                            } catch (e: Exception) {
                                Log.e("Dialog", e.toString())
                            }
                        } else {
                            // A BD reply with an empty message produces no dialog, only this log
                            // line.
                            Log.e("countryCode", countryCode!!)
                        }
                    } else {
                        if (!url.isNullOrEmpty()) {
                            openWebView(mContext, url)
                        } else {
                            Log.e("open webview", url.orEmpty())
                        }
                    }

                }
            }

            // Retrofit routes transport or conversion errors here, while HTTP error codes reach
            // onResponse with isSuccessful false; only this path shows the retry toast.
            override fun onFailure(call: Call<List<SubResponse>>, t: Throwable) {
                Toast.makeText(mContext, "Something wrong! try again", Toast.LENGTH_SHORT).show()
                pd.dismiss()
            }
        })
    }

    /**
     * Passes the URL to SdpWebViewActivity under the "webUrl" extra; a launch error is logged and
     * not rethrown, so callers see no failure.
     */
    fun openWebView(mContext: Context, sdpUrl: String) {
        try {
            val intent = Intent(mContext, SdpWebViewActivity::class.java)
            intent.putExtra("webUrl", sdpUrl)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            Log.d("Err SdpPaymentActivity", e.toString())
        }
    }

    /**
     * Plain notice dialog whose only button closes it.
     */
    private fun setAlertDialog(mContext: Context, infoText: String) {
        MaterialAlertDialogBuilder(mContext)
            .setTitle("Dear user")
            .setMessage(infoText)
            .setNegativeButton("Cancel") { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * Builds the JSON body describing the device. Gson serializes DeviceInfo's result, which is
     * re-parsed with asJsonArray, so a non-array result throws IllegalStateException. It is then
     * copied into org.json through its string form, because the two libraries' types cannot be
     * mixed. username is an empty string and geo_info an empty array, giving for example
     * {"username":"","src":"android","device_info":[{...}],"geo_info":[]}.
     */
    @Throws(JSONException::class)
    fun getUserJSONData(context: Context): JSONObject {

        val all_obj = JSONObject()
        val geo_object = JsonArray()
        val parser = JsonParser()
        val deviceInfo = DeviceInfo.getDeviceInfo(context)
        val json = Gson().toJson(deviceInfo)
        val arr = parser.parse(json).asJsonArray
        all_obj.put("username", "")
        all_obj.put("src", "android")
        all_obj.put("device_info", JSONArray(arr.toString()))
        all_obj.put("geo_info", JSONArray(geo_object.toString()))
        Log.e("tag", "USER DATA: $all_obj")
        return all_obj
    }

    /**
     * Margins apply only when the view's layout params are MarginLayoutParams; otherwise the call
     * does nothing. requestLayout makes the new margins take effect on the next pass.
     */
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val lp = view.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    /**
     * Returns [versionName, versionCode] as strings. From API 28 it returns the placeholders ""
     * and "-1" without reading the package; below that it reads PackageInfo, and an unknown
     * package yields an empty list, so callers must check the size before indexing.
     */
    fun getAppInfo(context: Context): List<String?> {
        val appInfo: MutableList<String?> = ArrayList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            appInfo.add(0, "")
            appInfo.add(1, (-1).toString())
        } else {
            try {
                val pInfo: PackageInfo =
                    context.packageManager.getPackageInfo(context.packageName, 0)
                appInfo.add(0, pInfo.versionName.toString())
                appInfo.add(1, pInfo.versionCode.toString())

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return emptyList<String>()
            }
        }
        return appInfo
    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate, one line per signature; any lookup
     * or digest error is logged instead of thrown.
     */
    fun printHashKey(context: Context) {
        try {
            val info: PackageInfo = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_SIGNATURES
            )
            for (signature: Signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                // Base64.DEFAULT adds a trailing newline, so each logged key ends with one.
                val hashKey = Base64.encode(md.digest(), Base64.DEFAULT)
                Log.e("tag", "KEY->> " + String(hashKey, Charsets.UTF_8))
            }
        } catch (e: NoSuchAlgorithmException) {
            Log.e("ss", "printHashKey()", e)
        } catch (e: java.lang.Exception) {
            Log.e("ss", "printHashKey()", e)
        }
    }

    /**
     * Sends subject and text through the system share chooser, and a failure to start it is only
     * logged.
     */
    fun shareUrl(context: Context, subject: String, message: String) {
        try {
            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            i.putExtra(Intent.EXTRA_SUBJECT, subject)
            i.putExtra(Intent.EXTRA_TEXT, message)
            context.startActivity(Intent.createChooser(i, "Choose one"))

        } catch (e: Exception) {
            showLogE(e.message!!)
        }
    }

    /**
     * Plays a short sound from a URI through the shared player. If a sound is already playing, the
     * player is released and rebuilt for this url, so a new call cuts off the old sound instead of
     * overlapping it. Because the completion listener releases the player after each sound, an
     * idle call normally finds the field null and creates it from this url. MediaPlayer.create
     * returns null when the source cannot be prepared, and the following !! then throws.
     */
    @Throws(Exception::class)
    fun playTinyAudio(context: Context?, url: String?) {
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
        // After completion the native player is freed and the field is cleared, so the next call
        // starts from a new player.
        mediaPlayer!!.setOnCompletionListener { mp: MediaPlayer? -> killTinyMediaPlayer() }
    }

    /**
     * Same flow as the URI overload, but the sound comes from a raw resource id; a null resId
     * throws at the !!.
     */
    @Throws(Exception::class)
    fun playTinyAudio(context: Context?, resId: Int?) {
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
        mediaPlayer!!.setOnCompletionListener { mp: MediaPlayer? -> killTinyMediaPlayer() }
    }

    /**
     * reset comes before release, and the field is cleared only after both succeed; if either
     * throws, the error is printed and the old reference stays set.
     */
    private fun killTinyMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
                mediaPlayer = null
                Log.e("tag", "killed Tiny player")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Picks a length rule by country code through contains, so any code containing "MY" accepts
     * exactly 12 digits or '+', e.g. "+60123456789". "BD" and every other code need exactly 13
     * digits, e.g. "8801712345678". Regex.matches must cover the whole string, so spaces or dashes
     * fail.
     */
    fun isValidPhoneNumber(mobile: String, cc: String): Boolean {
        var regex = Regex("")
        if (cc.contains("BD")) {
            regex = Regex("^[0-9]{13}$")
        } else {
            if (cc.contains("MY")) {
                regex = Regex("^[0-9+]{12}$")
            } else {
                regex = Regex("^[0-9]{13}$")
            }
        }
        return regex.matches(mobile)
    }

    /**
     * Only numbers starting with "+60" are changed, and every '+' becomes %2B: "+60123456789"
     * gives "%2B60123456789", while "8801712345678" comes back unchanged.
     */
    fun phoneFormattingForLogin(rawPhone: String): String {
        var mobileFormatted = rawPhone
        if (rawPhone.startsWith("+60")) {
            mobileFormatted = rawPhone.replace("+", "%2B")
        }
        return mobileFormatted
    }

    /**
     * Despite the name the values are pixels, returned as [status bar, action bar, navigation
     * bar]. The system dimen lookups fall back to 0 when the resource is missing, and the action
     * bar size comes from the theme attribute, rounded. Example: a 24dp status bar at density 3.0
     * gives 72 at index 0; use pxToDp for dp. context must be an Activity or the cast below throws
     * ClassCastException.
     */
    fun getStatusbarAppbarBottombarInDp(context: Context): ArrayList<Int> {

        val statusBarHeight: Int
        val navigationBarHeight: Int
        val result = ArrayList<Int>()

        // Status bar height
        var resourceId: Int =
            context.getResources().getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight =
            if (resourceId > 0) {
                context.getResources().getDimensionPixelSize(resourceId)
            } else {
                0
            }
        result.add(0, statusBarHeight)

        val styledAttributes =
            context.getTheme().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionBarHeight =
            styledAttributes.getDimension(0, 0F).roundToInt()
        // TypedArray must be recycled after reading so it goes back to the system pool.
        styledAttributes.recycle()

        result.add(1, actionBarHeight)


        // NavigationBar frame height
        resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen",
            "android")
        navigationBarHeight =
            if (resourceId > 0) {
                context.getResources().getDimensionPixelSize(resourceId)
            } else {
                0
            }
        result.add(2, navigationBarHeight)


        val displayMetrics = DisplayMetrics()
        ((context) as Activity).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //height and width of the screen
        val screenHeight = displayMetrics.heightPixels;
        val screenWidth = displayMetrics.widthPixels;


        return result

    }

    /**
     * Divides by the system display density and truncates: 100 px at density 2.75 gives 36.36,
     * returned as 36.
     */
    fun pxToDp(px: Int): Int {
        return (px / Resources.getSystem().getDisplayMetrics().density).toInt()
    }

    /**
     * Generic single-button dialog; the caller supplies all texts, and the button only dismisses.
     */
    fun alertDialog(context: Context, title: String, msg: String, dismissText: String) {
        val alertDialogBuilder = MaterialAlertDialogBuilder(context)
        alertDialogBuilder.setTitle(title)
            .setMessage(msg)
            .setNegativeButton(dismissText) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * Builds the same single-button dialog as alertDialog, with texts supplied by the caller.
     */
    fun alertDialogNoInternet(
        context: Context,
        title: String,
        msg: String,
        dismissText: String,
    ) {
        val alertDialogBuilder = MaterialAlertDialogBuilder(context)
        alertDialogBuilder.setTitle(title)
            .setMessage(msg)
            .setNegativeButton(dismissText) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
            }.create().show()

    }

    /**
     * Repeats login in the background with the phone and password kept in SessionManager, plus
     * device details. onPreExecute fills the device fields on the UI thread, doInBackground
     * enqueues the request and returns at once, and the Retrofit callback later applies the reply.
     * Session updates therefore happen after onPostExecute, not before it.
     */
    class LoginCheck(
        context: Context,
        navigateType: String,
        showAppUpdatePopUp: Boolean,
    ) : AsyncTask<Void?, Void?, String?>() {
        private val mContext: Context
        val sessionManager: SessionManager
        private val pageNavigateType: String
        private val showPopUp: Boolean
        var deviceId: String? = null
        var imsi = ""
        var imei = ""
        var softwareVersion = ""
        var simSerialNumber = ""
        var brand = ""
        var model = ""
        var release = ""
        var operator = ""
        var operatorName = ""
        var sdkVersion = 0
        var versionCode = 0
        /**
         * Set in onPreExecute to "yes" when the stored password is empty, otherwise "no".
         */
        var hasPin = "no"
        var mTelephony: TelephonyManager? = null
        /**
         * sessionManager.phone and password must be non-null, or the !! throws before any request
         * is made.
         */
        override fun doInBackground(vararg params: Void?): String? {
            var msisdn = sessionManager.phone
            val password = sessionManager.password!!

            // formatting for login
            msisdn = phoneFormattingForLogin(msisdn!!)
            // Reassigns the shared handle on the object, not a field of this task.
            apiInterface =
                RetrofitClient.getInstance(mContext)!!.getAPi()

            // Sends the formatted msisdn, password and device fields; if onPreExecute found no
            // device info, the empty-string and zero defaults are sent instead.
            val call: Call<List<LoginResponse>?> = apiInterface!!.userLoginToken(
                msisdn, password, deviceId ?: "", imei, imsi, softwareVersion, simSerialNumber,
                operator, operatorName,
                brand, model, release, sdkVersion.toString(), versionCode.toString(),
                sessionManager.isMsisdn!!
            )

            // enqueue does not block; the callback is delivered later, normally on the main thread
            // on Android, which is why it may touch dialogs.
            call.enqueue(object : Callback<List<LoginResponse>?> {
                override fun onResponse(
                    call: Call<List<LoginResponse>?>,
                    response: Response<List<LoginResponse>?>,
                ) {
                    if (response.isSuccessful) {
                        val data = response.body()

                        // Only the first element of a non-empty list is used; an empty list
                        // changes nothing.
                        if (data!!.size > 0) {

                            // PopUP check --------------------------------------------------------------------
                            val result = data[0].result
                            val packcode = data[0].packcode
                            val packText = data[0].packtext
                            val token = data[0].token
                            val play = data[0].play
                            val cc = data[0].cc
                            val audioAd = data[0].audioad
                            val consent = data[0].consent
                            val consentUrl = data[0].consenturl
                            val concurrent = data[0].concurrent
                            val showPopUpVal = data[0].enforce
                            val updateVersionStr = data[0].currentversion
                            val upText = data[0].enforcetext
                            val msisdn = data[0].msisdn
                            Log.e("tag", msisdn!!)
                            Log.e("tag", "Result: $result")
                            Log.e("tag", "Result: $result")
                            // currentversion must be numeric; any other text throws
                            // NumberFormatException inside the callback.
                            val updateVersion = updateVersionStr!!.toLong()

                            // Credentials are saved only when result contains "success", but every
                            // field below is stored on any reply, so the session also records
                            // failures.
                            if (result!!.contains("success")) {
                                sessionManager.phone = data[0].msisdn
                                sessionManager.password = password
                            }

                            sessionManager.resultStatus = result
                            sessionManager.packCode = packcode
                            sessionManager.packText = packText
                            sessionManager.playStatus = play
                            sessionManager.loginToken = token
                            sessionManager.concurrentValue = concurrent
                            sessionManager.currentVersion = updateVersion
                            sessionManager.countryCode = cc!!
                            sessionManager.audioAd = audioAd!!
                            sessionManager.consentValue = consent!!
                            sessionManager.consentUrl = consentUrl!!

                            // popup impl. ---------------------------------------------------------------------------------
                            if (showPopUp) {
                                // Passes the server's version and enforce flag on;
                                // showAppUpdatePopup compares them with the installed version
                                // itself.
                                showAppUpdatePopup(mContext, updateVersion, upText!!, showPopUpVal!!)
                            } else {
                                Log.e("showAppUpdatePopup", "Error")
                            }
                        }
                    } else {
                        Log.e("tag", "Error..")
                    }
                }

                override fun onFailure(call: Call<List<LoginResponse>?>, t: Throwable) {
                    Log.e("tag", "Exception ${t.message}")
                }
            })
            return status.toString()
        }

        /**
         * Runs on the UI thread before doInBackground and copies the first device info entry; each
         * !! means a null field throws here.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            val deviceInfo = DeviceInfo.getDeviceInfo(mContext)
            if (!deviceInfo.isNullOrEmpty()) {
                val deviceInfoItem = deviceInfo[0]
                deviceId = deviceInfoItem.deviceId!!
                imsi = deviceInfoItem.deviceIMSI!!
                imei = deviceInfoItem.deviceIMEI!!
                softwareVersion = deviceInfoItem.deviceSoftwareVersion!!
                simSerialNumber = deviceInfoItem.deviceSimSerialNumber!!
                operator = deviceInfoItem.deviceOperator!!
                operatorName = deviceInfoItem.deviceOperatorName!!
                brand = deviceInfoItem.deviceBrand!!
                model = deviceInfoItem.deviceModel!!
                release = deviceInfoItem.deviceRelease!!
                sdkVersion = deviceInfoItem.deviceSdkVersion
                versionCode = deviceInfoItem.deviceVersionCode
                hasPin = "no"
                val pwd = sessionManager.password!!
                // An empty stored password marks the account as having a PIN set.
                if (pwd == "") {
                    hasPin = "yes"
                }
                Log.e("tag", "pre")

            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            Log.e("tag", "post ")
        }

        /**
         * Assigns the vals declared without initializers; SessionManager is built from the same
         * context.
         */
        init {
            mContext = context
            pageNavigateType = navigateType
            showPopUp = showAppUpdatePopUp
            sessionManager = SessionManager(context)
        }
    }

    /**
     * Reports a subscription transaction by sending the phone number and transaction id to
     * updateSubStatus. doInBackground only starts a coroutine and returns msisdnStatus at once, so
     * onPostExecute logs before the request finishes. Errors from the call are only logged.
     */
    internal class UpdateSubStatus(
        context: Context,
        phone: String,
        transactionId: String,
    ) : AsyncTask<Void?, Void?, String?>() {
        private val mContext: Context
        var phoneNo: String
        var transactionId: String
        private var apiService: ApiInterface? = null
        var sessionManager: SessionManager?
        private var msisdnStatus = false

        override fun doInBackground(vararg params: Void?): String? {

            apiInterface = RetrofitClient.getInstance(mContext)!!.getAPi()
            // A new scope on the main dispatcher runs the request, and nothing ties its lifetime
            // to this task or waits for it.
            CoroutineScope(Dispatchers.Main).launch {

                withContext(Dispatchers.Main) {

                    try {
                        // updateSubStatus runs inside the try, so an unreachable server is caught below.
                        val response: Response<UpdateResponse> =
                            apiInterface!!.updateSubStatus(phoneNo, transactionId)
                        response.isSuccessful
                    } catch (e: HttpException) {
                        Log.e("tag", "Exception ${e.message}")
                    } catch (e: Throwable) {
                        Log.e("tag", "Error: ${e.message}")
                    }
                }
            }
            return msisdnStatus.toString()
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Logs msisdnStatus and the string returned by doInBackground.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            Log.e("tag", "Is msisdn in? Answer: " + msisdnStatus + " And, res is " + result)
            Log.e("tag", "post $msisdnStatus")
        }

        /**
         * Copies the constructor arguments into fields and builds a SessionManager from the same
         * context.
         */
        init {
            mContext = context
            this.phoneNo = phone
            this.transactionId = transactionId
            sessionManager = SessionManager(context)
        }
    }
}
