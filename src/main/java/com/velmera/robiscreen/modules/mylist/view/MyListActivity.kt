/*
 * Shows the signed-in user's saved list as a vertical, paged RecyclerView and opens a player for a
 * tapped item. onCreate sets up the view model and reads the phone number from the session. Only
 * when online does it load page one through fetchContentFromServer and attach a scroll listener;
 * offline it goes straight to the error view. The listener and performPagination share pageNumber,
 * isLoading and previousTotal: the listener raises the page and sets isLoading before each
 * request, and a failed page rolls both back. Both loaders send errors to showExceptionUI, which
 * picks a message and icon by exception type.
 */
package com.velmera.robiscreen.modules.mylist.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.ActivityMyListBinding
import com.velmera.robiscreen.modules.contentdetail.model.ContentDetails
import com.velmera.robiscreen.modules.contentdetail.view.PlayerActivity
import com.velmera.robiscreen.modules.mylist.adapter.MyListAdapter
import com.velmera.robiscreen.modules.mylist.model.Content
import com.velmera.robiscreen.modules.mylist.repository.MyListRepository
import com.velmera.robiscreen.modules.mylist.viewmodel.MyListViewModel
import com.velmera.robiscreen.modules.mylist.viewmodel.MyListViewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.HttpException
import java.io.IOException

class MyListActivity : AppCompatActivity() {

