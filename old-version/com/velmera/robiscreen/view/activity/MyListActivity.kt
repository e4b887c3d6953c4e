/*
 * Shows the user's list from the server one page at a time in a vertical RecyclerView, using the
 * phone value from SessionManager. fetchContentFromServer resets the paging state, loads page 1
 * and builds a new adapter. A scroll listener decides when to call performPagination, which loads
 * the next page and hands it to the existing adapter. The listener and both request paths share
 * pageNumber, isLoading and previousTotal, so one request's outcome shapes when the next may
 * start. onResume also calls fetchContentFromServer, so an activity opened with a network sends
 * two page-1 requests.
 */
package com.velmera.robiscreen.view.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.MyListAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.contentDetails.ContentDetails
import com.velmera.robiscreen.api.response.myList.Content
import com.velmera.robiscreen.api.response.myList.MyList
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class MyListActivity : AppCompatActivity() {
    var myApi: ApiInterface? = null
    lateinit var myAdpter: MyListAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Updated on every scroll: the number of items laid out, the adapter's item count, and the
     * first visible position.
     */
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisibleItem=0
    /**
     * Starts true. onScrolled sets it false only after the item count grows past previousTotal,
     * and a failed pagination request sets it false too.
     */
    private var isLoading = true
    private var previousTotal = 0
    /**
     * Sent to the server as a string; 1 is the first page.
     */
    private var pageNumber = 1
    /**
     * A new page is requested once the items past the visible ones number no more than the first
     * visible position plus this value.
     */
    private var viewThreesHold = 12
    /**
     * Holds only the page most recently received, not everything loaded so far; each response
     * replaces it.
     */
    private var myList: List<Content> = arrayListOf()
    var content: ContentDetails? = null
    private var sessionManager: SessionManager? = null
    private var msisdn = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_list)

        findViewById<TextView>(R.id.pageHeaderTitle).text = "My list"
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(this@MyListActivity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager

        myApi = RetrofitClient.getInstance(this@MyListActivity).aPi

        //initializing
        sessionManager = SessionManager(this@MyListActivity)
        // Read once, so every request from this activity uses the value the session had in
        // onCreate.
        msisdn = sessionManager!!.getPhone()

        findViewById<TextView>(R.id.emptyTextTv).visibility = View.GONE

        // Without a network, neither this first fetch nor the scroll listener is set up, but
        // onResume still fetches.
        if (Common.isNetworkAvailable(this@MyListActivity)) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            fetchContentFromServer()

            //pagination
            findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
                    // Only downward scrolls can trigger a page load.
                    if (dy > 0) {
                        if (isLoading) {
                            Log.e("tag", "isLoading")
                            // Example: page 1 brings 20 items while previousTotal is 0, so loading
                            // clears and previousTotal becomes 20. No new page is allowed until a
                            // later scroll sees more than 20 items.
                            if (totalItemCount > previousTotal) {
                                isLoading = false
                                previousTotal = totalItemCount
                            }
                        }
                        // Example: with 20 items, 8 laid out and first visible at 0, 20 - 8 = 12
                        // <= 0 + 12, so page 2 is requested.
                        if (!isLoading && totalItemCount - visibleItemCount <= pastVisibleItem + viewThreesHold) {
                            pageNumber++
                            performPagination()
                            // Set after the request is queued. It stays true until a scroll sees
                            // more items than previousTotal.
                            isLoading = true
                            Log.e(
                                "tag",
                                "PAGE => $pageNumber || ROW => ${totalItemCount - visibleItemCount} <= ${pastVisibleItem + viewThreesHold}"
                            )
                        }
                    }
                }
            })

        } else {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            showToast(applicationContext, "No internet connection")
        }

        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            onBackPressed()
        }
    }

    private fun fetchContentFromServer() {
        // A fresh list starts again from the first page
        pageNumber = 1
        previousTotal = 0
        isLoading = true
        myApi!!.getMyList(msisdn, pageNumber.toString()).enqueue(object : Callback<MyList> {
            override fun onFailure(call: Call<MyList>, t: Throwable) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                val msg: String
                @DrawableRes var errorIcon = R.drawable.ic_baseline_warning
                // HttpException and any other unmatched throwable show the same text. Only
                // IOException switches the icon to the wifi-off drawable.
                if (t is HttpException) {
                    msg = this@MyListActivity.getString(R.string.sorry_something_wrong)
                } else if (t is IOException) {
                    msg = this@MyListActivity.getString(R.string.connect_net)
                    errorIcon = R.drawable.ic_baseline_signal_wifi_off
                } else if (t is IllegalAccessException) {
                    msg = this@MyListActivity.getString(R.string.something_wrong)
                } else {
                    msg = this@MyListActivity.getString(R.string.sorry_something_wrong)
                }
                findViewById<View>(R.id.includedExceptionLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.exceptionText).text = msg
                findViewById<ImageView>(R.id.exceptionIcon).setBackgroundResource(errorIcon)
            }

            override fun onResponse(call: Call<MyList>, response: Response<MyList>) {
                if (response.isSuccessful) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    // The !! calls need a successful response to carry both body and contents; a
                    // null throws.
                    myList = response.body()!!.contents!!
                    showLogE("Home Size: "+response.body()!!.contents!!.size)
                    // An empty first page only shows emptyTextTv; no adapter or click listener is
                    // set.
                    if (myList.isEmpty()){
                        findViewById<TextView>(R.id.emptyTextTv).visibility = View.VISIBLE
                    }
                    else{
                        // A new adapter for each call drops pages added earlier, which is why
                        // pageNumber and previousTotal were reset to match.
                        myAdpter = MyListAdapter(applicationContext, "1", myList)
                        findViewById<RecyclerView>(R.id.recyclerView).adapter = myAdpter

                        myAdpter.setItemClickListener(object : MyListAdapter.ItemOClickListener {
                            // The player gets the content id under "cc" and the category code
                            // under "ct".
                            override fun onItemClickListener(position: Int, content: Content) {
                                val intent = Intent(applicationContext, PlayerActivity::class.java)
                                intent.putExtra("cc", content.contentid)
                                intent.putExtra("ct", content.catcode)
                                startActivity(intent)
                            }
                        })
                    }

                } else {
                    showLogE("Error " + response.message())
                    showToast(applicationContext, getString(R.string.try_again))
                }
            }
        })
    }

    private fun performPagination() {
        Log.e("tag", "inter pagination")
        myApi!!.getMyList(msisdn, pageNumber.toString()).enqueue(object : Callback<MyList> {
            override fun onFailure(call: Call<MyList>, t: Throwable) {
                // Stepping the page back and clearing isLoading lets the next downward scroll ask
                // for the same page again.
                pageNumber--
                isLoading = false
                showToast(applicationContext, "Something went wrong")
                Log.e("tag", "Error: ${t.message}")

            }

            override fun onResponse(call: Call<MyList>, response: Response<MyList>) {
                if (response.isSuccessful) {
                    // The new page replaces myList and is handed to addNewVideosToList on the
                    // adapter built by fetchContentFromServer.
                    myList = response.body()?.contents!!
                    Log.e("tag", "--- size: " + myList.size)

                    // An empty page adds nothing, so the item count stays at previousTotal.
                    // isLoading then never clears and no more pages are requested.
                    if (myList.isNotEmpty()) {
                        Log.e("tag", "page: $pageNumber")
                        myAdpter.addNewVideosToList(myList)
                    }
                } else {
                    pageNumber--
                    isLoading = false
                    showToast(applicationContext, "Something went wrong")
                }
            }
        })
    }
    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate. Each fetchContentFromServer call starts again
        // from the first page and builds a new adapter from it, replacing the list shown.
        fetchContentFromServer()
    }
}
