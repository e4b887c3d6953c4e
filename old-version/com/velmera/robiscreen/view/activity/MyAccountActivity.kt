/*
 * Shows the signed-in user's subscription history in a vertical list together with the pack text
 * stored in the session. onCreate prepares the list and the API client, then requests the history
 * only when a network is available and the stored phone is not empty; onResume requests it again
 * each time the activity returns to the foreground. fetchContentFromServer calls the myAccount
 * endpoint with the session phone and either fills the list through a new adapter or shows the
 * empty layout, hiding the progress bar in every outcome.
 */
package com.velmera.robiscreen.view.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.other.MyAccountAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.MyAccount.MySubHestory
import com.velmera.robiscreen.api.response.MyAccount.Subscriptionlog
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast

import kotlinx.android.synthetic.main.activity_my_account.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyAccountActivity : AppCompatActivity() {
    /**
     * Replaced by each successful response and may become null when the response carries no log.
     */
    private var historyAll: List<Subscriptionlog>? = ArrayList()
    private var myApi: ApiInterface? = null
    private var sessionManager: SessionManager? = null
    private var msisdn = ""
    lateinit var myAdpter: MyAccountAdapter
    lateinit var mLayoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account)

        pageHeaderTitleTv.text = "My Account"

        recyclerView.setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = mLayoutManager

        myApi = RetrofitClient.getInstance(this).getAPi()
        sessionManager = SessionManager(this)
        msisdn = sessionManager!!.phone

        // Shown before the network and login checks; only the request callbacks hide it again.
        progressBarMain.visibility = View.VISIBLE
        packSubTv.text = sessionManager!!.packText
        // Both checks must pass for the request to run; otherwise only a toast explains why
        // nothing loads.
        if (Common.isNetworkAvailable(this)) {
            if (sessionManager!!.phone.isNotEmpty()) fetchContentFromServer()
            else showToast(applicationContext, "You are not logged in")
        } else showToast(applicationContext, "No internet connection")

        backBtnIv.setOnClickListener {
            onBackPressed()
        }
    }

    private fun fetchContentFromServer() {
        val phone = sessionManager!!.phone
        // Uses the phone read from the session at call time rather than the copy kept in msisdn.
        myApi!!.myAccount(phone).enqueue(object : Callback<MySubHestory> {
            override fun onFailure(call: Call<MySubHestory>, t: Throwable) {
                progressBarMain.visibility = View.GONE
                emptyLayout.visibility = View.VISIBLE

                showToast(applicationContext, "Try again later")
            }

            override fun onResponse(call: Call<MySubHestory>, response: Response<MySubHestory>) {
                if (response.isSuccessful) {
                    historyAll = response.body()!!.subscriptionlog

                    // A null log and an empty one are both shown as the empty layout.
                    if (historyAll.isNullOrEmpty()) {
                        progressBarMain.visibility = View.GONE
                        emptyLayout.visibility = View.VISIBLE
                    }
                    else {
                        // A fresh adapter is built on every successful load, replacing whatever
                        // list was shown before.
                        myAdpter = MyAccountAdapter(applicationContext, historyAll)
                        recyclerView.adapter = myAdpter
                        progressBarMain.visibility = View.GONE
                        contentLayout.visibility = View.VISIBLE
                    }
                } else {
                    progressBarMain.visibility = View.GONE
                    emptyLayout.visibility = View.VISIBLE

                    showLogE("Error ${response.message()}")
                    showToast(applicationContext, getString(R.string.try_again))
                }
            }
        })
    }

    /**
     * By the Android lifecycle this also runs right after the first onCreate, so the history is
     * fetched each time the screen comes back into view, without repeating the network and login
     * checks.
     */
    override fun onResume() {
        super.onResume()
        fetchContentFromServer()
    }

}
