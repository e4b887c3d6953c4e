/*
 * Lists subscription packs in a horizontal RecyclerView and lets the user subscribe to a pack or
 * unsubscribe from one. Packs come from SubscribeViewModel as LiveData of Resource values: Success
 * fills the adapter and status text, and Error shows the exception layout. Tapping a pack stores
 * its name and then runs loginCheck. With no stored phone that opens AuthActivity; otherwise
 * msisdnCheck queries the MSISDN endpoint, offers a renewal choice, and subRequest calls getSDP
 * and opens SdpWebViewActivity with the returned url. The unsubscribe path asks for confirmation,
 * calls the ViewModel, saves the returned play status and returns to MainActivity. SessionManager,
 * the shared ProgressDialog pd, renuItem and listOfPackage are the state these steps pass between
 * them.
 */
package com.velmera.robiscreen.modules.subscription.subscribe.view

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.MainActivity
import com.velmera.robiscreen.app.PopupBottomSheetFragment
import com.velmera.robiscreen.app.interfaces.OnItemClickListener
import com.velmera.robiscreen.app.interfaces.OnItemClickListenerUbSub
import com.velmera.robiscreen.app.network.ApiInterface
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.app.network.RetrofitClient
import com.velmera.robiscreen.app.network.RetrofitClient2
import com.velmera.robiscreen.app.util.CheckUserInfo
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.ActivitySubBinding
import com.velmera.robiscreen.modules.auth.view.AuthActivity
import com.velmera.robiscreen.modules.subscription.sdpgateway.view.SdpWebViewActivity
import com.velmera.robiscreen.modules.subscription.subscribe.adapter.PackageAdapter
import com.velmera.robiscreen.modules.subscription.subscribe.model.MsisdnResponse
import com.velmera.robiscreen.modules.subscription.subscribe.model.PackagesHistory
import com.velmera.robiscreen.modules.subscription.subscribe.model.SubResponse
import com.velmera.robiscreen.modules.subscription.subscribe.repository.SubscribeRepository
import com.velmera.robiscreen.modules.subscription.subscribe.viewmodel.SubscribeViewModel
import com.velmera.robiscreen.modules.subscription.subscribe.viewmodel.SubscribeViewModelFactory
import com.github.ybq.android.spinkit.style.Circle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The adapter's click callbacks index listOfPackage by position, so that list and the adapter
 * built from it must be replaced together, as the Success branch does.
 */
class SubActivity : AppCompatActivity() {

    lateinit var binding: ActivitySubBinding
    lateinit var myAdapter: PackageAdapter
    /**
     * Shared wait dialog: setAlertDialog swaps in a new instance, and the renewal Confirm and
     * subRequest show and dismiss whichever instance pd holds at that moment.
     */
    private lateinit var pd: ProgressDialog
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var sessionManager: SessionManager

    /**
     * Set in onCreate and set again in subRequest just before getSDP is enqueued.
     */
    private var myApi: ApiInterface? = null
    /**
     * Built from RetrofitClient2's testClient and used here only for the MSISDN lookup in
     * msisdnCheck.
     */
    private lateinit var msisdnInterface: ApiInterface
    private lateinit var retrofitClient2: RetrofitClient2

    /**
     * Starts empty and is replaced with packagesHistoryItem on each successful load.
     */
    private var listOfPackage: List<PackagesHistory> = ArrayList()
    private var msisdn = ""
    /**
     * Renewal choice sent as renewType: "0" is Auto Renewal and "1" is Without Auto Renewal. It is
     * reset to "0" every time the choice dialog is built, matching the preselected item.
     */
    private var renuItem = ""

    private lateinit var subscribeViewModel : SubscribeViewModel
    /**
     * One fragment instance, reused by every call to setMsisdnNotFoundDialog.
     */
    var bottomSheetDialogFragment: PopupBottomSheetFragment = PopupBottomSheetFragment()
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Inflates the binding before setContentView, then builds the ViewModel through its factory so
     * the repository reaches it. It creates both API clients, configures the list and starts the
     * first fetch when the network is up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModel initialization
        // Repository instance
        val repository = SubscribeRepository(application)
        val factory = SubscribeViewModelFactory(repository)
        subscribeViewModel = ViewModelProvider(this, factory).get(SubscribeViewModel::class.java)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        pd = ProgressDialog(this)
        myApi = RetrofitClient.getInstance(this).api
        retrofitClient2 = RetrofitClient2()
        // testClient is force-unwrapped, so if it is null, onCreate throws and the screen never
        // opens.
        msisdnInterface = retrofitClient2.testClient!!.create(ApiInterface::class.java)

