/*
 * Shows a phone-number sign-up form, gathers device and network details, and submits them with the
 * number through the API client. onViewCreated must run before signUp, because it sets the
 * session, API client, country prefix and device fields that signUp reads. The request runs
 * asynchronously. Its callbacks restore the form on failure or on an unsuccessful response, and
 * replace this screen with LoginFragment on success.
 */
package com.velmera.robiscreen.view.fragment.auth

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.auth.SignupResponse
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showToast
import com.github.ybq.android.spinkit.style.Circle

import kotlinx.android.synthetic.main.fragment_register.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterFragment : Fragment() {

    private lateinit var sessionManager: SessionManager
    private var apiInterface: ApiInterface? = null
    private var mTelephony: TelephonyManager? = null
    private var deviceId: String? = null
    private var versionCode = 0
    /**
     * Device fields start as empty strings so signUp can still send them if collection in
     * onViewCreated stops partway; deviceId has no default and must be set before signUp reads it.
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
    private var phoneCountryCode = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sessionManager = SessionManager(requireActivity())
        apiInterface = RetrofitClient.getInstance(requireActivity()).getAPi()
        mTelephony =
            requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val circle = Circle()
        spinKit.indeterminateDrawable = circle

        // The stored country code picks the input hint and the prefix put before the typed number;
        // any code other than BD or MY gets the same "88" prefix as BD.
        if (sessionManager.countryCode == "BD") {
            textInputLayout.hint = "Robi/Airtel Number"
            phoneCountryCode = "88"
            // Moves the cursor after any existing text so typing appends to it.
            registerPhoneET.setSelection(registerPhoneET.text!!.length)
        } else if (sessionManager.countryCode == "MY") {
            textInputLayout.hint = "Celcom Number"
            phoneCountryCode = "+60"
            registerPhoneET.setSelection(registerPhoneET.text!!.length)
        } else {
            textInputLayout.hint = "Phone Number"
            phoneCountryCode = "88"
            registerPhoneET.setSelection(registerPhoneET.text!!.length)
        }

        try {
            // Above API 22 the hardware and SIM identifiers are not read and get the placeholder
            // "no access"; the device id comes from ANDROID_ID instead.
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
                // The version code is read from this app's own package info, with no extra flags.
                versionCode =
                    requireActivity().packageManager.getPackageInfo(
                        requireActivity().packageName,
                        0
                    ).versionCode

            } else {
                // The result is not used; a missing permission surfaces as an exception below
                ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_PHONE_STATE
                )
                // Prefers the telephony device id and falls back to ANDROID_ID when that returns
                // null.
                deviceId =
                    if (mTelephony!!.deviceId != null) mTelephony!!.deviceId else Settings.Secure.getString(
                        requireActivity().applicationContext.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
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
                versionCode =
                    requireActivity().packageManager.getPackageInfo(
                        requireActivity().packageName,
                        0
                    ).versionCode
            }
        } catch (e: Exception) {
            // Any exception here, such as a missing permission or a forced null, skips the
            // remaining assignments and leaves those fields at their defaults; the screen still
            // finishes setting up.
            Log.d("TAG", "Error while retreving deviceId ")
        }

        // Sign-up only starts when Common reports a network; otherwise the user just gets a toast.
        registerBTN.setOnClickListener {
            if (Common.isNetworkAvailable(requireActivity())) {
                signUp()
            } else {
                requireContext().showToast("Please connect to internet")
            }
        }
        loginTv.setOnClickListener {
            // Popping with a null name and the inclusive flag clears the whole back stack, so
            // pressing back from the login screen does not return here.
            requireFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            requireFragmentManager().beginTransaction()
                .replace(
                    R.id.loginFragmentContainer, LoginFragment(),
                    LoginFragment::class.java.simpleName
                ).commit()
        }
        titleTv.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Reuses the title's click handler, so both views trigger the activity's back behaviour.
        ivToggle.setOnClickListener {
            titleTv.performClick()
        }

    }

    private fun signUp() {
        // Joins the country prefix and the typed text, e.g. prefix "88" and input "0123" give
        // "880123".
        val mobileNumber = phoneCountryCode + registerPhoneET.text

        if (TextUtils.isEmpty(mobileNumber.toString())) {
            requireActivity().showToast("Phone number is empty")
        } else if (!Common.isValidPhoneNumber(
                mobileNumber.toString(),
                sessionManager.countryCode!!
            )
        ) {
            requireActivity().showToast("Please enter valid mobile number")
        } else {
            // The form is hidden and the spinner shown while the request is in flight; each
            // callback path that stays on this screen shows the form again.
            textInputLayout.visibility = View.INVISIBLE
            registerBTN.visibility = View.INVISIBLE
            spinKit.visibility = View.VISIBLE
            // The number is reformatted by Common.phoneFormattingForLogin before sending, and the
            // numeric device fields are sent as strings.
            apiInterface!!.signUp(
                Common.phoneFormattingForLogin(mobileNumber.toString()),
                deviceId!!, imei, imsi, softwareVersion, simSerialNumber, operator, operatorName,
                brand, model, release, sdkVersion.toString(), versionCode.toString()
            ).enqueue(
                object : Callback<SignupResponse> {
                    override fun onFailure(call: Call<SignupResponse>, t: Throwable) {
                        // Callbacks can arrive after the view is destroyed; returning when view is
                        // null keeps the code from touching synthetic views that no longer exist.
                        if (view == null) return
                        activity!!.showToast(getString(R.string.try_again))
                        Log.e("tag", "Exception " + t.message)
                        spinKit.visibility = View.GONE
                        textInputLayout.visibility = View.VISIBLE
                        registerBTN.visibility = View.VISIBLE
                    }

                    override fun onResponse(
                        call: Call<SignupResponse>, response: Response<SignupResponse>
                    ) {
                        if (view == null) return
                        // On success the container shows LoginFragment and the server's message is
                        // toasted; the form is not restored because this fragment is replaced.
                        if (response.isSuccessful) {
                            val responseModel = response.body()!!
                            fragmentManager!!.beginTransaction().replace(
                                R.id.loginFragmentContainer, LoginFragment(),
                                "LoginFragment"
                            ).commit()
                            activity!!.showToast(responseModel.message)
                        } else {
                            // A non-successful HTTP response restores the form without any toast,
                            // unlike onFailure.
                            textInputLayout.visibility = View.VISIBLE
                            registerBTN.visibility = View.VISIBLE
                            spinKit.visibility = View.GONE
                        }
                    }
                })
        }

    }
}