    /**
     * Starts true so no page is requested before page one has put rows into the adapter; while no
     * adapter is set the item count stays 0, which never exceeds previousTotal.
     */
    private var isLoading = true
    private var totalItemCount = 0
    private var visibleItemCount = 0
    /**
     * Page number sent with each request as a string; page 1 is loaded by fetchContentFromServer
     * and every later page by performPagination.
     */
    private var pageNumber = 1
    /**
     * Set only when page one returns rows, which is also the only case in which the scroll
     * listener can reach performPagination.
     */
    lateinit var myAdpter: MyListAdapter
    /**
     * How many rows beyond the visible ones may remain before the next page is asked for.
     */
    private var viewThreesHold = 12
    private var pastVisibleItem = 0
    /**
     * Adapter item count at the moment isLoading was last cleared.
     */
    private var previousTotal = 0
    /**
     * Holds only the latest page received, not the whole list the adapter shows.
     */
    private var myList: List<Content>  = ArrayList()
    lateinit var myListViewModel: MyListViewModel
    /**
     * Phone number from the session, sent with every list request.
     */
    private var msisdn:String = ""
    private var sessionManager: SessionManager? = null
    var content: ContentDetails? = null
    lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var binding: ActivityMyListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val repository = MyListRepository(application)
        // The factory supplies the repository; ViewModelProvider only uses it when no view model
        // already exists for this activity.
        myListViewModel = ViewModelProvider(this, MyListViewModelFactory(repository)).get(MyListViewModel::class.java)
        //firebase
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        binding.pageHeaderTitle.setText("My list")
        binding.recyclerView.setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.setLayoutManager(mLayoutManager)
        sessionManager = SessionManager(this)
        msisdn = sessionManager!!.phone
        binding.emptyTextTv.visibility = View.GONE
        // The scroll listener is attached only here, so an activity started offline never requests
        // further pages.
        if(Common.isNetworkAvailable(this)) {
            binding.progressBar.visibility = View.VISIBLE
            fetchContentFromServer()
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        visibleItemCount = mLayoutManager.childCount
                        totalItemCount = mLayoutManager.itemCount
                        pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
                        // Only downward scrolls can trigger a page; upward scrolls and layout
                        // passes with dy 0 are ignored.
                        if (dy > 0) {
                            // Apart from a failed page, isLoading only clears when the adapter's
                            // item count has grown past the count seen at the last clear. An empty
                            // page adds no rows, so no later page is requested after it.
                            if (isLoading) {
                                Log.e("tag", "isLoading")
                                if (totalItemCount > previousTotal) {
                                    isLoading = false
                                    previousTotal = totalItemCount
                                }
                            }
                            // Example: with 20 rows, 6 visible and the first visible at position
                            // 2, 20 - 6 = 14 <= 2 + 12 = 14, so the next page is requested.
                            if (!isLoading && totalItemCount - visibleItemCount <= pastVisibleItem + viewThreesHold) {
                                pageNumber++
                                performPagination()
                                // Set after the call so later scroll events wait for the new rows
                                // before asking again; the error branch of performPagination
                                // clears it.
                                isLoading = true
                                Log.e(
                                    "tag",
                                    "PAGE => $pageNumber || ROW => ${totalItemCount-visibleItemCount} <= ${pastVisibleItem + viewThreesHold}"
                                )
                            }
                        }
                    }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
                })
        }else{
            binding.progressBar.visibility = View.GONE
            // A bare IOException selects the no-connection message and icon.
            showExceptionUI(IOException())
            showToast(applicationContext,"No internet connection")
        }




        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
    }
    private fun fetchContentFromServer() {

        // Each Resource emitted for page one drives the full-screen progress bar, the empty text
        // or the adapter.
        myListViewModel.getMyList(msisdn, pageNumber.toString()).observe(this, Observer { result ->
            when (result) {
                is Resource.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
                is Resource.Success ->{
                    binding.progressBar.visibility = View.GONE
                    result.data?.let {
                       // A success without contents counts as an empty list.
                       myList = it.contents.orEmpty()
                        showLogE("Home Size: ${myList.size}")
                        if(myList.isEmpty())
                            binding.emptyTextTv.visibility = View.VISIBLE
                        else{
                            // A new adapter is built from a mutable copy of page one; later pages
                            // reach it only through addNewVideosToList in performPagination.
                            myAdpter = MyListAdapter(applicationContext, MyListAdapter.CONTENT_VIEW_TYPE_SQUIRE_1, myList.toMutableList())
                            binding.recyclerView.setAdapter(myAdpter)
                            myAdpter.setItemClickListener(object : MyListAdapter.ItemOClickListener {
                                override fun onItemClickListener(position: Int, content: Content) {
                                    val intent = Intent(applicationContext, PlayerActivity::class.java)
                                    // The player receives the content id under "cc" and the
                                    // category code under "ct"; the same two values are logged
                                    // with the analytics event.
                                    intent.putExtra("cc", content.contentid)
                                    intent.putExtra("ct", content.catcode)

                                    val bundle = Bundle()
                                    bundle.putString("content_id", content.contentid)
                                    bundle.putString("cat_code", content.catcode)
                                    firebaseAnalytics.logEvent("my_list_item_click", bundle)

                                    startActivity(intent)
                                }
                            })
                        }
                    }
                }
                 is Resource.Error ->{
                    binding.progressBar.visibility = View.GONE
                    // The error's data is the throwable to classify; when it is null the progress
                    // bar hides but no error view appears.
                    result.data?.let {
                        showExceptionUI(it)
                    }
                }
            }
        })
    }
    /**
     * Loads pageNumber and appends its rows to the existing adapter, using the bottom progress bar
     * instead of the full-screen one; it is called only from the scroll listener after pageNumber
     * was raised.
     */
    private fun performPagination() {
        Log.e("tag","inter pagination")
        myListViewModel.getMyList( msisdn, pageNumber.toString()).observe(this, Observer { result ->
            when (result) {
                is Resource.Loading -> {
                    binding.progressBarBottom.visibility = View.VISIBLE
                }
                is Resource.Success ->{
                    binding.progressBarBottom.visibility = View.GONE
                    result.data?.let {
                        myList = it.contents.orEmpty()
                        if (myList.size > 0) {
                            Log.e("tag", "page: " + pageNumber)
                            myAdpter.addNewVideosToList(myList)
                        } else {
                            // Keeps the empty-list text hidden because rows from earlier pages are
                            // still on screen; the toast is skipped while the activity is
                            // finishing.
                            binding.emptyTextTv.visibility = View.GONE
                            if (!this.isFinishing)
                                showToast(this, "No more results.")
                        }
                    }
                }
                is Resource.Error -> {
                    binding.progressBarBottom.visibility = View.GONE
                    // The failed page is asked for again on the next scroll.
                    pageNumber--
                    isLoading = false
                    result.data?.let {
                        showExceptionUI(it)
                    }
                } else -> {
                    // Logs any other Resource state and changes no view.
                    showLogE("Unknown Condition in <= ${this::class.java.simpleName}")
                }
            }
        })
    }
    /**
     * Maps the throwable to a message and icon and shows the included exception layout. An
     * HttpException gets the same text and icon as an unrecognised type, while an
     * IllegalAccessException shares the warning icon but uses a different text.
     */
    private fun showExceptionUI(throwable: Throwable){
        val errMsg: String
        val errImg: Int
        when {
            throwable is HttpException -> {
                errMsg = getString(R.string.sorry_something_wrong)
                errImg = R.drawable.ic_baseline_warning
            }
            // Matches any IOException subclass, such as a socket timeout, and gives it the
            // no-connection text and the wifi-off icon.
            throwable is IOException -> {
                errMsg = getString(R.string.connect_net)
                errImg = R.drawable.ic_baseline_signal_wifi_off
            }
            throwable is IllegalAccessException -> {
                errMsg = getString(R.string.something_wrong)
                errImg = R.drawable.ic_baseline_warning
            }
            else -> {
                errMsg = getString(R.string.sorry_something_wrong)
                errImg = R.drawable.ic_baseline_warning
            }
        }
        binding.includedExceptionLayout.exceptionLayout.visibility = View.VISIBLE
        binding.includedExceptionLayout.exceptionText.text = errMsg
        binding.includedExceptionLayout.exceptionIcon.setBackgroundResource(errImg)
    }
}
