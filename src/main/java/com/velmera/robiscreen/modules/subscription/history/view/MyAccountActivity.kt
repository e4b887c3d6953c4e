/*
 * Shows the logged-in user's subscription history as a vertical list. onCreate sets up the views
 * and reads the phone number and pack text from SessionManager. When a network is available and a
 * phone number is stored, it starts fetchContentFromServer, and onResume runs the same fetch each
 * time the screen comes to the front. The Retrofit callback always hides the spinner. It then
 * shows contentLayout with a MyAccountAdapter over the returned log, or emptyLayout on a failure,
 * an error response or an empty log.
 */
package com.velmera.robiscreen.modules.subscription.history.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.ApiInterface
import com.velmera.robiscreen.app.network.RetrofitClient
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.ActivityMyAccountBinding
import com.velmera.robiscreen.modules.subscription.history.adapter.MyAccountAdapter
import com.velmera.robiscreen.modules.subscription.history.model.MySubHistory
import com.velmera.robiscreen.modules.subscription.history.model.SubscriptionLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyAccountActivity : AppCompatActivity() {
    lateinit var binding : ActivityMyAccountBinding
    private lateinit var myApi : ApiInterface
    private lateinit var sessionManager: SessionManager
    /**
     * Copied from the session in onCreate, but fetchContentFromServer reads the phone from
     * SessionManager again.
     */
    private var msisdn = ""
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Holds the most recently fetched log, and a null or empty value selects the empty layout.
     */
    private var historyAll: List<SubscriptionLog>? = ArrayList()
    lateinit var myAdpter: MyAccountAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.pageHeaderTitleTv.text = "My Account"

        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself.
        binding.recyclerView.setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = mLayoutManager

        myApi = RetrofitClient.getInstance(this).api
        sessionManager = SessionManager(this)
        msisdn = sessionManager.phone
        binding.progressBarMain.visibility = View.VISIBLE
        binding.packSubTv.text = sessionManager.packText
        // Both checks run before any request; if either fails, only a toast is shown and no fetch
        // starts here.
        if (Common.isNetworkAvailable(this)) {
            if (sessionManager.phone.isNotEmpty()) {
                fetchContentFromServer()
            } else {
                showToast(applicationContext, "You are not logged in")
            }
        } else {
            showToast(applicationContext, "No internet connection")
        }

        binding.backBtnIv.setOnClickListener {
            onBackPressed()
        }

    }

    //fetch contents from server
    private fun fetchContentFromServer() {
        val phone = sessionManager.phone
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        myApi.myAccount(phone)
            .enqueue(object : Callback<MySubHistory> {
                override fun onFailure(call: Call<MySubHistory>, t: Throwable) {
                    binding.progressBarMain.visibility = View.GONE
                    binding.emptyLayout.visibility = View.VISIBLE
                    showToast(applicationContext, "Try again later")
                }

                override fun onResponse(
                    call: Call<MySubHistory>,
                    response: Response<MySubHistory>
                ) {
                    if (response.isSuccessful) {
                        historyAll = response.body()!!.subscriptionlog
                        // The adapter is built only for a non-empty log; for example, a body whose
                        // subscriptionlog is null or [] shows emptyLayout instead.
                        if (historyAll.isNullOrEmpty()) {
                            binding.progressBarMain.visibility = View.GONE
                            binding.emptyLayout.visibility = View.VISIBLE
                        } else {
                            // Each successful fetch builds a new adapter and replaces the previous
                            // one on the list.
                            myAdpter = MyAccountAdapter(applicationContext,historyAll!! )
                            binding.recyclerView.adapter = myAdpter
                            binding.progressBarMain.visibility = View.GONE
                            binding.contentLayout.visibility = View.VISIBLE
                        }
                    } else {
                        // Any non-2xx response lands here; it logs the HTTP message and shows the
                        // generic retry text.
                        binding.progressBarMain.visibility = View.GONE
                        binding.emptyLayout.visibility = View.VISIBLE
                        showLogE("Error " + response.message())
                        showToast(applicationContext, getString(R.string.try_again))
                    }
                }
            })
    }

    /**
     * Reloads the history each time the activity returns to the foreground, without the network
     * and login checks from onCreate.
     */
    override fun onResume() {
        super.onResume()
        fetchContentFromServer()
    }

}
