/*
 * Shows a bottom-sheet message whose single action button is chosen by a "type" argument:
 * subscription opens SubActivity, logout collects device details and posts a logout request, and
 * any other type hides the button. onViewCreated reads the arguments, sets the text and wires the
 * click listeners that route control. For logout, initDeviceInfo must fill the device fields
 * before logoutRequest reads them, because the request sends whatever those fields hold at that
 * moment. The Retrofit callback clears the session and finishes the host activity only when the
 * server's first result reports "success".
 */
package com.velmera.robiscreen.view.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

import com.velmera.robiscreen.MainActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.auth.LogoutResponse
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showToast
import com.velmera.robiscreen.view.activity.SubActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PopupBottomSheetFragment : BottomSheetDialogFragment() {
    var sessionManager: SessionManager? = null
    private var mTelephony: TelephonyManager? = null
    private lateinit var apiInterface: ApiInterface
    /**
     * Both are filled from the fragment arguments; an empty infoText keeps the layout's own
     * message text.
     */
    var infoText: String? = ""
    var type: String? = ""
    private var isLoginClick: Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_popup_bottom_sheet, container, false)
    }

    /**
     * Written by initDeviceInfo and sent unchanged by logoutRequest; if initDeviceInfo stops early
     * on an exception, the remaining fields keep their empty string or zero values.
     */
    private var deviceId = ""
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sessionManager = SessionManager(requireActivity())

        apiInterface = RetrofitClient.getInstance(requireActivity()).getAPi()
        val bundle = this.arguments
        if (bundle != null) {
            infoText = bundle.getString("infoText")
            // The "" default gives type a non-null value when the arguments carry no "type" key.
            type = bundle.getString("type", "")
        }


        if (!infoText.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.messageTv).text = infoText
        }

        // Matching uses contains, so a value such as "subscription_logout" takes the subscription
        // branch, because that branch is checked before logout.
        if (type!!.contains("subscription")) {
            requireView().findViewById<MaterialButton>(R.id.button).text = "Subscription"

        } else {
            if (type!!.contains("logout")) {
                requireView().findViewById<MaterialButton>(R.id.button).text = "Logout"

            } else {
                requireView().findViewById<MaterialButton>(R.id.button).visibility = View.GONE
            }
        }


        requireView().findViewById<ImageView>(R.id.closeiV).setOnClickListener {
            // This check is separate from the button branches, so a "subStatus" type relaunches
            // MainActivity on close whatever the button shows.
            if (type!!.contains("subStatus")) {
                val i = Intent(activity, MainActivity::class.java)
                requireActivity().startActivity(i)
            }
            dismiss()
        }

        requireView().findViewById<MaterialButton>(R.id.button).setOnClickListener {
            if (type!!.contains("subscription")) {
                val i = Intent(activity, SubActivity::class.java)
                requireActivity().startActivity(i)
                // Finishing the host removes it from the back stack, so pressing back in
                // SubActivity does not return to it.
                requireActivity().finish()

            } else {
                if (type!!.contains("logout")) {

                    initDeviceInfo()
                    // initDeviceInfo runs synchronously, so the fields are set before the request
                    // is built.
                    logoutRequest(requireActivity())


                } else {
                    dismiss()
                }
            }

            // The sheet closes right after the request is queued; the response is handled later in
            // the callback.
            dismiss()
        }
    }

    /**
     * The activity is passed in and captured because the fragment may already be dismissed when
     * the response arrives, and requireActivity would then throw. Phone, password and isMsisdn
     * come from SessionManager, and the literal "logout" is sent as the last argument.
     */
    private fun logoutRequest(myActivity: FragmentActivity) {

        apiInterface.deviceLogOut(
            sessionManager!!.phone,
            sessionManager!!.password!!,
            deviceId,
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
            sessionManager!!.isMsisdn!!,
            "logout"
        ).enqueue(object : Callback<List<LogoutResponse>> {
            // Network or parsing failures only log the cause and show the generic error; the
            // session is left untouched.
            override fun onFailure(call: Call<List<LogoutResponse>>, t: Throwable) {
                Log.e("tag", "Exception " + t.message)
                showToast(myActivity, myActivity.getString(R.string.something_wrong))

            }

            override fun onResponse(
                call: Call<List<LogoutResponse>>,
                response: Response<List<LogoutResponse>>
            ) {
                if (response.isSuccessful) {
                    // Only the first element of the returned list is inspected.
                    val data = response.body()!![0]
                    // The result must equal "success" exactly; any other value shows the generic
                    // error, and the session stays logged in.
                    if (data.result == "success") {
                        Log.e("tag", data.changetext)


                        // The session is cleared before the activity finishes, so the stored login
                        // is gone even if finish throws.
                        sessionManager!!.logout()
                        showToast(myActivity, data.changetext)



                        try {
                            myActivity.finish()


                        } catch (e: Exception) {
                            Log.e("tag", e.toString())

                        }


                    } else {
                        showToast(myActivity, myActivity.getString(R.string.something_wrong))

                    }
                } else {
                    showToast(myActivity, myActivity.getString(R.string.something_wrong))

                }
            }

        })

    }

    /**
     * Fills the device fields in one of two ways, chosen by SDK level. For example, SDK_INT 23 is
     * above LOLLIPOP_MR1 (22) and sends only ANDROID_ID with "no access" placeholders, while
     * SDK_INT 22 reads the identifiers from TelephonyManager. Any exception is logged, and fields
     * not yet assigned keep their earlier values.
     */
    private fun initDeviceInfo() {
        try {
            mTelephony = requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

            // Newer releases no longer expose hardware identifiers, so only the Android ID is used
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                deviceId = Settings.Secure.getString(
                    requireActivity().contentResolver,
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
                versionCode = requireActivity().packageManager.getPackageInfo(
                    requireActivity().packageName,
                    0
                ).versionCode
            } else {
                ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_PHONE_STATE
                )

                // When the telephony device id is null, ANDROID_ID is used instead, so deviceId
                // still gets a value from Settings.Secure.
                deviceId =
                    if (mTelephony!!.deviceId != null) mTelephony!!.deviceId else Settings.Secure.getString(
                        requireActivity().contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                // These telephony getters can require READ_PHONE_STATE; if one throws, the outer
                // catch logs the exception and the assignments after it are skipped.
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
                versionCode = requireActivity().packageManager.getPackageInfo(
                    requireActivity().packageName,
                    0
                ).versionCode
            }
        } catch (e: Exception) {

            Log.e("tag", "Exception " + e.message)
        }
    }


}
