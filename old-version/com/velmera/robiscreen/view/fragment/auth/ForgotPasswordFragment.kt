/*
 * Shows a password-reset screen that takes a phone number, puts a dial prefix chosen from the
 * session's country code in front of it, and sends it with device and network details to the
 * backend's forgot-password call. onViewCreated sets the prefix, the spinner and the device
 * fields, then wires the button, and sendPassword reads those fields when the button is pressed,
 * so it relies on onViewCreated having run first. While the request runs, the input and button are
 * hidden and the spinner is shown. On failure or an unsuccessful reply they are shown again, and
 * on success the login fragment replaces this screen.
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
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.auth.SignupResponse
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showToast
import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.Circle
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordFragment : Fragment() {
    private lateinit var sessionManager: SessionManager
    /**
     * Filled from ANDROID_ID or the telephony device ID in onViewCreated, and stays null if that
     * block throws before assigning it.
     */
    private var deviceId: String? = null
    /**
     * These device fields start as empty strings and are sent as they are if onViewCreated's try
     * block throws before reaching them.
     */
    private var imsi = ""
    private var imei = ""
    private var softwareVersion = ""
    private var simSerialNumber = ""
    private var brand = ""
    private var model = ""
    private var operator = ""
    private var operatorName = ""
    private var release = ""
    private var sdkVersion = 0
    private var versionCode = 0
    private lateinit var apiInterface: ApiInterface
    private lateinit var mTelephony: TelephonyManager
    /**
     * Joined in front of the typed digits by sendPassword, so "88" plus "01812345678" becomes
     * "8801812345678".
     */
    private lateinit var phoneCountryCode: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared first, then overwritten by whichever country branch below runs.
        phoneCountryCode = ""
        sessionManager = SessionManager(requireActivity())
        apiInterface = RetrofitClient.getInstance(requireActivity()).getAPi()
        mTelephony = requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val circle: Sprite = Circle()
        requireView().findViewById<SpinKitView>(R.id.spinKit).setIndeterminateDrawable(circle)
        // "BD" gives prefix "88", "MY" gives "+60" with the plus sign included, and any other
        // code, null too, falls back to "88".
        if (sessionManager.countryCode == "BD") {
            requireView().findViewById<TextInputLayout>(R.id.textInputLayout)
                .setHint("Robi/Airtel Number")
            phoneCountryCode = "88"
            // Moves the cursor to the end of any text already in the field.
            requireView().findViewById<TextInputEditText>(R.id.loginPhoneET)
                .setSelection(requireView().findViewById<TextInputEditText>(R.id.loginPhoneET).text!!.length)
        } else if (sessionManager.countryCode == "MY") {
            requireView().findViewById<TextInputLayout>(R.id.textInputLayout)
                .setHint("Celcom Number")
            phoneCountryCode = "+60"
            requireView().findViewById<TextInputEditText>(R.id.loginPhoneET)
                .setSelection(requireView().findViewById<TextInputEditText>(R.id.loginPhoneET).text!!.length)
        } else {
            requireView().findViewById<TextInputLayout>(R.id.textInputLayout)
                .setHint("Phone Number")
            phoneCountryCode = "88"
            requireView().findViewById<TextInputEditText>(R.id.loginPhoneET)
                .setSelection(requireView().findViewById<TextInputEditText>(R.id.loginPhoneET).text!!.length)
        }

        try {
            // Above API 22 the identity comes only from ANDROID_ID and the four SIM and hardware
            // fields are fixed at "no access". On 22 and below they are read from
            // TelephonyManager.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                deviceId = Settings.Secure.getString(
                    requireActivity().applicationContext.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                imsi = "no access"
                imei = "no access"
                softwareVersion = "no access"
                simSerialNumber = "no access"
                operator = mTelephony.networkOperator
                operatorName = mTelephony.networkOperatorName
                brand = Build.BRAND
                model = Build.MODEL
                release = Build.VERSION.RELEASE
                sdkVersion = Build.VERSION.SDK_INT
                versionCode =
                    requireActivity().packageManager.getPackageInfo(
                        requireActivity().packageName,
                        0
                    ).versionCode
            } else {
                ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_PHONE_STATE
                )
                // Uses the telephony device ID when present and falls back to ANDROID_ID when it
                // is null.
                deviceId =
                    if (mTelephony.deviceId != null) mTelephony.deviceId else Settings.Secure.getString(
                        requireActivity().applicationContext.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                imsi = mTelephony.subscriberId
                imei = mTelephony.deviceId
                // The !! throws when the software version is null, which jumps to the catch and
                // leaves the fields below at their defaults.
                softwareVersion = mTelephony.deviceSoftwareVersion!!
                simSerialNumber = mTelephony.simSerialNumber
                operator = mTelephony.networkOperator
                operatorName = mTelephony.networkOperatorName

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
            // Any exception in either branch is only logged. Fields assigned before the throw keep
            // their values and the rest keep their defaults, so the screen still opens.
            Log.d("TAG", "Error while retreving deviceId ")
        }
        // The request is sent only when Common reports a network. Otherwise a toast is shown and
        // nothing else changes.
        requireView().findViewById<MaterialButton>(R.id.forgotBTN).setOnClickListener {
            if (Common.isNetworkAvailable(requireActivity())) {
                sendPassword()
            } else {
                showToast(requireActivity(), getString(R.string.connect_net))
            }
        }

        // Tapping the title goes back, and the toggle icon forwards its tap to the title through
        // performClick, so both share one handler.
        requireView().findViewById<TextView>(R.id.titleTv).setOnClickListener { requireActivity().onBackPressed() }
        requireView().findViewById<ImageView>(R.id.ivToggle).setOnClickListener {
            requireView().findViewById<TextView>(
                R.id.titleTv
            ).performClick()
        }
    }

    /**
     * Checks the prefixed number, then sends the asynchronous forgot-password request and switches
     * between the form and the spinner according to the result.
     */
    private fun sendPassword() {
        // Builds the number from the prefix set in onViewCreated plus the raw field text, with no
        // trimming.
        var phoneNumber = "$phoneCountryCode${requireView().findViewById<TextInputEditText>(R.id.loginPhoneET).text}"

        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(requireActivity(), "Phone number is empty")
        } else if (!Common.isValidPhoneNumber(phoneNumber, sessionManager.countryCode!!)) {
            showToast(requireActivity(), "Please enter valid mobile number")
        } else {
            // Hiding the input and the button means no second request can start while this one is
            // pending.
            requireView().findViewById<TextInputLayout>(R.id.textInputLayout).visibility = View.GONE
            requireView().findViewById<MaterialButton>(R.id.forgotBTN).visibility = View.GONE
            requireView().findViewById<SpinKitView>(R.id.spinKit).visibility = View.VISIBLE
            // The first argument is the literal "forget". The number goes through
            // Common.phoneFormattingForLogin first, and the two integers are sent as strings.
            apiInterface.forgotPassword(
                "forget",
                Common.phoneFormattingForLogin(phoneNumber),
                deviceId!!,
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
                versionCode.toString()
            ).enqueue(object :
                Callback<SignupResponse> {
                override fun onFailure(call: Call<SignupResponse>, t: Throwable) {
                    // The callback can arrive after the view is destroyed, and requireView or
                    // requireActivity would throw then, so it returns early.
                    if (view == null) return
                    showToast(requireActivity(), getString(R.string.try_again))
                    Log.e("tag", "Exception " + t.message)
                    // Shows the form again so the user can retry after the failure.
                    requireView().findViewById<SpinKitView>(R.id.spinKit).visibility = View.GONE
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayout).visibility =
                        View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.forgotBTN).visibility = View.VISIBLE
                }

                override fun onResponse(
                    call: Call<SignupResponse>,
                    response: Response<SignupResponse>
                ) {
                    if (view == null) return
                    if (response.isSuccessful) {
                        val signupResponse = response.body()!!

                        // Swaps in a new LoginFragment tagged "LoginFragment" inside
                        // loginFragmentContainer. The spinner is not hidden here because this
                        // screen is replaced.
                        fragmentManager!!.beginTransaction().replace(
                            R.id.loginFragmentContainer,
                            LoginFragment(),
                            "LoginFragment"
                        ).commit()

                        // Shows the server's message. The commit above is only scheduled, so the
                        // activity is still available at this point.
                        showToast(requireActivity(), signupResponse.message)
                    } else {
                        // A non-2xx reply shows the generic retry text instead of any server
                        // message, then restores the form the same way onFailure does.
                        showToast(requireActivity(), getString(R.string.try_again))
                        requireView().findViewById<SpinKitView>(R.id.spinKit).visibility =
                            View.GONE
                        requireView().findViewById<TextInputLayout>(R.id.textInputLayout).visibility =
                            View.VISIBLE
                        requireView().findViewById<MaterialButton>(R.id.forgotBTN).visibility =
                            View.VISIBLE
                    }
                }
            })
        }
    }

}
