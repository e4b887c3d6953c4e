/*
 * Shows a full-screen splash, starts a subscriber-number lookup when the activity is created, and
 * after a 2.8 second delay opens MainActivity or, with no network, NoInternetActivity. The lookup
 * writes the HLR URL, country code, msisdn flag and phone into SessionManager. Navigation does not
 * wait for it, so the lookup can finish after the splash has already moved on. The delay is posted
 * in onResume and removed in onPause, so each return to the foreground restarts the full wait.
 */
package com.velmera.robiscreen.modules.splash.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.MainActivity
import com.velmera.robiscreen.app.network.ApiInterface
import com.velmera.robiscreen.app.network.RetrofitClient2
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.modules.exception.view.NoInternetActivity
import com.velmera.robiscreen.modules.subscription.subscribe.model.MsisdnResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivity : AppCompatActivity() {
    /**
     * One handler holds the single pending navigation post that onResume adds and onPause removes.
     */
    private val handler = Handler()
    private lateinit var sessionManager: SessionManager
    private var msisdnInterface: ApiInterface? = null
    private var afterIntroActivityName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        //removing notification bar
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)


        // Session class instance
        sessionManager = SessionManager(this@SplashActivity)

        // Built once per creation; the !! throws if testClient gives null.
        msisdnInterface = RetrofitClient2().testClient?.create(ApiInterface::class.java)!!

        checkOwnBrandSIMUser()
    }

    override fun onResume() {
        super.onResume()

        // Each resume posts a fresh 2800 ms delay, and onPause clears it, so at most one post is
        // pending at a time.
        handler.postDelayed(runnable, 2800)
    }

    override fun onPause() {
        super.onPause()

        // Removing the post stops the splash from launching screens while it is in the background.
        handler.removeCallbacks(runnable);
    }

    /**
     * Property initializers run in order during construction, so this is set before onResume can
     * post it.
     */
    private val runnable = Runnable {
        // The finishing check keeps a second screen from starting if the splash is already
        // closing.
        if (!isFinishing) {
            // Connectivity is checked when the delay fires, not when the activity is created.
            if (Common.isNetworkAvailable(this@SplashActivity)) {
                decideIntroOrAppHome()
            } else {
                startActivity(Intent(this@SplashActivity, NoInternetActivity::class.java))
                finish()
            }
        }
    }

    private fun decideIntroOrAppHome() {

        // Both outcomes start MainActivity, and finish() removes the splash from the back stack.
        if (sessionManager.isFirstTimeLaunch()) {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    private fun checkOwnBrandSIMUser() {
        msisdnInterface!!.getMsisdn().enqueue(object : Callback<List<MsisdnResponse>> {
            override fun onResponse(call: Call<List<MsisdnResponse>>, response: Response<List<MsisdnResponse>>) {
                if (response.isSuccessful()) {
                    // Only the first list element is read; the !! and [0] throw on a null body or
                    // an empty list.
                    val msisdnResponse = response.body()!![0]

                    var msisdn = msisdnResponse.msisdn
                    var infotext = msisdnResponse.infotext
                    var network = msisdnResponse.network

                    var hlrUrl = msisdnResponse.hlrurl
                    var hlr = msisdnResponse.hlr
                    var ip = msisdnResponse.ip

                    sessionManager!!.hlrurl = hlrUrl!!

                    showLogE("SPALASH hlrUrl: $hlrUrl")
                    showLogE("SPALASH cc: ${msisdnResponse.cc}")

                    // The second argument is ignoreCase = false, so only exact "BD" or "MY" is
                    // stored. A null cc or any other code, such as "bd", leaves the stored country
                    // code unchanged.
                    if (msisdnResponse.cc.equals("BD", false)) {
                        sessionManager!!.countryCode = msisdnResponse.cc!!
                    }
                    else if (msisdnResponse.cc.equals("MY", false)) {
                        sessionManager!!.countryCode = msisdnResponse.cc!!
                    }

                    // Only an empty string counts as no number; a null msisdn takes this branch
                    // and the !! below throws.
                    if (msisdn != "") {
                        Log.e("tag", msisdn!!)

                        // The flag is stored as the text "yes" or "no", not as a boolean.
                        sessionManager.setMsisdn("yes")
                        sessionManager.setPhone(msisdn)

                    } else {
                        sessionManager.setMsisdn("no")
                        Log.e("tag", "empty number")

                    }

                } else {
                    // A non-successful response leaves every session value as it was.
                    Log.e("tag", "failed to respond")
                }
            }

            // Failures are only logged, and the delayed navigation still runs.
            override fun onFailure(call: Call<List<MsisdnResponse>>, t: Throwable) {
                showLogE("SPALASH: ${t.message}")
            }
        })
    }


}
