/*
 * Lists subscription packages for the phone number stored in the session and lets the user
 * subscribe to or unsubscribe from them. onCreate and onResume fetch the packages through the
 * Retrofit callback API and build a PackageAdapter, whose two click listeners lead to the
 * subscribe path or the unsubscribe path. Subscribing checks that the session phone is non-empty,
 * queries a second client for msisdn info, asks the user to choose a renewal mode and opens the
 * URL that comes back in SdpWebViewActivity. Unsubscribing asks for confirmation, calls the
 * suspend unSubscribe endpoint on the main dispatcher, stores the new play status and returns to
 * MainActivity. The fields pd and renuItem are shared between dialogs and callbacks, so which
 * instance or value a callback sees depends on what ran before it.
 */
package com.velmera.robiscreen.view.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ebs.robiislamic.model.response.subscribtion.PackagesHistory
import com.ebs.robiislamic.model.response.subscribtion.SubscriptionPackageItem
import com.velmera.robiscreen.MainActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.PackageAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.RetrofitClient2
import com.velmera.robiscreen.api.response.subscribtion.MsisdnResponse
import com.velmera.robiscreen.api.response.subscribtion.SubResponse
import com.velmera.robiscreen.api.response.subscribtion.UnSubResponse
import com.velmera.robiscreen.interfaces.OnItemClickListener
import com.velmera.robiscreen.interfaces.OnItemClickListenerUbSub
import com.velmera.robiscreen.util.CheckUserInfo
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast
import com.velmera.robiscreen.view.fragment.PopupBottomSheetFragment
import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.Circle
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.io.IOException

