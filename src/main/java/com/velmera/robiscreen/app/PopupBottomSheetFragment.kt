/*
 * Bottom sheet dialog that shows a message and one action chosen by a type string from its
 * arguments: open the subscription screen, log the device out, or show no action button. Views,
 * session and API client are set up in onViewCreated, and the click handlers use them later.
 * Logout first fills the device fields through initDeviceInfo. Then logoutRequest sends them with
 * the session credentials asynchronously and, on a success result, clears the session and finishes
 * the host activity.
 */
package com.velmera.robiscreen.app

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
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.ApiInterface
import com.velmera.robiscreen.app.network.RetrofitClient
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.FragmentPopupBottomSheetBinding
import com.velmera.robiscreen.modules.auth.model.LogoutResponse
import com.velmera.robiscreen.modules.subscription.subscribe.view.SubActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PopupBottomSheetFragment() : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentPopupBottomSheetBinding
    /**
     * Message body; when it is null or empty, the layout's own text stays shown.
     */
    var infoText: String? ="";
    /**
     * Matched by substring: "subscription", "logout" and "subStatus" select behaviour, and any
     * other value hides the action button.
     */
    var type: String? ="";
    /**
     * Created in onViewCreated, and logoutRequest dereferences it with !!, so logout can only run
     * after the view exists.
     */
    var sessionManager: SessionManager? = null
    private var apiInterface: ApiInterface? = null
    private var isLoginClick = true
    /**
     * These device fields are filled by initDeviceInfo and sent as they are by logoutRequest; any
     * field not reached before an exception keeps its "" or 0 default.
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
    private var mTelephony: TelephonyManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPopupBottomSheetBinding.inflate(inflater,container,false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sessionManager =  SessionManager(requireActivity())
        apiInterface = RetrofitClient.getInstance(requireActivity()).api
        // An absent "infoText" key yields null, replacing the empty default; an absent "type" gives "".
        if(arguments!=null){
            infoText = arguments?.getString("infoText")
            type = arguments?.getString("type", "")
        }
        if(!infoText.isNullOrEmpty()){
            binding.messageTv.text = infoText
        }

        // Subscription is tested before logout, so a type containing both shows "Subscription";
        // "subStatus" matches neither because the match is case-sensitive, so the button is
        // hidden.
        if(type!!.contains("subscription")){
            binding.button.text = "Subscription"
        }else if(type!!.contains("logout")){
            binding.button.text = "Logout"
        }
        else{
            binding.button.visibility = View.GONE
        }
        binding.closeiV.setOnClickListener{
            // Only for subStatus does closing also open MainActivity; the host activity is not
            // finished here.
            if(type!!.contains("subStatus")){
                 val intent = Intent(getActivity(), MainActivity::class.java)
                 requireActivity().startActivity(intent)
            }
            dismiss()
        }
        binding.button.setOnClickListener{
            // Subscription replaces the host activity with SubActivity by finishing the host after
            // the launch.
            if(type!!.contains("subscription")){
                val intent = Intent(getActivity(), SubActivity::class.java)
                requireActivity().startActivity(intent)
                requireActivity().finish()
            }else if(type!!.contains("logout")){
                // Device info is collected first because logoutRequest reads these fields when it
                // builds the call.
                initDeviceInfo()
                logoutRequest(requireActivity())
            }
            else{
                dismiss()
            }
            // Runs after every branch, so the sheet closes at once while the logout call is still
            // pending.
            dismiss()
        }
    }
    /**
     * The activity is passed in rather than read from the fragment because the sheet is already
     * dismissed when the callback runs, and requireActivity() throws once the fragment is
     * detached.
     */
    private fun logoutRequest(myActivity: FragmentActivity) {
        // Sends the stored phone, password and isMsisdn plus the device fields, with sdkVersion
        // and versionCode as strings and a fixed "logout" action; a null password or isMsisdn
        // throws here through !!.
        apiInterface!!.deviceLogOut(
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
            // Called on a transport or parsing failure; only the generic error toast is shown.
            override fun onFailure(call: Call<List<LogoutResponse>>, t: Throwable) {
                Log.e("tag","Exception "+t.message)
                showToast(myActivity, myActivity.getString(R.string.something_wrong))
            }

            override fun onResponse(
                call: Call<List<LogoutResponse>>,
                response: Response<List<LogoutResponse>>
            ) {
                // Non-2xx responses and results other than "success" both end in the generic
                // toast.
                if (response.isSuccessful) {
                    // Only the first element of the returned list is inspected.
                    val mResponse = response.body()!![0]
                    // On an exact "success" match the session is cleared, the server's changetext
                    // is shown and the host activity is finished.
                    if (mResponse.result == "success") {
                        Log.e("tag",mResponse.changetext)
                        sessionManager!!.logout()
                        showToast(myActivity, mResponse.changetext)
                        try {
                            myActivity.finish()
                        } catch (e: Exception) {
                            Log.e("tag",e.toString())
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
     * Branches on API level: above LOLLIPOP_MR1 (API 23 and up), the SIM and hardware identifiers
     * become "no access" and ANDROID_ID serves as the device id; older devices read these values
     * from TelephonyManager. Any exception is caught and logged, and fields not yet set keep their
     * earlier values.
     */
    private fun initDeviceInfo() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                deviceId = Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)
                imsi = "no access"
                imei = "no access"
                softwareVersion = "no access"
                simSerialNumber = "no access"
                mTelephony = requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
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
                mTelephony = requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Falls back to ANDROID_ID when the telephony device id is null.
                deviceId =
                    if (mTelephony!!.deviceId != null) {
                        mTelephony!!.deviceId
                    } else {
                        Settings.Secure.getString(
                            requireActivity().contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                    }
                imsi = mTelephony!!.subscriberId
                imei = mTelephony!!.deviceId
                // If deviceSoftwareVersion is null, !! throws; the catch then leaves
                // simSerialNumber through versionCode unchanged, so versionCode stays 0 and is
                // sent as "0".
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
            Log.e("tag","Exception "+e.message)
        }
    }

}