        // The spinner stays visible until a Success with non-null data hides it.
        binding.progressBarA.indeterminateDrawable = Circle()
        binding.progressBarA.visibility = View.VISIBLE
        sessionManager = SessionManager(applicationContext)

        binding.subscriptionRVA.setHasFixedSize(true)
        binding.subscriptionRVA.setItemViewCacheSize(20)
        mLayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        binding.subscriptionRVA.layoutManager = mLayoutManager

        // Phone read from the session; it can be empty when nobody is logged in.
        msisdn = sessionManager.getPhone()

        // Observe subscription packages from ViewModel
        if (Common.isNetworkAvailable(this)) {
            if (listOfPackage.isEmpty()) {
                fetchContentFromServer(msisdn) // Fetch data through ViewModel
            } else {
                // Data already fetched, no need to fetch again
                Log.e("tag", "--- size: ${listOfPackage.size}")
            }
        } else {
            showToast(this, "Please connect to internet")
        }

        binding.pageTitle.setText("Subscription")
        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Re-runs the login check each time the screen comes back, then refetches with the current
     * stored phone so the list reflects a login or unsubscribe done elsewhere. An exception from
     * LoginCheck is logged and skips the refetch.
     */
    override fun onResume() {
        super.onResume()
        // Login check
        try {
            Common.LoginCheck(this, "subscription", false).execute()
            fetchContentFromServer(sessionManager.getPhone()) // Fetch data through ViewModel
        } catch (e: Exception) {
            Log.e("tag", e.message.toString())
        }
    }

