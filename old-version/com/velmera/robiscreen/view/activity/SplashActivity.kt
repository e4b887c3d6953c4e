/*
 * Shows a splash screen, looks up the user's subscriber details in the background, then moves on
 * after a fixed delay. The lookup starts in onCreate and only writes its results into
 * SessionManager. Navigation does not wait for it, so it may finish before or after the next
 * screen opens. The delayed runnable is posted in onResume and removed in onPause, so it runs only
 * while the activity stays in the foreground. When it runs, it opens MainActivity if a network is
 * available and NoInternetActivity otherwise, finishing the splash in both cases.
 */
package com.velmera.robiscreen.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.velmera.robiscreen.MainActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient2
import com.velmera.robiscreen.api.response.subscribtion.MsisdnResponse
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivity : AppCompatActivity() {
    private val handler = Handler()
    private var afterIntroActivityName: String = ""
    private lateinit var sessionManager: SessionManager
    private var apiInterface2: ApiInterface? = null

    /**
     * Skips navigation if the activity is already finishing, so a second screen is not started.
     */
    private val runnable: Runnable = Runnable {

        if (!isFinishing) {
            if (Common.isNetworkAvailable(this)) {
                decideIntroOrAppHome()
            } else {
                val intent = Intent(this, NoInternetActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Full screen, without the status bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        sessionManager = SessionManager(this)
        apiInterface2 = RetrofitClient2().testClient?.create(ApiInterface::class.java)!!

        checkOwnBrandSIMUser()
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts the full 2800 ms wait. Pausing before it elapses cancels
        // navigation, and coming back starts the wait again.
        handler.postDelayed(runnable, 2800)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(runnable)
    }

    private fun decideIntroOrAppHome() {
        // Both branches open MainActivity and finish the splash, so the first-launch flag does not
        // change where the user goes.
        if (sessionManager.isFirstTimeLaunch) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    private fun checkOwnBrandSIMUser() {
        apiInterface2!!.msisdn.enqueue(object : Callback<List<MsisdnResponse>> {
            override fun onResponse(
                call: Call<List<MsisdnResponse>>,
                response: Response<List<MsisdnResponse>>
            ) {
                // A failed call, a null body or an empty list leaves the stored session values
                // untouched.
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    // Only the first entry is used.
                    val msisdnResponse = response.body()!![0]
                    val infoText = msisdnResponse.infotext
                    val msisdn = msisdnResponse.msisdn
                    val network = msisdnResponse.network
                    val hlrUrl = msisdnResponse.hlrurl
                    val hlr = msisdnResponse.hlr
                    val ip = msisdnResponse.ip
                    sessionManager.hlrurl = hlrUrl!!
                    showLogE("SPALASH hlrUrl: $hlrUrl")
                    showLogE("SPALASH cc: ${msisdnResponse.cc}")

                    // Only BD and MY are stored as the country code; any other value leaves the
                    // previously stored code in place.
                    if (msisdnResponse.cc.equals("BD")){
                        sessionManager.countryCode = msisdnResponse.cc!!
                    } else if (msisdnResponse.cc.equals("MY")){
                        sessionManager.countryCode = msisdnResponse.cc!!
                    }

                    // An empty number is recorded as "no" and the stored phone is left as it was.
                    // Any other number sets "yes" and becomes the stored phone, which the first
                    // see-all page request sends.
                    if (msisdn == "") {
                        sessionManager.msisdn = "no"
                        Log.e("tag", "empty number")
                    } else {
                        Log.e("tag", msisdn!!)
                        sessionManager.msisdn = "yes"
                        sessionManager.phone = msisdn
                    }
                } else {
                    Log.e("tag", "failed to respond")
                }
            }

            // A failure is only logged; the splash still navigates when its delay ends.
            override fun onFailure(call: Call<List<MsisdnResponse>>, t: Throwable) {
                showLogE("SPALASH: ${t.message}")
            }
        })
    }
}