import kotlinx.android.synthetic.main.activity_sub.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class SubActivity : AppCompatActivity() {
    /**
     * Retrofit API from the RetrofitClient singleton, used for the package list, unsubscribe and
     * the getSDP request; subRequest reassigns it from the same singleton before each call.
     */
    private lateinit var myApi: ApiInterface
    /**
     * Shared progress dialog, created in onCreate and replaced by a new instance on each
     * unsubscribe confirm; fetchContentFromServer dismisses whichever instance the field holds at
     * response time.
     */
    private lateinit var pd: ProgressDialog
    /**
     * Built from RetrofitClient2's testClient and used only for getMsisdn in msisdnCheck; the !!
     * in onCreate throws if testClient is null.
     */
    private lateinit var apiService: ApiInterface
    lateinit var sessionManager: SessionManager
    lateinit var myAdapter: PackageAdapter
    lateinit var mLayoutManager: LinearLayoutManager

    /**
     * Replaced as a whole by each successful package response; both click listeners index into
     * this field when clicked, so positions map onto the latest list.
     */
    var listOfPackage: MutableList<PackagesHistory> = ArrayList()
    private var listOfMsisdnInfo: MutableList<MsisdnResponse> = ArrayList()
    private var listOfSubInfo: MutableList<SubResponse> = ArrayList()
    private var catcode = ""
    private var title = ""
    private var msisdn: String = ""
    private var playStatus = 0
    private var packCode = ""
    /**
     * "0" means auto renewal and "1" means without; it is reset to "0" each time the choice dialog
     * is built, matching the item preselected there.
     */
    private var renuItem = ""

    private var retrofitClient2: RetrofitClient2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub)

        pd = ProgressDialog(this)

        myApi = RetrofitClient.getInstance(this).getAPi()

        retrofitClient2 = RetrofitClient2()
        apiService = retrofitClient2!!.testClient!!.create(ApiInterface::class.java)


        // The circle spinner stays visible until a package response or failure hides it; with no
        // network it is never hidden.
        val sstView: SpinKitView = findViewById(R.id.progress_barA)
        val circle: Sprite = Circle()
        sstView.indeterminateDrawable = circle
        progress_barA.visibility = View.VISIBLE

        sessionManager = SessionManager(applicationContext)
        playStatus = sessionManager.getPlayStatus()
        packCode = sessionManager.getPackCode()

        subscriptionRVA.setHasFixedSize(true)
        subscriptionRVA.setItemViewCacheSize(20)
        mLayoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        subscriptionRVA.layoutManager = mLayoutManager

        // An empty phone string is still sent to getPackage here, and loginCheck later turns an
        // empty phone into a login redirect.
        msisdn = sessionManager.getPhone()
        if (Common.isNetworkAvailable(this)) {
            // On first creation the list is still empty, so the fetch runs; onResume follows and
            // fetches again, so two requests go out on launch.
            if (listOfPackage.isEmpty()) {
                fetchContentFromServer(msisdn)
            } else {
                Log.e("tag", "--- size: " + listOfPackage.size)

            }
        } else {
            showToast(this, "Please connect to internet")
        }

        //set toolbar
        pageTitle.text = "Subscription"

        // The back button behaves like the system back action.
        backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        // Runs on every return to the screen, for example back from AuthActivity or the web view,
        // so the list and status text are rebuilt with the current session phone; only synchronous
        // exceptions reach the catch.
        super.onResume()
        try {
            Common.LoginCheck(this,"subscription",false).execute()
            fetchContentFromServer(sessionManager.getPhone())
        }catch (e:Exception){
            Log.e("tag",e.message.toString())
        }
    }

    private fun fetchContentFromServer(msisdn: String) {
        // Retrofit delivers these callbacks on the main thread, so the views can be changed
        // directly; a successful but empty list hides the spinner and shows nothing else.
        myApi.getPackage(msisdn).enqueue(object : Callback<SubscriptionPackageItem> {
            override fun onResponse(
                call: Call<SubscriptionPackageItem>,
                response: Response<SubscriptionPackageItem>
            ) {
                // Closes any progress dialog still open from an earlier subscribe or unsubscribe
                // flow.
                if (pd.isShowing) {
                    pd.dismiss()
                }
                if (response.isSuccessful) {
                    progress_barA.visibility = View.GONE
                    // The !! throws if a successful response has no body.
                    listOfPackage = response.body()!!.packagesHistoryItem
                    if (listOfPackage.size > 0) {
                        Log.e("tag", "--- size: " + listOfPackage.size)
                        myAdapter = PackageAdapter(applicationContext, listOfPackage,
                            object : OnItemClickListener {
                                // loginCheck returns as soon as the msisdn request is enqueued, so
                                // the spinner is hidden again within this call.
                                override fun onItemClickListener(view: View, position: Int) {
                                    progress_barA.visibility = View.VISIBLE
                                    val msisdn = sessionManager.getPhone()
                                    val pack = listOfPackage[position].pack_name
                                    // The pack name is stored in the session before the login and
                                    // msisdn checks run, whatever their result.
                                    sessionManager.setPackage(pack)
                                    loginCheck(msisdn, listOfPackage[position])
                                    progress_barA.visibility = View.GONE
                                }

                            },
                            object : OnItemClickListenerUbSub {
                                // The position is resolved against listOfPackage at click time and
                                // passed to the confirmation dialog.
                                override fun OnItemClickListenerUbSub(itemView: View, position: Int) {
                                    setAlertDialog(
                                        applicationContext,
                                        "",
                                        listOfPackage[position]
                                    )
                                }

                            },
                            sessionManager.getPlayStatus(), sessionManager.getPackCode()
                        )
                        subscriptionRVA.adapter = myAdapter


                        val pack = listOfPackage[0]
                        // The status is read from the session at response time, as are the
                        // play status and pack code given to the adapter.
                        if (sessionManager.getPlayStatus() == 1) {
                            subscriptionStatusTv.text = sessionManager.getPackText()
                        } else {
                            subscriptionStatusTv.text = "Subscribe any pack to enjoy more videos"
                        }
                        subscriptionStatusTv.visibility = View.VISIBLE
                        termsTv.visibility = View.VISIBLE
                    }
                } else {
                    progress_barA.visibility = View.GONE
                    failedTv.visibility = View.VISIBLE
                }
            }

            // Maps the failure type to a message and icon; for example a socket timeout is an
            // IOException, so the connect_net text and the wifi-off icon are shown.
            override fun onFailure(call: Call<SubscriptionPackageItem>, t: Throwable) {
                progress_barA.visibility = View.GONE

                val message: String
                val drawable: Int

                if (t is HttpException) {
                    message = getString(R.string.sorry_something_wrong)
                    drawable = R.drawable.ic_baseline_warning
                } else if (t is IOException) {
                    message = getString(R.string.connect_net)
                    drawable = R.drawable.ic_baseline_signal_wifi_off
                } else if (t is IllegalAccessException) {
                    message = getString(R.string.something_wrong)
                    drawable = R.drawable.ic_baseline_warning
                } else {
                    message = getString(R.string.sorry_something_wrong)
                    drawable = R.drawable.ic_baseline_warning
                }

                //show errors
                includedExceptionLayout.visibility = View.VISIBLE
                exceptionText.text = message
                exceptionIcon.setBackgroundResource(drawable)
            }

        })
    }

    /**
     * Only the packagesHistory argument is read; on confirm a fresh cancelable progress dialog
     * replaces pd before the request starts, and any exception while showing it is swallowed.
     */
    fun setAlertDialog(applicationContext: Context, msg: String, packagesHistory: PackagesHistory) {
        MaterialAlertDialogBuilder(this).setTitle("Subscription").setMessage(
            "Are you sure want to unsubscribe from " + packagesHistory.pack_name + " pack?"
        ).setPositiveButton("Confirm") { di, i ->
            try {
                pd = ProgressDialog(this, 0)
                pd.setMessage("Sending UnSubscription Request ...")
                pd.isIndeterminate = false
                pd.setCancelable(true)
                pd.show()
                // The new dialog is passed in, so the coroutine dismisses this exact instance even
                // if pd is replaced later.
                unSubCall(pd, packagesHistory)
            } catch (e: Exception) {
            }
        }.setNegativeButton("Cancel") { di, i ->
            di.cancel()
        }.create().show()
    }

    /**
     * The coroutine runs on the main thread, and the suspend call inside does not block it while
     * waiting for the response.
     */
    private fun unSubCall(pd: ProgressDialog, packagesHistory: PackagesHistory) {
        try {
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.Main) {
                    try {
                        // unSubscribe runs inside the try, so an unreachable server is caught below.
                        val response = myApi.unSubscribe(sessionManager.getPhone())
                        if (response.isSuccessful) {
                            // Only the first element of the body is used; a null body or an empty
                            // list throws here and lands in the Throwable catch below, which only
                            // logs.
                            val unSub: UnSubResponse = response.body()!![0]
                            // Storing the returned play value first means the next screen and the
                            // LoginCheck task see the new subscription state.
                            sessionManager.setPlayStatus(unSub.play)
                            Common.LoginCheck(applicationContext, "", false).execute()
                            startActivity(Intent(applicationContext, MainActivity::class.java))
                            // The toast and the dismiss still run after finish, since finish only
                            // schedules the activity's removal.
                            finish()
                            Toast.makeText(applicationContext, unSub.response, Toast.LENGTH_LONG)
                                .show()
                            pd.dismiss()
                        } else {
                            Toast.makeText(
                                applicationContext,
                                "Something wrong! try again",
                                Toast.LENGTH_LONG
                            ).show()
                            pd.dismiss()
                        }
                    } catch (e: HttpException) {
                        Log.e("tag", "Exception " + e.message)
                    } catch (e: Throwable) {
                        Log.e("tag", "Error: " + e.message)
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("TAG", "Error while retreving deviceId ")
        }
    }

    /**
     * An empty phone number opens AuthActivity in login mode and skips the msisdn check entirely;
     * any non-empty value goes on to msisdnCheck.
     */
    fun loginCheck(msisdn: String, packagesHistory: PackagesHistory) {
        if (msisdn.length == 0) {
            var intent = Intent(applicationContext, AuthActivity::class.java)
            intent.putExtra("type", "login")
            startActivity(intent)
            progress_barA.visibility = View.GONE
        }
        else {
            try {
                // msisdnCheck only enqueues a request, so this catch sees synchronous errors and
                // not failures in the callback.
                msisdnCheck(packagesHistory)
            }catch (e:Exception){
                Log.e("tag",e.message.toString())
            }
        }
    }

    private fun msisdnCheck(packagesHistory: PackagesHistory) {
        // Asks the second client which number and network the device is on; this detected number
        // decides which dialog appears, while the later request uses the session phone.
        apiService.getMsisdn().enqueue(object : Callback<List<MsisdnResponse>> {
            override fun onResponse(
                call: Call<List<MsisdnResponse>>,
                response: Response<List<MsisdnResponse>>
            ) {
                if (response.isSuccessful) {
                    // Only the first element is read; a null body or an empty list throws here.
                    val msisdnResponse: MsisdnResponse = response.body()!![0]

                    val infoText = msisdnResponse.infotext
                    val msisdn = msisdnResponse.msisdn
                    val network = msisdnResponse.network
                    val hlrUrl = msisdnResponse.hlrurl

                    // The !! throws if the response has no hlrurl, before the country code or
                    // number are checked.
                    sessionManager.setHlrurl(hlrUrl!!)

                    // equals on a nullable String returns false for null, so a missing cc stores
                    // nothing; only "BD" or "MY" overwrite the stored country code, and any other
                    // value leaves it as it was.
                    if (msisdnResponse.cc.equals("BD")) {
                        sessionManager.setCountryCode(msisdnResponse.cc!!)
                    } else if (msisdnResponse.cc.equals("MY")) {
                        sessionManager.setCountryCode(msisdnResponse.cc!!)
                    }

                    // An invalid detected number marks msisdn as "no" and shows the bottom sheet
                    // with the server's info text; a valid one marks "yes" and offers the renewal
                    // choice.
                    if (!CheckUserInfo.isValidPhoneNumber(msisdn)) {
                        sessionManager.setMsisdn("no")
                        setMsisdnNotFoundDialog(infoText!!, "")
                    } else {
                        sessionManager.setMsisdn("yes")
                        val listItems = arrayOf<CharSequence>(
                            "Auto Renewal",
                            "Without Auto Renewal"
                        )
                        val builder: AlertDialog.Builder = AlertDialog.Builder(this@SubActivity)
                        builder.setTitle("Select One")
                        renuItem = "0"
                        // Index 0 is preselected to match renuItem "0"; picking the second item
                        // sets "1", which is then sent unchanged as the renewal parameter.
                        builder.setSingleChoiceItems(
                            listItems,
                            0
                        ) { dialogInterface, i ->
                            when (i) {
                                0 -> renuItem = "0"
                                1 -> renuItem = "1"
                            }
                        }
                        builder.setPositiveButton(
                            "Confirm"
                        ) { dialogInterface, i ->
                            pd.setMessage("Please Wait....")
                            pd.setCanceledOnTouchOutside(false)
                            pd.show()
                            // renuItem is read when Confirm is pressed, so it carries the user's
                            // last selection in the choice list.
                            subRequest(
                                applicationContext,
                                sessionManager.getPhone(),
                                packagesHistory.sub_pack,
                                renuItem,
                                sessionManager.getCountryCode(),
                                pd
                            )
                            dialogInterface.dismiss()
                        }
                        builder.setNegativeButton(
                            "Cancel"
                        ) { dialogInterface, i -> dialogInterface.dismiss() }
                        builder.create().show()
                    }
                } else {
                    // Non-success responses are only logged and toasted; no session value is
                    // changed.
                    showLogE(response.errorBody().toString())
                    Toast.makeText(applicationContext, "Something wrong! try again", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<List<MsisdnResponse>>, t: Throwable) {
                Toast.makeText(applicationContext, "Something wrong! try again", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Sends phone, pack and renewal mode to getSDP; only the error and failure paths dismiss pd
     * here.
     */
    private fun subRequest(
        applicationContext: Context,
        phone: String,
        sub_pack: String,
        renuItem: String,
        countryCode: String,
        pd: ProgressDialog
    ) {
            // The API is fetched again from the singleton before the request, which overwrites the
            // myApi field.
            myApi = RetrofitClient.getInstance(this@SubActivity).getAPi()
            // The request sends the phone argument. countryCode is not sent at all.
            showLogE(phone + ", " + sub_pack + ", " + renuItem)
            myApi.getSDP(phone, sub_pack, renuItem).enqueue(object :
                Callback<List<SubResponse>> {
                override fun onResponse(
                    call: Call<List<SubResponse>>,
                    response: Response<List<SubResponse>>
                ) {
                    if (response.isSuccessful) {
                        showLogE("Response body = " + response.body())
                        // Only the first element is read; a null body or an empty list throws
                        // before any URL is handled.
                        val subInfo = response.body()!![0]
                        val rStatus = subInfo.response

                        // A null or empty url just logs and opens nothing.
                        val sdpUrl = subInfo.url ?: ""
                        Log.e("opened webview", sdpUrl)
                        if (sdpUrl.length > 0) {
                            openWebView(applicationContext, sdpUrl)
                        } else {
                            Log.e("Not opened webview", sdpUrl)
                        }
                    } else {
                        Toast.makeText(applicationContext, "Something wrong! try again", Toast.LENGTH_SHORT)
                            .show()
                        pd.dismiss()
                    }
                }

                override fun onFailure(call: Call<List<SubResponse>>, t: Throwable) {
                    showLogE("getSDP => onFailure()")
                    Toast.makeText(applicationContext, "Something wrong! try again", Toast.LENGTH_SHORT)
                        .show()
                    pd.dismiss()
                }
            })

    }

    /**
     * The context passed in is the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from it; any exception is logged
     * instead of thrown.
     */
    fun openWebView(mContext: Context, sdpUrl: String) {
        try {
            Log.e("sdpUrl= ", sdpUrl)
            val intent = Intent(mContext, SdpWebViewActivity::class.java)
            intent.putExtra("webUrl", sdpUrl)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        } catch (e: Exception) {
            Log.d("Err SdpPaymentActivity", e.toString())
        }
    }

    /**
     * The same fragment instance is shown on every call, and its arguments are replaced with the
     * info text and the type, which is empty from msisdnCheck.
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

    /**
     * Created once with the activity and reused by each setMsisdnNotFoundDialog call.
     */
    var bottomSheetDialogFragment: PopupBottomSheetFragment = PopupBottomSheetFragment()
}