    // Fetch subscription packages directly through ViewModel
    private fun fetchContentFromServer(msisdn: String) {
        // Each call registers an observer on the LiveData returned by getSubscriptionPackages,
        // tied to this activity's lifecycle.
        subscribeViewModel.getSubscriptionPackages(msisdn).observe(this) { resource ->

            when(resource){
                is Resource.Loading->{
                    showLogE("Loading")
                }
                is Resource.Success->{
                    showLogE("Success")
                    if (pd.isShowing) {
                        pd.dismiss()
                    }
                    resource.data?.let { packageList->
                        binding.progressBarA.visibility = View.GONE
                        listOfPackage = packageList.packagesHistoryItem

                        // An empty list leaves the previous adapter, status text and terms text as
                        // they were.
                        if(listOfPackage.size>0){

                            Log.e("tag", "--- size: ${listOfPackage.size}")

                            // The stored status and pack are read on each load, so a login or
                            // unsubscribe since onCreate is shown.
                            myAdapter = PackageAdapter(applicationContext, listOfPackage,
                                object : OnItemClickListener {
                                    // Shows the spinner, saves the tapped pack's name to the
                                    // session, then hands the pack to loginCheck.
                                    override fun onItemClickListener(view: View, position: Int) {

                                        binding.progressBarA.visibility = View.VISIBLE

                                        var msisdn = sessionManager.getPhone()
                                        val packName = listOfPackage[position].pack_name
                                        sessionManager.setPackage(packName)

                                        // loginCheck only enqueues the MSISDN request and returns,
                                        // so the spinner is hidden and the analytics event is
                                        // logged on tap, before any subscription takes place.
                                        loginCheck(msisdn, listOfPackage[position])

                                        binding.progressBarA.visibility = View.GONE
                                        val bundle = Bundle()
                                        bundle.putString("user_id", sessionManager.getPhone())
                                        bundle.putString("pack_id", listOfPackage[position].id)
                                        firebaseAnalytics.logEvent("subscribed_user", bundle)
                                    }
                                }, object : OnItemClickListenerUbSub {
                                    // Unsubscribe taps on a row go straight to the confirmation
                                    // dialog for that pack.
                                    override fun OnItemClickListenerUbSub(itemView: View, position: Int) {
                                        setAlertDialog(listOfPackage[position])
                                    }
                                }, sessionManager.getPlayStatus(), sessionManager.getPackCode())

                            binding.subscriptionRVA.adapter = myAdapter

                            var currentHistoryData = listOfPackage[0]

                            // This reads the stored status, so an unsubscribe saved below is
                            // reflected.
                            if (sessionManager.getPlayStatus() == 1) {
                                binding.subscriptionStatusTv.setText(sessionManager.getPackText())
                            } else {
                                binding.subscriptionStatusTv.setText("Subscribe any pack to enjoy more videos")
                            }
                            binding.subscriptionStatusTv.visibility = View.VISIBLE
                            binding.termsTv.visibility = View.VISIBLE
                        }
                    }
                }
                is Resource.Error->{
                    showLogE("Error")

                    // The Error resource carries its Throwable in data; when data is null, no
                    // error UI is shown.
                    resource.data?.let { result ->
                        showExceptionUI(result)
                    }
                }
                else -> {
                    showLogE("Unknown Condition in <= ${javaClass.simpleName}")
                    Toast.makeText(this, "Something wrong! Try again.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**
     * Maps the failure type to a message and icon. HttpException and any unlisted type give
     * sorry_something_wrong. IOException gives connect_net with the wifi-off icon, so a
     * SocketTimeoutException, being an IOException, shows the no-network message.
     * IllegalAccessException gives something_wrong. Every case uses the warning icon except
     * IOException.
     */
    private fun showExceptionUI(throwable: Throwable){
        val errorMsg: String
        var drawableResource = R.drawable.ic_baseline_warning

        if(throwable is HttpException){
            errorMsg = getString(R.string.sorry_something_wrong)
        }else if(throwable is IOException){
            errorMsg = getString(R.string.connect_net)
            drawableResource = R.drawable.ic_baseline_signal_wifi_off
        }else if(throwable is IllegalAccessException){
            errorMsg = getString(R.string.something_wrong)
        }else{
            errorMsg = getString(R.string.sorry_something_wrong)
        }

        binding.includedExceptionLayout.exceptionLayout.visibility = View.VISIBLE
        binding.includedExceptionLayout.exceptionText.text = errorMsg
        binding.includedExceptionLayout.exceptionIcon.setBackgroundResource(drawableResource)
    }

    /**
     * Asks for confirmation before unsubscribing from the given pack; Cancel only closes the
     * dialog.
     */
    fun setAlertDialog(historyItem : PackagesHistory) {
        MaterialAlertDialogBuilder(this)
            .setTitle("Subscription")
            .setMessage("Are you sure want to unsubscribe from "+historyItem.pack_name+" pack?")
            .setPositiveButton("Confirm") { dialog, which ->
                pd = ProgressDialog(this, 0)
                pd.setMessage("Sending UnSubscription Request ...")
                pd.isIndeterminate = false
                pd.setCancelable(true)
                pd.show()
                // The stored phone is reformatted by phoneFormattingForLogin before being sent to
                // unsubscribe.
                subscribeViewModel.unsubscribe(Common.phoneFormattingForLogin(sessionManager.getPhone()))
                    .observe(this@SubActivity) { resource ->
                        when (resource) {
                            is Resource.Loading -> {
                                showLogE("Loading")
                            }

                            is Resource.Success -> {
                                showLogE("Success")
                                resource.data?.let { unSubResponse ->
                                    var resultResponse = unSubResponse[0]

                                    sessionManager.setPlayStatus(resultResponse.play)
                                    val bundle = Bundle()
                                    bundle.putString("user_id", sessionManager.getPhone())
                                    bundle.putString("pack_id", historyItem.id)
                                    firebaseAnalytics.logEvent("unsubscribed_user", bundle)
                                    // Refreshes login state, then opens MainActivity and finishes
                                    // this screen. The toast uses the application context, so it
                                    // still shows after finish.
                                    Common.LoginCheck(applicationContext, "", false).execute()
                                    startActivity(Intent(applicationContext, MainActivity::class.java))
                                    finish()
                                    Toast.makeText(
                                        applicationContext, resultResponse.response, Toast.LENGTH_LONG
                                    ).show()
                                    pd.dismiss()
                                }
                            }

                            is Resource.Error -> {
                                showLogE("Error")
                                Toast.makeText(
                                    applicationContext, "Something wrong! try again", Toast.LENGTH_LONG
                                ).show()
                                pd.dismiss()
                            }

                            else -> {
                                showLogE("Unknown Condition in <= ${javaClass.simpleName}")
                                Toast.makeText(
                                    applicationContext, "Oho! Something wrong, try again", Toast.LENGTH_LONG
                                ).show()
                                pd.dismiss()
                            }
                        }
                    }
            }
            .setNegativeButton("Cancel") { dialog, which ->
                // Respond to negative button press
                dialog.cancel()
            }
            .create().show()
    }

    /**
     * An empty phone sends the user to AuthActivity with type "login". Otherwise the MSISDN lookup
     * runs; only exceptions thrown while enqueuing it are caught and logged.
     */
    fun loginCheck(currentmsisdn : String, packagesHistory: PackagesHistory) {
        if (currentmsisdn.length == 0) {
            val intent = Intent(
                applicationContext,
                AuthActivity::class.java
            )
            intent.putExtra("type", "login")
            startActivity(intent)
            binding.progressBarA.visibility = View.GONE

        } else {
            try {
                msisdnCheck(packagesHistory)
            } catch (e: Exception) {
                Log.e("tag", e.message.toString())
            }
        }
    }

    // Looks up the MSISDN before offering the renewal options
    private fun msisdnCheck(packagesHistory: PackagesHistory) {
        // Enqueued asynchronously, with Retrofit delivering the callbacks on the Android main
        // thread, so the dialogs below can be built directly.
        msisdnInterface.msisdn.enqueue(object : Callback<List<MsisdnResponse>> {
            override fun onResponse(
                call: Call<List<MsisdnResponse>>,
                response: Response<List<MsisdnResponse>>,
            ) {
                if (response.isSuccessful) {
                    // Only the first element of the body is read, and the body is force-unwrapped.
                    val jsonResponse = response.body()!![0]
                    val infotext = jsonResponse.infotext
                    val msisdn = jsonResponse.msisdn
                    val network = jsonResponse.network

                    // hlrurl must be non-null. The country code is stored only when cc is "BD" or
                    // "MY"; any other value keeps the previously saved code.
                    sessionManager.setHlrurl(jsonResponse.hlrurl!!)
                    if (jsonResponse.cc.equals("BD")) {
                        sessionManager.setCountryCode(jsonResponse.cc!!)
                    } else if (jsonResponse.cc == "MY") {
                        sessionManager.setCountryCode(jsonResponse.cc!!)
                    }
                    // A number that fails isValidPhoneNumber stores "no" and opens the bottom
                    // sheet with the server's infotext and an empty type. A valid number stores
                    // "yes" and goes on to the renewal choice.
                    if (!CheckUserInfo.isValidPhoneNumber(msisdn)) {
                        sessionManager.setMsisdn("no")
                        setMsisdnNotFoundDialog(infotext!!, "")
                    } else {
                        sessionManager.setMsisdn("yes")

                        // Item index 0 maps to renuItem "0" and index 1 to "1" in the selection
                        // listener below.
                        val items = arrayOf<CharSequence>(
                            "Auto Renewal",
                            "Without Auto Renewal"
                        )
                        val mBuilder = AlertDialog.Builder(
                            this@SubActivity
                        )
                        mBuilder.setTitle("Select One")
                        renuItem = "0"
                        mBuilder.setSingleChoiceItems(
                            items,
                            0
                        ) { dialogInterface, which ->
                            when (which) {
                                0 -> {
                                    renuItem = "0"
                                }

                                1 -> {
                                    renuItem = "1"
                                }
                            }
                        }
                        mBuilder.setPositiveButton(
                            "Confirm"
                        ) { dialog, which ->

                            pd.setMessage("Please Wait....")
                            pd.setCanceledOnTouchOutside(false)
                            pd.show()
                            var context = applicationContext
                            var msisdn = sessionManager.getPhone()
                            // The tapped pack's sub_pack is sent as the package code, with
                            // renuItem read only at the moment Confirm is pressed.
                            var package_code = packagesHistory.sub_pack
                            var renewType = renuItem
                            var countryCode = sessionManager.getCountryCode()
                            subRequest(context,msisdn,package_code,renewType, countryCode,pd)

                            dialog.dismiss()
                        }
                            .setNegativeButton(
                                "Cancel"
                            ) { dialog, which ->
                                dialog.dismiss()
                            }
                        val mDialog = mBuilder.create()
                        mDialog.show()
                    }
                } else {
                    // A non-2xx reply logs the error body and shows a toast; no renewal dialog
                    // opens.
                    showLogE("${response.errorBody()}")
                    Toast.makeText(
                        applicationContext,
                        "Something wrong! try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Network failure only shows a toast; the spinner was already hidden when the row was
            // tapped.
            override fun onFailure(call: Call<List<MsisdnResponse>>, t: Throwable) {
                Toast.makeText(
                    applicationContext,
                    "Something wrong! try again",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    //Sending subscription Request to Server
    private fun subRequest(
        context: Context,
        userMsisdn: String,
        subPack : String,
        renewType: String,
        countryCode: String,
        pDialog: ProgressDialog
    ){
        // Fetches the API again from RetrofitClient using this activity as context before sending
        // getSDP.
        myApi = RetrofitClient.getInstance(this).api
        showLogE("$userMsisdn, $subPack, $renewType")
        // getSDP receives the phone, pack code and renew type; the result is read from the first
        // SubResponse.
        myApi!!.getSDP(userMsisdn,subPack,renewType).enqueue(object : Callback<List<SubResponse>> {

            override fun onFailure(call: Call<List<SubResponse>>, t: Throwable) {
                showLogE("getSDP => onFailure()")
                Toast.makeText(context, "Something wrong! try again", Toast.LENGTH_SHORT).show()
                pDialog.dismiss()
            }

            override fun onResponse(call: Call<List<SubResponse>>, response: Response<List<SubResponse>>) {

                if (response.isSuccessful) {
                    var responseBody = response.body()
                    showLogE("Response body = $responseBody")
                    val responseObj = responseBody!![0]
                    val sub_response = responseObj.response
                    // url must be non-null. An empty url opens nothing; the wait dialog closes
                    // and the server's response is shown instead.
                    val sub_webUrl = responseObj.url!!
                    Log.e("opened webview", sub_webUrl)
                    // A non-empty url opens the payment page. Otherwise the dialog closes and the
                    // server's response text is shown, for example when no gateway step is needed.
                    if (sub_webUrl.isNotEmpty()) {
                        openWebView(context, sub_webUrl)
                    } else {
                        Log.e("Not opened webview", sub_webUrl)
                        pDialog.dismiss()
                        showToast(context, sub_response)
                    }
                } else {
                    // A non-2xx reply dismisses the wait dialog and shows a generic toast.
                    Toast.makeText(context, "Something wrong! try again", Toast.LENGTH_SHORT).show()
                    pDialog.dismiss()
                }
            }
        })
    }
    /**
     * Opens SdpWebViewActivity with the url under the "webUrl" key. FLAG_ACTIVITY_NEW_TASK is set
     * because the caller passes the application context, and Android requires that flag to start
     * an activity from a non-activity context. Any exception is logged rather than thrown.
     */
    fun openWebView(mContext: Context, sdpUrl: String) {
        try {
            Log.e("sdpUrl= ", sdpUrl)

            val intent = Intent(mContext, SdpWebViewActivity::class.java)
            intent.putExtra("webUrl", sdpUrl)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)

        } catch (e: java.lang.Exception) {
            Log.d("Err SdpPaymentActivity", e.toString())
        }
    }
    /**
     * Shows the shared bottom sheet and attaches infoText and type as its arguments. The bundle is
     * set after show() has queued the fragment transaction, so it is in place by the time the
     * fragment is created.
     */
    private fun setMsisdnNotFoundDialog(infoText: String, type: String) {
        bottomSheetDialogFragment.show(
            supportFragmentManager,
            bottomSheetDialogFragment.tag
        )
        val bundle = Bundle()
        bundle.putString("infoText", infoText)
        bundle.putString("type", type)
        bottomSheetDialogFragment.arguments = bundle
    }
}
