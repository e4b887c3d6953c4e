/*
 * Shows a two-column grid of content items for a category passed in the launching intent, and
 * loads further pages from the server as the user scrolls down. The first page comes from
 * fetchContentFromServer, which creates the adapter and its click handling. Later pages come from
 * performPagination, which appends them to that same adapter. The scroll listener, both sets of
 * request callbacks and the fields isLoading, previousTotal and pageNumber share the paging state,
 * so a new page is requested only after the previous one has grown the list.
 */
package com.velmera.robiscreen.view.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.SeeAlltemAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.seeAll.Content
import com.velmera.robiscreen.api.response.seeAll.SeeAll
import com.velmera.robiscreen.util.GridSpacingItemDecoration
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast

import java.io.IOException

import kotlinx.android.synthetic.main.activity_see_all.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class SeeAllActivity : AppCompatActivity() {
    var fragment: Fragment? = null
    lateinit var myAdpter: SeeAlltemAdapter
    var myApi: ApiInterface? = null
    lateinit var mLayoutManager: GridLayoutManager
    /**
     * Holds only the contents of the most recent response; each page replaces it before it is
     * handed to the adapter.
     */
    private var listOfSeeAll: List<Content> = ArrayList()
    private var sessionManager: SessionManager? = null
    /**
     * Starts true so that no page is requested before the first page has put items in the list.
     */
    private var isLoading: Boolean = true
    /**
     * Item count recorded when loading was last cleared; the list must grow past it before another
     * page can be requested.
     */
    private var previousTotal = 0
    /**
     * Page last requested; raised before each paging request and lowered again when that request
     * fails, so the same page is asked for next time.
     */
    private var pageNumber = 1
    /**
     * How many items past the first visible one the end of the list may sit before the next page
     * is requested.
     */
    private var viewThreesHold = 12
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisibleItem = 0
    /**
     * ct, tc and title are read from the launching intent and stay fixed for the activity's life;
     * ct and tc are sent with every page request.
     */
    var ct: String? = ""
    var tc: Int? = 0
    var title: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_all)

        sessionManager = SessionManager(this)
        myApi = RetrofitClient.getInstance(this).aPi
        seeAllListRv.setHasFixedSize(true)
        mLayoutManager = GridLayoutManager(this, 2)
        seeAllListRv.layoutManager = mLayoutManager

        val intent = intent

        if (intent != null) {
            ct = intent.getStringExtra("ct")
            tc = intent.getIntExtra("tc", 0)
            title = intent.getStringExtra("title")
        }

        backBtn.setOnClickListener {
            onBackPressed()
        }

        // A missing title extra leaves the header empty.
        pageHeaderTitle.text = title
        // The first page is requested before the scroll listener is attached; the listener does
        // nothing until that page has added items.
        fetchContentFromServer()

        seeAllListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()

                // Only downward scrolls count, so scrolling back up never triggers a request.
                if (dy > 0) {
                    if (isLoading) {
                        Log.e("tag", "isLoading")
                        // Loading is cleared only when the item count has grown past the count at
                        // the last request. An empty page leaves the count unchanged, so no further
                        // page is requested after it.
                        if (totalItemCount > previousTotal) {
                            isLoading = false
                            previousTotal = totalItemCount
                        }
                    }

                    // Worked example: with 20 items loaded, 6 visible and the first visible item
                    // at position 2, 20 - 6 = 14 and 2 + 12 = 14, so 14 <= 14 and the next page is
                    // requested.
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItem + viewThreesHold)) {
                        pageNumber++
                        performPagination()
                        // Further scroll events wait while this is true, until the list grows or
                        // the request fails.
                        isLoading = true
                        Log.e(
                            "tag",
                            "PAGE => " + pageNumber + " || ROW => " + (totalItemCount - visibleItemCount) + " <= " + (pastVisibleItem + viewThreesHold)
                        )
                    }
                }
            }
        })
    }

    private fun performPagination() {
        Log.e("tag", "inter pagination")
        // Later pages send an empty string where the first page sends the stored phone. The
        // lateinit adapter is reached here only after the first page created it, because paging
        // needs items already in the list.
        myApi!!.getSeeAllList("", ct!!, tc!!, pageNumber)
            .enqueue(object : Callback<SeeAll> {
                override fun onResponse(call: Call<SeeAll>, response: Response<SeeAll>) {
                    if (!response.isSuccessful) {
                        // Stepping the page back and clearing loading lets the next downward
                        // scroll ask for the same page again.
                        pageNumber--
                        isLoading = false
                        showToast(applicationContext, "Something went wrong")
                    } else {
                        listOfSeeAll = response.body()?.contents!!
                        Log.e("tag", "--- size: " + listOfSeeAll.size)
                        // An empty page is not added to the adapter.
                        if (listOfSeeAll.size > 0) {
                            Log.e("tag", "page: " + pageNumber)
                            myAdpter.addNewVideosToList(listOfSeeAll)
                        }
                    }
                }

                override fun onFailure(call: Call<SeeAll>, t: Throwable) {
                    pageNumber--
                    isLoading = false
                    showToast(applicationContext, "Something went wrong")
                    Log.e("tag", "Error: " + t.message)
                }
            })
    }

    private fun fetchContentFromServer() {
        progressBarMain.visibility = View.VISIBLE
        myApi!!.getSeeAllList(sessionManager!!.phone, ct!!, tc!!, pageNumber)
            .enqueue(object : Callback<SeeAll> {
                override fun onResponse(call: Call<SeeAll>, response: Response<SeeAll>) {
                    if (!response.isSuccessful) {
                        // On an unsuccessful first response no adapter is set, so the list stays
                        // empty and scrolling never starts paging.
                        progressBarMain.visibility = View.GONE
                        showLogE("Error ${response.message()}")
                        showToast(
                            applicationContext,
                            getString(R.string.try_again)
                        )
                    } else {
                        val seeAll = response.body()!!
                        listOfSeeAll = seeAll.contents!!

                        showLogE("Home Size: ${seeAll.contents!!.size}")
                        // The adapter is created only here; later pages are appended to it rather
                        // than replacing it.
                        myAdpter = SeeAlltemAdapter(applicationContext, "1", listOfSeeAll)
                        seeAllListRv.adapter = myAdpter
                        progressBarMain.visibility = View.GONE

                        // Keeps at most one spacing decoration, so the gaps between the two
                        // columns are not doubled.
                        if (seeAllListRv.itemDecorationCount < 1) {
                            val itemDecoration = GridSpacingItemDecoration(2, 15, true)
                            seeAllListRv.addItemDecoration(itemDecoration)
                        }
                        myAdpter.setSeeAllClickListener(object :
                            SeeAlltemAdapter.SeeAllItemClickListener {
                            override fun onSeeAllClickListener(position: Int, content: Content) {
                                // Opens the player with the item's own content id and category
                                // code, not the category shown on this screen.
                                val intent = Intent(this@SeeAllActivity.applicationContext, PlayerActivity::class.java)
                                intent.putExtra("cc", content.contentid)
                                intent.putExtra("ct", content.catcode)
                                startActivity(intent)
                            }
                        })
                    }
                }

                override fun onFailure(call: Call<SeeAll>, t: Throwable) {
                    showLogE(t.stackTrace.toString() + "=> seeAll " + "Error: " + t.message)
                    progressBarMain.visibility = View.GONE
                    t.printStackTrace()
                    var exceptionText: String = ""
                    var imageId: Int = 0
                    // Maps the failure to a message and icon. HTTP errors and any unlisted type
                    // get the generic warning. I/O errors such as a lost connection get the
                    // connection text with the no-signal icon. IllegalAccessException gets a
                    // different warning text with the same warning icon.
                    if (t is HttpException) {
                        exceptionText = getString(R.string.sorry_something_wrong)
                        imageId = R.drawable.ic_baseline_warning
                    } else if (t is IOException) {
                        exceptionText = getString(R.string.connect_net)
                        imageId = R.drawable.ic_baseline_signal_wifi_off
                    } else if (t is IllegalAccessException) {
                        exceptionText = getString(R.string.something_wrong)
                        imageId = R.drawable.ic_baseline_warning
                    } else {
                        exceptionText = getString(R.string.sorry_something_wrong)
                        imageId = R.drawable.ic_baseline_warning
                    }
                    includedExceptionLayout.visibility = View.VISIBLE
                    // The local exceptionText shadows the view of the same name, so the view is
                    // reached through the activity reference.
                    exceptionText.also { this@SeeAllActivity.exceptionText.text = it }
                    exceptionIcon.setBackgroundResource(imageId)
                }
            })
    }
}
