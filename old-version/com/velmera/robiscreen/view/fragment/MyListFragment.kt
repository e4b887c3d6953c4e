/*
 * Shows the user's list of content in a vertical list, loading page 1 when the view is created and
 * more pages as the user scrolls down. onViewCreated sets up the API client and the session phone
 * number, calls fetchContentFromServer to build the adapter and its click handling, then adds a
 * scroll listener that calls performPagination. pageNumber, isLoading and previousTotal are shared
 * by the listener and the paging callbacks. A failed page request lowers pageNumber and clears
 * isLoading so the same page can be asked for again. Tapping an item opens PlayerActivity for that
 * item.
 */
package com.velmera.robiscreen.view.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
import com.velmera.robiscreen.view.activity.PlayerActivity
import kotlinx.android.synthetic.main.fragment_my_list.*
import kotlinx.android.synthetic.main.fragment_my_list.view.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyListFragment : Fragment() {

    lateinit var myAdpter: MyListAdapter
    var myApi: ApiInterface? = null
    private var sessionManager: SessionManager? = null

    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * These three counts are read again from mLayoutManager on every scroll event.
     */
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisibleItem = 0

    /**
     * Starts true so no page request can fire until the first page has arrived and raised the item
     * count above previousTotal.
     */
    private var isLoading = true

    private var previousTotal = 0

    private var pageNumber = 1

    /**
     * The next page is requested once the user is within this many items of the end of the list.
     */
    private var viewThreesHold = 12

    /**
     * Reassigned to the contents of each response, so it holds only the latest page, not the whole
     * list.
     */
    private var myList : MutableList<Content> = ArrayList()
    var content : ContentDetails? = null

    /**
     * Taken from the session in onViewCreated and sent with every list request.
     */
    private var msisdn : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_my_list, container, false)

        view.recyclerView.setHasFixedSize(true)
        // Kept as a field because the scroll listener reads its child count, item count and first
        // visible position.
        mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view.recyclerView.layoutManager = mLayoutManager

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These must be set before fetchContentFromServer, which uses myApi and msisdn.
        myApi = RetrofitClient.getInstance(activity!!).getAPi()
        sessionManager = SessionManager(activity!!)
        msisdn = sessionManager!!.phone

        fetchContentFromServer()

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()


                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    if (isLoading) {
                        Log.e("tag", "isLoading")
                        // isLoading stays true until the item count grows past the count recorded
                        // at the last request (or that request fails), so one scroll gesture cannot
                        // fire several page requests before the previous page is appended.
                        if (totalItemCount > previousTotal) {
                            isLoading = false
                            previousTotal = totalItemCount
                        }
                    }
                    // Example: with 20 items, 6 visible and the first visible at position 2, 20 −
                    // 6 = 14 ≤ 2 + 12, so the next page is requested.
                    if (!isLoading && totalItemCount - visibleItemCount <= pastVisibleItem + viewThreesHold) {
                        // Incremented before the request because performPagination sends the
                        // current pageNumber.
                        pageNumber++

                        performPagination()
                        isLoading = true

                        Log.e("tag", "PAGE => $pageNumber || ROW => ${totalItemCount - visibleItemCount} <= ${pastVisibleItem + viewThreesHold}")
                    }
                }
            }
        })
    }

    private fun fetchContentFromServer() {
        myApi!!.getMyList(msisdn, pageNumber.toString())
            .enqueue(object : Callback<MyList>{
                override fun onFailure(call: Call<MyList>, t: Throwable) {
                    // Responses can arrive after the view is destroyed, and the synthetic view
                    // lookups below need a live view.
                    if (view == null) return
                    progressBarMain.visibility = View.GONE
                    Common.alertDialog(activity!!, "Oops!", getString(R.string.try_again), "OK")
                }

                override fun onResponse(call: Call<MyList>, response: Response<MyList>) {
                    if (view == null) return
                    if(response.isSuccessful){
                        myList = response.body()!!.contents!!
                        showLogE("Home Size: ${myList.size}")

                        // The empty layout is only ever made visible here, never hidden.
                        if (myList.isEmpty()) emptyLayout.visibility = View.VISIBLE

                        // The adapter is replaced on each call, and performPagination later relies
                        // on this assignment having happened.
                        myAdpter = MyListAdapter(context, "1", myList)
                        recyclerView.adapter = myAdpter

                        myAdpter.setItemClickListener(object : MyListAdapter.ItemOClickListener{
                            override fun onItemClickListener(position: Int, content: Content) {
                                val i = Intent(context, PlayerActivity::class.java)
                                // PlayerActivity gets the item's contentid under "cc" and its
                                // catcode under "ct".
                                i.putExtra("cc", content.contentid)
                                i.putExtra("ct", content.catcode)
                                startActivity(i)
                            }

                        })

                    }else{
                        showLogE("Error ${response.message()}")
                        showToast(context!!, getString(R.string.try_again))
                    }
                }
            })
    }

    private fun performPagination() {
        Log.e("tag", "inter pagination")
        myApi!!.getMyList(msisdn, pageNumber.toString())
            .enqueue(object : Callback<MyList>{
                override fun onFailure(call: Call<MyList>, t: Throwable) {
                    // Rolled back so the next trigger asks for the same page again; isLoading is
                    // cleared even if the view is gone.
                    pageNumber--
                    isLoading = false
                    if (view == null) return
                    showToast(context!!, "Something went wrong")
                    Log.e("tag", "Error: ${t.message}")
                }

                override fun onResponse(call: Call<MyList>, response: Response<MyList>) {
                    if (view == null) return
                    if(response.isSuccessful){
                        myList = response.body()?.contents!!

                        Log.e("tag", "--- size: ${myList.size}")
                        // An empty page appends nothing, so the item count never passes
                        // previousTotal and isLoading stays true, which stops further page
                        // requests.
                        if (myList.size > 0){
                            Log.e("tag", "page: $pageNumber")
                            // Appends to the adapter created by the first successful fetch;
                            // myAdpter must already be set by then.
                            myAdpter.addNewVideosToList(myList)
                        }
                    }else{
                        // A non-success response is handled like a failure, so this page is
                        // requested again on the next qualifying scroll.
                        pageNumber--
                        isLoading = false
                        showToast(context!!, "Something went wrong")
                    }
                }
            })
    }
}
