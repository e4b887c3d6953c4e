/*
 * Runs a content search against the API and shows the results in a two-column grid that loads
 * further pages as the user scrolls down. A query arrives either as an ACTION_SEARCH intent
 * (through handleIntent) or as text typed into the action-bar SearchView; both call
 * fetchContentFromServer. That method resets the paging state, requests page 1 and installs a new
 * adapter. The scroll listener then bumps pageNumber and calls performPagination, which appends
 * each later page to that same adapter. The fields searchingWord, pageNumber, previousTotal and
 * isLoading are shared by the listener and both network callbacks, and pagination relies on
 * myAdapter having been set by a first-page response.
 */
package com.velmera.robiscreen.view.activity

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.SearchAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.search.Content
import com.velmera.robiscreen.api.response.search.SearchResponse
import com.velmera.robiscreen.util.GridSpacingItemDecoration
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast

import java.io.IOException

import kotlinx.android.synthetic.main.activity_search.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Implements OnQueryTextListener so the SearchView set up in onCreateOptionsMenu sends each text
 * change to onQueryTextChange.
 */
class SearchActivity : AppCompatActivity(), SearchView.OnQueryTextListener {
    /**
     * Holds the latest query so that later pages are requested for the same keyword that produced
     * page 1.
     */
    private var searchingWord: String = ""
    /**
     * Holds the adapter item count seen when the last page load was detected as finished; growth
     * past it clears isLoading.
     */
    private var previousTotal = 0
    private var myApi: ApiInterface? = null
    private var sessionManager: SessionManager? = null
    /**
     * Starts as true so no page is requested until the first results raise the item count above
     * previousTotal.
     */
    private var isLoading = true
    private var pageNumber = 1
    /**
     * Sets how many items before the end of the list the next page is requested.
     */
    private var viewThreesHold = 12
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisibleItem = 0
    /**
     * Holds only the most recently received page, not every item the adapter shows.
     */
    private var listOfVideo: List<Content> = ArrayList()
    lateinit var myAdapter: SearchAdapter
    lateinit var mLayoutManager: GridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_search)
        myApi = RetrofitClient.getInstance(this).aPi
        sessionManager = SessionManager(this)
        // Get the intent, verify the action and get the query
        handleIntent(intent)

        searchListRv.setHasFixedSize(true)
        // use a two-column grid layout manager
        mLayoutManager = GridLayoutManager(this, 2)
        searchListRv.setLayoutManager(mLayoutManager)

        searchListRv.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Takes a fresh reading of the grid on every scroll event; childCount is the
                // number of item views currently laid out.
                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
                // Only downward scrolls (positive dy) can trigger a page load.
                if(dy > 0){
                    if (isLoading){
                        Log.e("tag","isLoading")
                        // A larger item count means the requested page has been appended, so
                        // loading is cleared. An empty page leaves the count unchanged, so
                        // isLoading stays true and no further page is requested.
                        if (totalItemCount > previousTotal){
                            isLoading = false
                            previousTotal = totalItemCount
                        }
                    }

                    // With 40 items, 6 visible and the first visible at 22, 40-6=34 and 22+12=34,
                    // so 34 <= 34 requests the next page. Kotlin's infix and evaluates both sides.
                    if (!isLoading and ((totalItemCount - visibleItemCount) <= (pastVisibleItem + viewThreesHold))){
                        pageNumber += 1
                        performPagination(searchingWord)
                        // The request is asynchronous and its callback runs later on the main
                        // thread, so setting the flag after the call still blocks duplicate
                        // requests from further scroll events.
                        isLoading = true
                        Log.e("tag","PAGE => "
                                .plus(pageNumber.toString())
                                .plus(" || ROW => ")
                                .plus(totalItemCount - visibleItemCount)
                                .plus(" <= ")
                                .plus(pastVisibleItem + viewThreesHold))
                    }
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.appbar_menu, menu)
        // Any exception while wiring the SearchView is logged, so menu creation still returns
        // true.
        try {
            val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
            val searchView: SearchView = menu!!.findItem(R.id.menu_search).actionView as SearchView
            searchView.isFocusable = true
            searchView.requestFocus()
            searchView.isIconifiedByDefault = true
            searchView.setOnQueryTextListener(this)
            searchView.requestFocusFromTouch()
        } catch (ex: Exception) {
            Log.d("Error in Menu", ex.toString())
        }
        return true
    }

    /**
     * setIntent makes later getIntent calls return the new search intent, and the new query then
     * replaces the current results.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent!!)
    }

    /**
     * Only ACTION_SEARCH intents start a search; the QUERY extra is asserted non-null.
     */
    private fun handleIntent(intent: Intent) {
        if (Intent.ACTION_SEARCH == intent.action) {
            val query: String = intent.getStringExtra(SearchManager.QUERY)!!
            searchingWord = query
            fetchContentFromServer(query)
        }
    }


    /**
     * Taps on the search item are consumed here, so the SearchView expands without any further
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_search) {
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Each change to text longer than one character starts a fresh page-1 search. Shorter text
     * only shows search_layout again and leaves resultLayout visible. Returning false leaves the
     * SearchView's default handling in place.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        searchingWord = newText!!
        if (newText.length > 1) {
            search_layout.visibility = View.GONE
            resultLayout.visibility = View.VISIBLE
            fetchContentFromServer(searchingWord)
        }else{
            search_layout.visibility = View.VISIBLE
        }
        return false
    }

    /**
     * Returning false lets the SearchView apply its default submit behaviour; results are already
     * fetched as the user types.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Starts a new search: the paging state is reset so the scroll listener counts pages again
     * from 1.
     */
    private fun fetchContentFromServer(keyword: String){
        // A new search starts again from the first page
        pageNumber = 1
        previousTotal = 0
        isLoading = true
        myApi!!.searchContent(keyword, sessionManager!!.phone,1)
            .enqueue(object : Callback<SearchResponse> {
                override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
                    "Home Error: ${t.message}".showLogE()
                    progressBar.visibility = View.GONE
                    // Turns the failure into a user message: IOException (no connection) gets its
                    // own text, and every other type falls back to a generic error string.
                    var message = when(t){
                        is HttpException->{
                            getString(R.string.sorry_something_wrong)
                        }
                        is IOException->{
                            getString(R.string.connect_net)
                        }
                        is IllegalAccessException->{
                            getString(R.string.something_wrong)
                        }
                        else->{
                            getString(R.string.sorry_something_wrong)
                        }
                    }
                    // Network failures get a wifi-off icon; every other failure shows a warning
                    // icon.
                    var errorIcon = when(t){
                        is IOException->{
                            R.drawable.ic_baseline_signal_wifi_off
                        }
                        else->{
                            R.drawable.ic_baseline_warning
                        }
                    }
                    includedExceptionLayout.visibility = View.VISIBLE
                    exceptionText.text = message
                    exceptionIcon.setBackgroundResource(errorIcon)
                }
                override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
                    if (response.isSuccessful) {
                        // Both the body and its contents are asserted non-null, so a successful
                        // response without them throws inside this callback.
                        listOfVideo = response.body()!!.contents!!
                        "Home Size: ${listOfVideo.size}".showLogE()
                        if (listOfVideo.isEmpty()) {
                            infoTv.text = "Video not found. Try again"
                            somethingWentWrong.visibility = View.VISIBLE
                        }
                        else {
                            // Each new search builds a new adapter, which replaces the previous
                            // results instead of appending to them.
                            myAdapter = SearchAdapter(this@SearchActivity,listOfVideo)
                            searchListRv.adapter = myAdapter
                            progressBar.visibility = View.GONE
                            somethingWentWrong.visibility = View.GONE
                            // The spacing decoration is added only once; adding it on every search
                            // would stack the spacing.
                            if(searchListRv.itemDecorationCount < 1){
                                val spanCount = 2 // 2 columns
                                val spacing = 15
                                val includeEdge = true
                                searchListRv.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, includeEdge))
                            }

                            // A tapped item opens PlayerActivity with its content id under "cc"
                            // and its category code under "ct".
                            myAdapter.setItemClickListener(object : SearchAdapter.ItemOClickListener{
                                override fun onItemClickListener(position: Int, content: Content) {
                                    val intent = Intent(applicationContext, PlayerActivity::class.java)
                                    intent.putExtra("cc",content.contentid)
                                    intent.putExtra("ct",content.catcode)
                                    startActivity(intent)
                                }
                            })
                        }
                    } else {
                        // A non-2xx response shows the retry message and a toast; the adapter is
                        // left as it was.
                        somethingWentWrong.visibility = View.VISIBLE
                        infoTv.text = "Try again later."
                        progressBar.visibility = View.GONE
                        "Error ${response.message()}".showLogE()
                        this@SearchActivity.showToast(getString(R.string.try_again))
                    }
                }
            })
    }

    /**
     * Fetches page pageNumber for the keyword and appends it; it is only called from the scroll
     * listener after pageNumber has been incremented.
     */
    private fun performPagination(keyword: String) {
        Log.e("tag", "inter pagination")
        // Display Progress Bar
        progressBarBottom.visibility = View.VISIBLE

        // Fetch the next page of results
        myApi!!.searchContent(keyword, sessionManager!!.phone,pageNumber)
            .enqueue(object : Callback<SearchResponse> {
                override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
                    // Rolling back pageNumber makes the next scroll retry the same page, and
                    // clearing isLoading lets the listener try again.
                    pageNumber--
                    isLoading = false
                    progressBarBottom.visibility = View.GONE
                    this@SearchActivity.showToast("Something went wrong")
                    Log.e("tag", "Error: ${t.message}")
                }

                override fun onResponse(
                    call: Call<SearchResponse>,
                    response: Response<SearchResponse>
                ) {
                    if (response.isSuccessful) {
                        // contents is asserted non-null even though body() is accessed safely, so
                        // a missing list throws here.
                        listOfVideo = response.body()?.contents!!
                        Log.e("tag", "--- size: ".plus(listOfVideo.size))
                        if (listOfVideo.size > 0) {
                            // Stop Progress Bar
                            progressBarBottom.visibility = View.GONE
                            Log.e("tag", "page: $pageNumber")
                            // Appends to the adapter created by the first-page fetch. The larger
                            // item count then lets the scroll listener clear isLoading.
                            myAdapter.addNewVideosToList(listOfVideo)
                        } else {
                            // Stop Progress Bar
                            progressBarBottom.visibility = View.GONE
                            // An empty page leaves isLoading true, so scrolling requests nothing
                            // more until a new search resets the state.
                            this@SearchActivity.showToast("No more results.")
                        }
                    } else {
                        // An HTTP error is handled like a failure: the page number is rolled back
                        // and loading is cleared so the page can be requested again.
                        pageNumber--
                        isLoading = false
                        progressBarBottom.visibility = View.GONE
                        this@SearchActivity.showToast("Something went wrong")
                    }
                }

            })
    }


}
