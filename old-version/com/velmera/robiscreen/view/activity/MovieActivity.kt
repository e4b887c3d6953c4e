/*
 * Shows a two-column grid of movie entries loaded page by page from the see-all endpoint and opens
 * the player when an entry is tapped. onCreate sets up the grid and the API client, loads the
 * first page through fetchContentFromServer, which builds the adapter, and attaches a scroll
 * listener that calls performPagination for later pages. The listener and both callbacks share
 * pageNumber, isLoading and previousTotal: the listener raises pageNumber and sets isLoading
 * before a request, a failed request rolls both back, and a successful one is only noticed when
 * the grid's item count grows past previousTotal. performPagination hands new pages to myAdpter,
 * so it relies on the first load having created it.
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
import com.velmera.robiscreen.adapter.MovieItemAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.seeAll.Content
import com.velmera.robiscreen.api.response.seeAll.SeeAll
import com.velmera.robiscreen.util.GridSpacingItemDecoration
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast

import java.io.IOException

import kotlinx.android.synthetic.main.activity_movie.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class MovieActivity : AppCompatActivity() {
    var myApi: ApiInterface? = null
    lateinit var myAdpter: MovieItemAdapter
    lateinit var mLayoutManager: GridLayoutManager
    private var sessionManager: SessionManager? = null
    private var previousTotal = 0 // The total number of items in the dataset after the last load
    private var isLoading = true // True if we are still waiting for the last set of data to load.
    private var visibleItemCount = 0
    private var pastVisibleItem = 0
    private var totalItemCount: Int = 0
    private var pageNumber: Int = 1
    private var listOfMovie = mutableListOf<Content>()
    /**
     * How many positions short of the end the first visible item may be before the next page is
     * requested.
     */
    private var viewThreesHold = 12
    var fragment: Fragment? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie)

        emptyTextTv.visibility = View.GONE
        pageHeaderTitle.text = "Movie"

        seeAllListRv.setHasFixedSize(true)
        // Two columns, matching the span count given to the spacing decoration after the first
        // load.
        mLayoutManager = GridLayoutManager(this, 2)
        seeAllListRv.layoutManager = mLayoutManager

        myApi = RetrofitClient.getInstance(this).getAPi()
        sessionManager = SessionManager(this)

        fetchContentFromServer()


        // Requests the next page once the list is scrolled close to its end
        seeAllListRv.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Counts are read fresh from the layout manager on every scroll event, so they
                // always reflect the adapter's current size.
                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()

                // Only downward scrolls can trigger a load.
                if (dy > 0) {

                    // A pending load counts as finished once the item count has grown past the
                    // count recorded at the previous load; the success path of performPagination
                    // never clears isLoading itself. With isLoading starting true and
                    // previousTotal at 0, the first downward scroll over a filled grid only
                    // records the count.
                    if (isLoading) {
                        Log.e("tag", "isLoading")
                        if (totalItemCount > previousTotal) {
                            isLoading = false
                            previousTotal = totalItemCount
                        }
                    }

                    // Example: 20 items, 6 visible, first visible at 2 gives 20 - 6 = 14 <= 2 + 12
                    // = 14, so the next page is requested.
                    if (!isLoading && totalItemCount - visibleItemCount <= pastVisibleItem + viewThreesHold) {
                        // Raised before the request so performPagination asks for the following
                        // page; a failed request lowers it again.
                        pageNumber++
                        performPagination()
                        isLoading = true
                        Log.e("tag", "PAGE => "+pageNumber+" || ROW => ${totalItemCount - visibleItemCount} <= ${pastVisibleItem + viewThreesHold}")
                    }
                }

            }
        })


        backBtnmov.setOnClickListener {
            onBackPressed()
        }



    }



    private fun performPagination() {
        Log.e("tag", "inter pagination")
        myApi!!.getSeeAllList(sessionManager!!.phone, "mov", 0, pageNumber).enqueue(object :
            Callback<SeeAll> {
            override fun onFailure(call: Call<SeeAll>, t: Throwable) {
                // Rolling back the page and clearing isLoading lets the next qualifying scroll
                // retry the same page.
                pageNumber--
                isLoading = false
                showToast(applicationContext, "Something went wrong")
                Log.e("tag", "Error: "+t.message)
            }

            override fun onResponse(call: Call<SeeAll>, response: Response<SeeAll>) {

                if(response.isSuccessful) {
                    listOfMovie = response.body()?.contents!!
                    Log.e("tag", "--- size: "+listOfMovie.size)

                    // On an empty page, isLoading stays true and the item count never grows, so no
                    // further page is requested.
                    if (listOfMovie.size > 0) {
                        Log.e("tag", "page: "+pageNumber)
                        myAdpter.addNewVideosToList(listOfMovie)
                    }
                    else showToast(applicationContext, "No more results.")
                }
                else {
                    pageNumber--
                    isLoading = false
                    showToast(applicationContext, "Something went wrong")
                }
            }
        })
    }

    private fun fetchContentFromServer() {
        progressBarMain.visibility = View.VISIBLE
        // Loads the current pageNumber, 1 at this point, with the progress bar shown until either
        // callback hides it.
        myApi!!.getSeeAllList(sessionManager!!.phone, "mov", 0, pageNumber).enqueue(object: Callback<SeeAll> {
            override fun onFailure(call: Call<SeeAll>, t: Throwable) {
                showLogE("seeAll Error: ${t.message}")
                progressBarMain.visibility = View.GONE

                var imageResource = R.drawable.ic_baseline_warning
                // Picks the message by exception type; only network I/O failures swap the warning
                // icon for the no-signal icon, for example a dropped connection shows the
                // connect-to-internet text.
                val errorMessage = when (t) {
                    is HttpException -> getString(R.string.sorry_something_wrong)
                    is IOException -> {
                        imageResource = R.drawable.ic_baseline_signal_wifi_off
                        getString(R.string.connect_net)
                    }
                    is IllegalAccessException -> getString(R.string.something_wrong)
                    else -> getString(R.string.sorry_something_wrong)
                }
                includedExceptionLayout.visibility = View.VISIBLE
                exceptionText.text = errorMessage
                exceptionIcon.setBackgroundResource(imageResource)
            }

            override fun onResponse(call: Call<SeeAll>, response: Response<SeeAll>) {
                if(response.isSuccessful) {
                    val responses = response.body()!!
                    listOfMovie = responses.contents!!
                    showLogE("Home Size: ${responses.contents!!.size}")


                    // When the first page is empty no adapter is created, which is why the click
                    // listener below checks initialization first.
                    if(listOfMovie.isEmpty()) emptyTextTv.visibility = View.VISIBLE
                    else {
                        myAdpter = MovieItemAdapter(this@MovieActivity.applicationContext, "1", listOfMovie)
                        seeAllListRv.adapter = myAdpter
                    }

                    progressBarMain.visibility = View.GONE

                    // Adds the spacing only when no decoration exists yet, so a repeated load
                    // would not stack extra spacing.
                    if (seeAllListRv.itemDecorationCount < 1) {
                        val itemDecorationSpace = GridSpacingItemDecoration(2, 15, true)
                        seeAllListRv.addItemDecoration(itemDecorationSpace)
                    }


                    // Skipped when the first page was empty and myAdpter was never assigned, since
                    // reading it would throw.
                    if (::myAdpter.isInitialized) {
                        myAdpter.setSeeAllClickListener(object: MovieItemAdapter.SeeAllItemClickListener {
                            override fun onSeeAllClickListener(position: Int, content: Content) {
                                var intent = Intent(applicationContext, PlayerActivity::class.java)
                                // The player receives the entry's content id under "cc" and its
                                // category code under "ct".
                                intent.putExtra("cc", content.contentid)
                                intent.putExtra("ct", content.catcode)
                                startActivity(intent)
                            }
                        })
                    }

                } else {
                    // On an unsuccessful HTTP response the grid stays as it was and only a retry
                    // toast is shown.
                    progressBarMain.visibility = View.GONE

                    val message = "Error ${response.message()}"
                    showLogE(message)
                    showToast(applicationContext, getString(R.string.try_again))
                }
            }
        })
    }



}
