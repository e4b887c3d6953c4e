/*
 * Runs a search screen that asks SearchViewModel for results and shows them in a two-column grid.
 * A search intent or any typed text longer than one character goes through fetchContentFromServer,
 * which resets paging state, loads page 1 and replaces the adapter. Downward scrolling near the
 * end of the list raises pageNumber and calls performPagination, which appends the next page to
 * the current adapter. The fields isLoading, previousTotal and pageNumber are shared by both paths
 * and decide when another page may be requested. Tapping a result logs a "searched_content"
 * analytics event and opens PlayerActivity for that content.
 */
package com.velmera.robiscreen.modules.searchvideo.view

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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.util.GridSpacingItemDecoration
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.ActivitySearchBinding
import com.velmera.robiscreen.modules.contentdetail.view.PlayerActivity
import com.velmera.robiscreen.modules.searchvideo.adapter.SearchAdapter
import com.velmera.robiscreen.modules.searchvideo.model.Content
import com.velmera.robiscreen.modules.searchvideo.repository.SearchRepository
import com.velmera.robiscreen.modules.searchvideo.viewmodel.SearchModelFactory
import com.velmera.robiscreen.modules.searchvideo.viewmodel.SearchViewModel
import com.google.firebase.analytics.FirebaseAnalytics

class SearchActivity : AppCompatActivity(), SearchView.OnQueryTextListener {
    private var searchingWord : String = ""
    /**
     * Lookahead in items, not rows: the next page is requested once the items left past the
     * visible window are no more than the first visible position plus this value.
     */
    private var viewThreesHold: Int = 12
    lateinit var binding: ActivitySearchBinding
    private lateinit var searchViewModel : SearchViewModel
    lateinit var myAdapter: SearchAdapter
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var listOfVideo = mutableListOf<Content>()
    lateinit var mLayoutManager: GridLayoutManager
    /**
     * Starts true so no page is requested before the first result count is recorded; it drops to
     * false only once the adapter holds more items than previousTotal.
     */
    private var isLoading = true
    private var pageNumber = 1
    /**
     * Item count seen when the last page arrived; a larger count means the pending page has been
     * added.
     */
    private var previousTotal = 0
    private var totalItemCount : Int = 0
    private var visibleItemCount : Int =0
    private var pastVisibleItem : Int = 0
    private lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val repository = SearchRepository(application)
        searchViewModel = ViewModelProvider(this, SearchModelFactory(repository))[SearchViewModel::class.java]
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        sessionManager = SessionManager(this)
        handleIntent(intent)

        binding.searchListRv.setHasFixedSize(true)
        mLayoutManager = GridLayoutManager(this, 2)
        binding.searchListRv.layoutManager = mLayoutManager

        binding.searchListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()

