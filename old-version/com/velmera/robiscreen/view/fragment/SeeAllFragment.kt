/*
 * Shows a vertical, paged list of content for the "ct", "tc" and "title" arguments, with a header
 * title and a back button. When the view is created, the first page is fetched, the adapter is
 * built from it and the progress bar is hidden. After that, a scroll listener asks
 * performPagination for later pages, and those pages are appended to the same adapter. The scroll
 * listener and the pagination callbacks share isLoading, pageNumber and previousTotal. myAdpter is
 * assigned only when the first request succeeds, so pagination depends on that request having
 * finished first.
 */
package com.velmera.robiscreen.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.SeeAlltemAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.seeAll.Content
import com.velmera.robiscreen.api.response.seeAll.SeeAll
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SeeAllFragment : Fragment() {
    lateinit var mLayoutManager: LinearLayoutManager
    var myApi: ApiInterface? = null
    private var sessionManager: SessionManager? = null
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisibleItem = 0
    private var previousTotal = 0
    /**
     * Starts true, so the listener waits until the first page has made itemCount greater than
     * previousTotal (0) before it can request anything.
     */
    private var isLoading = true
    /**
     * Page 1 is loaded by fetchContentFromServer. Pagination increments this before each request,
     * so the first paged call asks for page 2.
     */
    private var pageNumber = 1
    /**
     * How many rows from the end of the list the first visible row may be before the next page is
     * requested.
     */
    private var viewThreesHold = 12
    /**
     * Holds only the latest page from the server, because each response replaces it. The adapter
     * keeps the accumulated list.
     */
    private var listOfSeeAll: List<Content> = ArrayList()
    var fragment: Fragment? = null
    lateinit var myAdpter: SeeAlltemAdapter

    var ct: String? = ""
    var tc: Int? = 0
    var title: String? = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val seeAllView=inflater.inflate(R.layout.fragment_see_all, container, false)
        seeAllView.findViewById<RecyclerView>(R.id.seeAllListRv).setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        seeAllView.findViewById<RecyclerView>(R.id.seeAllListRv).layoutManager = mLayoutManager


        return seeAllView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myApi = RetrofitClient.getInstance(activity!!).getAPi()
        sessionManager = SessionManager(activity!!)

        arguments?.let {
            ct = it.getString("ct")
            // getInt returns 0 when "tc" is absent.
            tc = it.getInt("tc")
            title =it.getString("title")
        }
        val btnCancel=view?.findViewById<ImageView>(R.id.backBtn)
        btnCancel?.setOnClickListener {
            activity?.onBackPressed()
        }

        view?.findViewById<TextView>(R.id.pageHeaderTitle)?.text=title
        // The first request goes out before the scroll listener is attached, and it always asks
        // for pageNumber 1.
        fetchContentFromServer()


        // Loads the next page once the list is scrolled close to its end.
        view?.findViewById<RecyclerView>(R.id.seeAllListRv)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()

                // Only downward scrolls are checked, so scrolling up never triggers a load.
                if (dy > 0) {

                    if (isLoading) {

                        Log.e("tag", "isLoading")

                        // The flag clears once the list has grown past the last recorded size, or
                        // when a page request fails, so another page is requested only after the
                        // previous one has added items or failed.
                        if (totalItemCount > previousTotal) {
                            isLoading = false
                            previousTotal = totalItemCount
                        }
                    }

                    // Example: with 40 items, 8 visible and the first visible row at 20, the check
                    // is 40 - 8 = 32 <= 20 + 12 = 32, so the next page is requested.
                    if (!isLoading && totalItemCount - visibleItemCount <= pastVisibleItem + viewThreesHold) {
                        pageNumber++
                        performPagination()
                        // The call is only queued here, and its callback runs later. A failure
                        // therefore resets the flag after this assignment.
                        isLoading = true
                        Log.e("tag", "PAGE => $pageNumber || ROW => ${totalItemCount - visibleItemCount} <= ${pastVisibleItem + viewThreesHold}")
                    }
                }
            }
        })


    }

    /**
     * Replaces the content of frameLayout with the given fragment and pushes it onto the back
     * stack under its class name. It assumes the context is a FragmentActivity.
     */
    private fun setFragment(homeFragment: HomeFragment) {
        (this@SeeAllFragment.context as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, homeFragment)
            .addToBackStack(homeFragment.javaClass.simpleName)
            .commit()
    }

    private fun performPagination(){
        Log.e("tag","inter pagination")

        // Sends the session's phone together with ct, tc and the page number that was just
        // incremented.
        myApi!!.getSeeAllList(sessionManager!!.phone,ct!!,tc!!,pageNumber).enqueue(object : Callback<SeeAll?> {
            override fun onFailure(call: Call<SeeAll?>, t: Throwable) {
                Log.e("tag","Error: ${t.message}")
                // Rolls the page back so the next qualifying scroll asks for the same page again.
                pageNumber--
                isLoading = false
            }
            override fun onResponse(call: Call<SeeAll?>, response: Response<SeeAll?>) {
                // Drops responses that arrive after the view has been destroyed.
                if (view == null) return

                if (response.isSuccessful) {
                    listOfSeeAll = response.body()!!.contents!!
                    Log.e("tag","--- size: ${listOfSeeAll.size}")
                    if (listOfSeeAll.isNotEmpty()){
                        Log.e("tag","page: ${pageNumber}")
                        // The appended items raise itemCount, which lets the next scroll clear
                        // isLoading.
                        myAdpter.addNewVideosToList(listOfSeeAll)}
                    else
                    {
                        // An empty page leaves isLoading true and the item count unchanged, so the
                        // listener requests no further pages after this.
                        showToast(activity!!,"No more results.")
                    }
                }
                else
                {   pageNumber--
                    isLoading = false
                    showToast(activity!!,"Something went wrong")
                }
            }
        })

    }

    private fun fetchContentFromServer() {
        view?.findViewById<ProgressBar>(R.id.progressBarMain)?.visibility=View.VISIBLE
        myApi!!.getSeeAllList("",ct!!,tc!!,pageNumber).enqueue(object : Callback<SeeAll?> {
            override fun onFailure(call: Call<SeeAll?>, t: Throwable) {
                // Callbacks can arrive after the view is gone, and view!! below would then throw.
                if (view == null) return
                showLogE("seeAll Error: ${t.message}")
                view!!.findViewById<ProgressBar>(R.id.progressBarMain).visibility =View.GONE

                showToast(activity!!,"Try again later")
            }
            override fun onResponse(call: Call<SeeAll?>, response: Response<SeeAll?>) {
                if (view == null) return

                if (response.isSuccessful) {

                    listOfSeeAll = response.body()!!.contents!!
                    showLogE("Home Size: ${listOfSeeAll.size}")

                    // The pagination callbacks append to this adapter instance.
                    myAdpter = SeeAlltemAdapter(activity!!, "1", listOfSeeAll)
                    view!!.findViewById<RecyclerView>(R.id.seeAllListRv).adapter = myAdpter
                    view!!.findViewById<ProgressBar>(R.id.progressBarMain).visibility =View.GONE


                } else {
                    // The progress bar is hidden on every outcome so it never stays visible.
                    view!!.findViewById<ProgressBar>(R.id.progressBarMain).visibility =View.GONE
                    showLogE("Error ${response.message()}")

                    showToast(activity!!, getString(R.string.try_again))
                }
            }
        })

    }


}
