/*
 * Shows a two-column grid of content fetched page by page from the API, and opens PlayerActivity
 * when an item is tapped. onCreateView sets up the grid, then onViewCreated gets the API and
 * session, loads the first page and attaches a scroll listener. That listener requests further
 * pages as the user nears the end of the list. The first-page callback builds the adapter and its
 * click handler, while later pages are appended to that adapter. pageNumber, isLoading and
 * previousTotal are shared between the scroll listener and both callbacks, and onPause and
 * onResume save and restore the scroll position.
 */
package com.velmera.robiscreen.view.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.MovieItemAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.seeAll.Content
import com.velmera.robiscreen.api.response.seeAll.SeeAll
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.GridSpacingItemDecoration
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast
import com.velmera.robiscreen.view.activity.PlayerActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MovieFragment : Fragment() {
    var fragment: Fragment? = null
    var myApi: ApiInterface? = null
    lateinit var myAdapter: MovieItemAdapter
    lateinit var mLayoutManager: GridLayoutManager
    /**
     * Adapter item count recorded when the last page request was allowed; the listener only clears
     * isLoading once the count rises above it.
     */
    private var previousTotal = 0
    /**
     * Starts true so that no page is requested until the first page has filled the adapter.
     */
    private var isLoading = true
    private var pastVisibleItem: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Page that was requested most recently; the first page is 1.
     */
    private var pageNumber = 1
    /**
     * Number of items left below the first visible one at which the next page is requested.
     */
    private var viewThreesHold = 12

    /**
     * Layout manager state saved in onPause and restored in onResume to keep the scroll position.
     */
    var state: Parcelable? = null

    /**
     * Holds only the contents of the most recent successful response, not every loaded item;
     * onResume checks whether it is empty.
     */
    private var listOfSeeAll: List<Content> = ArrayList<Content>()
    private var sessionManager: SessionManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_movie, container, false)


        // Tells the RecyclerView that its size does not depend on the adapter's contents.
        v.findViewById<RecyclerView>(R.id.seeAllListRv).setHasFixedSize(true)
        mLayoutManager = GridLayoutManager(context, 2)
        v.findViewById<RecyclerView>(R.id.seeAllListRv).setLayoutManager(mLayoutManager)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myApi = RetrofitClient.getInstance(activity!!).aPi
        sessionManager = SessionManager(activity!!)

        fetchContentFromServer()

        requireView().findViewById<RecyclerView>(R.id.seeAllListRv).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                // Called on every scroll step, so the counts are read fresh each time.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()

                    // Only downward scrolls can trigger a page request.
                    if (dy > 0) {
                        // While loading, wait until the adapter has grown past the count seen at
                        // the last request (a failed request clears the flag itself). After an
                        // empty page the count never grows, so no further pages are requested.
                        if (isLoading) {
                            Log.e("tag", "isLoading")
                            if (totalItemCount > previousTotal) {
                                isLoading = false
                                previousTotal = totalItemCount
                            }
                        }
                        // Example: 20 items, 6 visible, first visible at 3 gives 14 <= 15, so the
                        // next page is requested.
                        if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItem + viewThreesHold)) {
                            // Incremented before the call because performPagination sends the
                            // current pageNumber.
                            pageNumber++
                            performPagination()
                            // Set after enqueue returns; the callback cannot have run yet because
                            // the request is asynchronous, so no second request starts before this
                            // one ends.
                            isLoading = true

                            Log.e(
                                "tag",
                                "PAGE => " + pageNumber + " || ROW => " + (totalItemCount - visibleItemCount) + " <= " + (pastVisibleItem + viewThreesHold)
                            )
                        }

                    }
                }
            }
        )
    }

    /**
     * Requests pageNumber with the session's phone and appends the results to the adapter that
     * fetchContentFromServer created.
     */
    private fun performPagination() {

        Log.e("tag", "inter pagination")
        myApi!!.getSeeAllList(
            sessionManager!!.phone, "mov", 0, pageNumber
        ).enqueue(
            object : Callback<SeeAll> {
                override fun onFailure(call: Call<SeeAll>, t: Throwable) {
                    // Undoes the increment from the scroll listener, so the next trigger asks for
                    // the same page again.
                    pageNumber--
                    isLoading = false
                    // The response can arrive after the view is destroyed; without a view, dialogs
                    // and toasts tied to it are skipped.
                    if (view == null) return
                    Common.alertDialog(activity!!, "Oops!", getString(R.string.something_wrong), "OK")
                    Log.e("tag", "Error: " + t.message)

                }

                override fun onResponse(call: Call<SeeAll>, response: Response<SeeAll>) {
                    if (view == null) return
                    // this function will provide server response
                    if (response.isSuccessful) {
                        listOfSeeAll = response.body()?.contents!!
                        Log.e("tag", "--- size: " + listOfSeeAll.size)

                        // An empty page adds nothing and leaves isLoading true, which ends paging.
                        if (listOfSeeAll.size > 0) {
                            Log.e("tag", "page: " + pageNumber)
                            myAdapter.addNewVideosToList(listOfSeeAll)
                        } else {
                            activity!!.showToast("No more results.")
                        }
                    } else {
                        // An unsuccessful HTTP status is handled like a failure: the page number
                        // is rolled back and a retry is allowed.
                        pageNumber--
                        isLoading = false
                        activity!!.showToast("Something went wrong")
                    }
                }
            }
        )
    }

    /**
     * Loads the first page and replaces the adapter. Because of that replacement, any pages loaded
     * earlier are dropped from the grid.
     */
    private fun fetchContentFromServer() {
        // The first page replaces the adapter, so paging starts over as on the first load.
        pageNumber = 1
        previousTotal = 0
        isLoading = true
        requireView().findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.VISIBLE
        myApi!!.getSeeAllList(
            "", "mov", 0, pageNumber
        ).enqueue(
            object : Callback<SeeAll> {
                override fun onFailure(call: Call<SeeAll>, t: Throwable) {
                    // Without this check, requireView would throw once the fragment's view is
                    // gone.
                    if (view == null) return
                    showLogE("seeAll Error: " + t.message)
                    requireView().findViewById<ProgressBar>(R.id.progressBarMain).visibility =
                        View.GONE
                    activity!!.showToast("Try again later")
                }

                override fun onResponse(call: Call<SeeAll>, response: Response<SeeAll>) {
                    if (view == null) return
                    if (response.isSuccessful) {
                        listOfSeeAll = response.body()!!.contents!!
                        showLogE("Home Size: " + response.body()!!.contents!!.size)
                        // myAdapter is assigned only here, and listOfSeeAll becomes non-empty only
                        // after this, so onResume's non-empty branch always finds an adapter.
                        myAdapter = MovieItemAdapter(activity!!, "1", listOfSeeAll)
                        requireView().findViewById<RecyclerView>(R.id.seeAllListRv).adapter =
                            myAdapter
                        requireView().findViewById<ProgressBar>(R.id.progressBarMain).visibility =
                            View.GONE
                        // right spacing and border start
                        if (requireView().findViewById<RecyclerView>(R.id.seeAllListRv).itemDecorationCount < 1) {
                            val itemDecoration =
                                GridSpacingItemDecoration(2, 30, true)
                            requireView().findViewById<RecyclerView>(R.id.seeAllListRv)
                                .addItemDecoration(itemDecoration)
                        }

                        myAdapter.setSeeAllClickListener(object :
                            MovieItemAdapter.SeeAllItemClickListener {
                            // Passes the content's id and catcode to PlayerActivity as the "cc"
                            // and "ct" extras.
                            override fun onSeeAllClickListener(position: Int, content: Content) {
                                Intent(activity, PlayerActivity::class.java)?.also {
                                    it.putExtra("cc", content.contentid)
                                    it.putExtra("ct", content.catcode)
                                    startActivity(it)
                                }
                            }
                        })

                    } else {
                        requireView().findViewById<ProgressBar>(R.id.progressBarMain).visibility =
                            View.GONE
                        showLogE("Error " + response.message())
                        activity!!.showToast(getString(R.string.try_again))
                    }
                }
            }
        )
    }

    override fun onPause() {
        super.onPause()

        // mLayoutManager is set in onCreateView, which always runs before onPause.
        state = mLayoutManager.onSaveInstanceState()
    }

    override fun onResume() {
        Log.e("tag", "onResume")
        super.onResume();

        // An empty list means no successful load yet or an empty last page, so the first page is
        // fetched again.
        if (listOfSeeAll.isEmpty()) {
            Log.e("tag", "onResume - empty list")
            fetchContentFromServer()
        } else {
            Log.e("tag", "onResume - get list")
            // Reattaches the existing adapter so that the restored state applies to the items
            // already loaded.
            requireView().findViewById<RecyclerView>(R.id.seeAllListRv).adapter = myAdapter
            myAdapter.notifyDataSetChanged()
            // Restores the position saved in onPause.
            mLayoutManager.onRestoreInstanceState(state)
            requireView().findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
        }

    }
}