                // Only downward scrolls can trigger paging.
                if (dy > 0){
                    if (isLoading){
                        Log.e("tag", "isLoading")
                        // Example: previousTotal 0 and 20 items loaded, so paging is unlocked and
                        // previousTotal becomes 20.
                        if (totalItemCount > previousTotal){
                            isLoading = false
                            previousTotal = totalItemCount
                        }
                    }
                    // Example: 20 items, 6 visible, first visible at 2: 14 <= 14, so page 2 is
                    // requested.
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItem + viewThreesHold)){
                        pageNumber +=1
                        performPagination(searchingWord)
                        // Blocks further requests until the item count grows past previousTotal
                        // again. After an empty page the count never grows, so no more pages are
                        // requested.
                        isLoading = true

                        Log.e("tag", "PAGE => $pageNumber || ROW => ${totalItemCount - visibleItemCount} <= ${pastVisibleItem + viewThreesHold}")
                    }
                }
            }

        })


    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.appbar_menu, menu)
        try {
            val searchManager = getSystemService(Context.SEARCH_SERVICE)

            as SearchManager

            // Sits inside the try, so a null menu or a missing search item is caught and logged
            // instead of crashing.
            val searchView = menu!!.findItem(R.id.menu_search).actionView as SearchView
            searchView.isFocusable = true
            searchView.requestFocus()
            searchView.setIconifiedByDefault(true)
            searchView.setOnQueryTextListener(this)
            searchView.requestFocusFromTouch()
        } catch (ex: Exception) {
            Log.d("Error in Menu", ex.toString())

        }
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent!!)
    }

    private fun handleIntent(_intent: Intent){
        if (Intent.ACTION_SEARCH == _intent.action){
            // Throws if the search intent carries no query extra.
            val query = _intent.getStringExtra(SearchManager.QUERY)!!
            searchingWord = query
            fetchContentFromServer(query)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_search -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returning false lets SearchView carry out its default submit action. Results are already
     * loaded as the user types in onQueryTextChange.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        searchingWord = newText!!
        // Queries of one character or none only bring back the search layout. The result layout is
        // not hidden again.
        if (newText.length > 1){
            binding.searchLayout.visibility = View.GONE
            binding.resultLayout.visibility = View.VISIBLE
            fetchContentFromServer(searchingWord)
        }else {
            binding.searchLayout.visibility = View.VISIBLE
        }
        return false
    }

    private fun fetchContentFromServer(keyWord: String){
        // A new search starts paging again from its first page
        pageNumber = 1
        previousTotal = 0
        isLoading = true

        // Always asks for page 1 whatever pageNumber holds, and observes the result with this
        // activity as lifecycle owner.
        searchViewModel.getSearchResult(keyWord, sessionManager.phone,1).observe(
            this,
            { response ->
                listOfVideo = response!!.contents.orEmpty().toMutableList()
                showLogE("search Size: ${listOfVideo.size}")
                if (listOfVideo.isEmpty()){
                    binding.infoTv.text = "Video not found. Try again"
                    binding.somethingWentWrong.visibility = View.VISIBLE
                }else{
                    initRecyclerView(listOfVideo)
                }
            })
    }

    private fun initRecyclerView(_listOfVideo: MutableList<Content>) {
        // Builds a new adapter for each search, so earlier results and appended pages are
        // replaced, not merged.
        myAdapter = SearchAdapter(this, _listOfVideo)
        binding.searchListRv.adapter = myAdapter
        binding.progressBar.visibility = View.GONE
        binding.somethingWentWrong.visibility = View.GONE

        // Adds the spacing decoration only once, because each new search would otherwise stack
        // another one and widen the gaps.
        if (binding.searchListRv.itemDecorationCount < 1) {
            val itemDecoration = GridSpacingItemDecoration(2, 15, true)
            binding.searchListRv.addItemDecoration(itemDecoration)
        }
        myAdapter.setItemClickListener(object : SearchAdapter.ItemOClickListener {
            override fun onItemClickListener(position: Int, content: Content) {
                val intent = Intent(applicationContext, PlayerActivity::class.java)
                // PlayerActivity receives the content id under "cc" and the category code under
                // "ct".
                intent.putExtra("cc", content.contentid)
                intent.putExtra("ct", content.catcode)

                val firebaseAnalyticsbundle = Bundle()
                firebaseAnalyticsbundle.putString("keyword", searchingWord)
                firebaseAnalyticsbundle.putString("content_id", content.contentid)
                firebaseAnalytics.logEvent("searched_content", firebaseAnalyticsbundle)

                startActivity(intent)

            }
        })
    }
    private fun performPagination(keyWord: String) {
        Log.e("tag", "inter pagination")
        binding.progressBarBottom.visibility = View.VISIBLE


        // pageNumber has already been raised by the scroll listener, so this asks for the next
        // page of the same keyword.
        searchViewModel.getSearchResult(keyWord, sessionManager.phone,pageNumber).observe(
            this, {searchResponse ->
                listOfVideo = searchResponse?.contents.orEmpty().toMutableList()

                Log.e("tag", "--- size: ${listOfVideo.size}")
                // A non-empty page is appended through addNewVideosToList. An empty page only
                // hides the bottom spinner and shows a toast.
                if (listOfVideo.size > 0){
                    binding.progressBarBottom.visibility = View.GONE
                    Log.e("tag", "page: $pageNumber")
                    myAdapter.addNewVideosToList(listOfVideo)
                }
                else{
                    binding.progressBarBottom.visibility = View.GONE
                 showToast(this, "No more results.")
                }

            }
        )
    }
}
