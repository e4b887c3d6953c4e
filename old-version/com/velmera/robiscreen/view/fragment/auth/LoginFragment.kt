/*
 * Shows the phone-and-password login screen, collects device and network details once when the
 * view is created, and sends them with the credentials to the login endpoint. onViewCreated sets
 * up the session store, API client and telephony service, picks a phone prefix and input hint from
 * the stored country code, fills the device fields and wires the buttons. The login button runs
 * login(), which validates input and calls loginNetworkCall(). That call enqueues an asynchronous
 * request whose callback writes the returned values into SessionManager and, on success, opens
 * MainActivity as a fresh task. The shared fields must be filled in onViewCreated before any click
 * reaches login().
 */
package com.velmera.robiscreen.view.fragment.auth

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.velmera.robiscreen.MainActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.auth.LoginResponse
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showToast
import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.Circle
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginFragment : Fragment() {
    /**
     * Assigned in onViewCreated; the !! uses in login and in the callbacks rely on that happening
     * first.
     */
    private var sessionManager: SessionManager? = null
    private var apiInterface: ApiInterface? = null
    private var mTelephony: TelephonyManager? = null
    /**
     * Holds ANDROID_ID on API 23 and later, or the telephony device id with ANDROID_ID as fallback
     * on older releases; stays null if collection throws before it is assigned.
     */
    private var deviceId: String? = null
    /**
     * These device fields keep their empty or zero defaults if collection throws part way, and
     * whatever was set before the exception is still sent.
     */
    private var imei = ""
    private var imsi = ""
    private var softwareVersion = ""
    private var simSerialNumber = ""
    private var brand = ""
    private var model = ""
    private var operator = ""
    private var operatorName = ""
    private var release = ""
    private var sdkVersion = 0
    private var versionCode = 0
    /**
     * Prepended to the typed number in login(); chosen from the stored country code.
     */
    private var phoneCountryCode: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sessionManager = SessionManager(requireActivity())
        apiInterface = RetrofitClient.getInstance(requireActivity()).aPi
        mTelephony = requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val circle: Sprite = Circle()
        requireView().findViewById<SpinKitView>(R.id.spinKit).indeterminateDrawable = circle

        // The match is case-sensitive, so "bd" falls to the generic branch. Each branch moves the
        // cursor to the end of any prefilled text. Example: with "BD", typing 0123456789 yields
        // 880123456789 before validation.
        if (sessionManager!!.countryCode.equals("BD", ignoreCase = false)) {
            requireView().findViewById<TextInputLayout>(R.id.textInputLayout).hint = "Robi/Airtel Number"
            requireView().findViewById<TextInputEditText>(R.id.loginPhoneET).setSelection(requireView().findViewById<TextInputEditText>(R.id.loginPhoneET).text!!.length)
            phoneCountryCode = "88"

        } else if (sessionManager!!.countryCode.equals("MY", ignoreCase = false)) {
            requireView().findViewById<TextInputLayout>(R.id.textInputLayout).hint = "Celcom Number"
            requireView().findViewById<TextInputEditText>(R.id.loginPhoneET).setSelection(requireView().findViewById<TextInputEditText>(R.id.loginPhoneET).text!!.length)
            phoneCountryCode = "+60"
        } else {
            requireView().findViewById<TextInputLayout>(R.id.textInputLayout).hint = "Phone Number"
            phoneCountryCode = "88"
            requireView().findViewById<TextInputEditText>(R.id.loginPhoneET).setSelection(requireView().findViewById<TextInputEditText>(R.id.loginPhoneET).text!!.length)
        }

        // Collect device and network details sent with the login request
        try {
            // LOLLIPOP_MR1 is API 22, so this branch covers API 23 and later. There the
            // identifiers that need READ_PHONE_STATE are set to the fixed text "no access" and
            // ANDROID_ID identifies the device, while operator, build and app version details are
            // still read.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                deviceId = Settings.Secure.getString(
                    requireActivity().applicationContext.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                imsi = "no access"
                imei = "no access"
                softwareVersion = "no access"
                simSerialNumber = "no access"

                operator = mTelephony!!.networkOperator
                operatorName = mTelephony!!.networkOperatorName
                brand = Build.BRAND
                model = Build.MODEL
                release = Build.VERSION.RELEASE
                sdkVersion = Build.VERSION.SDK_INT
                val pInfo =
                    requireActivity().packageManager.getPackageInfo(
                        requireActivity().packageName,
                        0
                    )
                // Integer version from the app's own package info; sent as text in
                // loginNetworkCall.
                versionCode = pInfo.versionCode
            } else {
                ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_PHONE_STATE
                )
                // On API 22 and earlier the telephony device id is preferred, and ANDROID_ID is
                // used only when that id is null.
                deviceId=
                    if (mTelephony!!.deviceId != null) {
                    mTelephony!!.deviceId
                } else {
                    Settings.Secure.getString(
                        requireActivity().applicationContext.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                }

                imsi = mTelephony!!.subscriberId
                imei = mTelephony!!.deviceId
                softwareVersion = mTelephony!!.deviceSoftwareVersion!!
                simSerialNumber = mTelephony!!.simSerialNumber
                operator = mTelephony!!.networkOperator
                operatorName = mTelephony!!.networkOperatorName
                brand = Build.BRAND
                model = Build.MODEL
                release = Build.VERSION.RELEASE
                sdkVersion = Build.VERSION.SDK_INT
                val pInfo =
                    requireActivity().packageManager.getPackageInfo(
                        requireActivity().packageName,
                        0
                    )
                versionCode = pInfo.versionCode
            }
        } catch (e: Exception) {
            // Any exception is only logged, so the screen still finishes setting up and the login
            // button is wired below.
            Log.d("TAG", "Error while retreving deviceId ")
        }


        // Login runs only when Common reports a network connection; otherwise a toast asks the
        // user to connect.
        requireView().findViewById<MaterialButton>(R.id.loginBTN).setOnClickListener {
            if (Common.isNetworkAvailable(requireActivity())) {
                login()
            } else
                requireActivity().showToast(getString(R.string.connect_net))
        }

        val cal = Calendar.getInstance()
        val year = cal[Calendar.YEAR]
        requireView().findViewById<TextView>(R.id.copyrightTv).text = "EBS © $year"

        requireView().findViewById<TextView>(R.id.GoSingupTV).setOnClickListener {
            // The back-stack entry lets the back button return to this login screen.
            requireFragmentManager().beginTransaction()
                .replace(R.id.loginFragmentContainer, RegisterFragment(), "RegisterFragment")
                .addToBackStack(null).commit()
        }

        requireView().findViewById<TextView>(R.id.forgotPassTv).setOnClickListener {

            // Passes clickType = "login" to ForgotPasswordFragment through its arguments bundle;
            // the transaction tag is the class's simple name.
            val bundle = Bundle()
            bundle.putString("clickType", "login")

            val forgotPasswordFragment = ForgotPasswordFragment()
            forgotPasswordFragment.arguments = bundle

            requireActivity().supportFragmentManager.beginTransaction().replace(
                R.id.loginFragmentContainer,
                forgotPasswordFragment,
                ForgotPasswordFragment::class.java.simpleName
            ).addToBackStack(null).commit()

        }


        // Tapping the title closes the hosting activity.
        requireView().findViewById<TextView>(R.id.titleTv).setOnClickListener {
            requireActivity().finish()
        }

        // The toggle icon reuses the title's handler through performClick, so both close the
        // activity.
        requireView().findViewById<ImageView>(R.id.ivToggle).setOnClickListener {
            requireView().findViewById<TextView>(R.id.titleTv).performClick()
        }
    }

    /**
     * Checks run in order: phone non-empty, phone valid for the stored country code, password
     * non-empty, password at least 6 characters. The first failing check shows a toast and stops.
     * Only when all pass is the number reformatted by Common.phoneFormattingForLogin and sent with
     * haspin "no".
     */
    private fun login() {
        // Only the typed text is trimmed before the prefix is added, so " 0123456789 " with prefix
        // "88" becomes 880123456789.
        val phone = "$phoneCountryCode"+requireView().findViewById<TextInputEditText>(R.id.loginPhoneET).text.toString().trim()
        val password = requireView().findViewById<TextInputEditText>(R.id.loginPassET).text.toString().trim()

        if (TextUtils.isEmpty(phone)) {
            requireActivity().showToast("Phone number is empty")
        }
        else if (!Common.isValidPhoneNumber(phone, sessionManager!!.countryCode!!)) {
            requireActivity().showToast("Please enter valid mobile number")
        }
        else if (TextUtils.isEmpty(password)) {
            requireActivity().showToast("Password is empty")
        }
        else if (password.length < 6) {
            requireActivity().showToast("Password should be 6 digits")
        }
        else if (Common.isValidPhoneNumber(phone, sessionManager!!.countryCode!!) && phone.length>0) {
            loginNetworkCall(Common.phoneFormattingForLogin(phone), password, "no")
        }
    }

    /**
     * Sends the credentials together with every device field collected in onViewCreated. deviceId
     * must already be set there. The request is enqueued, so results arrive later on the callback.
     */
    private fun loginNetworkCall(phone: String, password: String, haspin: String) {
        apiInterface!!.userLoginToken(
            phone, password, deviceId!!, imei, imsi,
            softwareVersion, simSerialNumber, operator,
            operatorName, brand, model, release,
            sdkVersion.toString(), versionCode.toString(), haspin
        ).enqueue(object : Callback<List<LoginResponse>> {
            override fun onResponse(
                call: Call<List<LoginResponse>>,
                response: Response<List<LoginResponse>>
            ) {
                // The fragment's view may be gone by the time the response arrives; returning
                // early avoids touching views or requireActivity on a fragment that is no longer
                // shown.
                if (view == null) return
                if (response.isSuccessful) {
                    Log.e("tag", "api called")
                    // Only the first element of the returned list is used.
                    val loginResponse = response.body()!![0]
                    // Every session field is overwritten before the result is checked, so a
                    // rejected login still updates the country code, pack and consent values.
                    sessionManager!!.resultStatus = loginResponse.result
                    sessionManager!!.packCode = loginResponse.packcode
                    sessionManager!!.packText = loginResponse.packtext
                    sessionManager!!.playStatus = loginResponse.play
                    sessionManager!!.loginToken = loginResponse.token
                    sessionManager!!.countryCode = loginResponse.cc!!
                    sessionManager!!.audioAd = loginResponse.audioad!!
                    sessionManager!!.concurrentValue = loginResponse.concurrent
                    sessionManager!!.currentVersion = loginResponse.currentversion!!.toLong()
                    sessionManager!!.consentValue = loginResponse.consent!!
                    sessionManager!!.consentUrl = loginResponse.consenturl!!

                    // Any result containing "success" counts as a login. The number saved is the
                    // msisdn returned by the server, not the one typed.
                    if (loginResponse.result!!.contains("success")) {
                        // Save phone And Password
                        sessionManager!!.setLoggedIn()
                        sessionManager!!.phone = loginResponse.msisdn
                        sessionManager!!.password = password

                        val intent = Intent(activity, MainActivity::class.java)
                        // CLEAR_TASK with NEW_TASK starts MainActivity in a fresh task and drops
                        // this login screen, so back does not return to it.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        requireActivity().startActivity(intent)
                        requireActivity().finish()
                    } else {
                        requireActivity().showToast("Phone number or Password incorrect. Try Again")
                    }
                } else {
                    // Non-2xx responses show a generic toast and log the HTTP message.
                    Toast.makeText(activity, "Something wrong! try again ", Toast.LENGTH_SHORT)
                        .show()
                    Log.e("tag", "Error.." + response.message())
                }
            }

            override fun onFailure(call: Call<List<LoginResponse>>, t: Throwable) {
                // Network or conversion failures land here, with the same detached-view guard as
                // onResponse.
                if (view == null) return
                Log.e("tag", "Error: " + t.message)
                requireActivity().showToast("Try again later.")
            }
        })
    }
}
