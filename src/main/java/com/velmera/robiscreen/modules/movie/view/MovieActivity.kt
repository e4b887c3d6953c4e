/*
 * Shows a two-column grid of movie Content and loads further pages as the user scrolls down.
 * fetchContentFromServer asks the view model for page 1, creates the adapter around the returned
 * list and sends item taps to PlayerActivity along with an analytics event. A scroll listener then
 * checks how close the visible items are to the end of the list and calls performPagination for
 * the next page, whose results are appended to that same adapter. The listener and the response
 * handlers share isLoading, previousTotal and pageNumber, which together allow only one page
 * request at a time. A failure in either request shows an error panel chosen by exception type.
 */
package com.velmera.robiscreen.modules.movie.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.app.util.GridSpacingItemDecoration
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.ActivityMovieBinding
import com.velmera.robiscreen.modules.contentdetail.view.PlayerActivity
import com.velmera.robiscreen.modules.movie.adapter.MovieItemAdapter
import com.velmera.robiscreen.modules.seeall.model.Content
import com.velmera.robiscreen.modules.seeall.repository.SeeAllRepository
import com.velmera.robiscreen.modules.seeall.viewmodel.SeeAllViewModel
import com.velmera.robiscreen.modules.seeall.viewmodel.SeeAllViewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.IOException

import retrofit2.HttpException

/**
 * This covers the onBackPressed call made by the back button.
 */
@Suppress("DEPRECATION")
class MovieActivity : AppCompatActivity() {
    lateinit var binding: ActivityMovieBinding
    lateinit var movieViewModel: SeeAllViewModel
    private var sessionManager: SessionManager? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var mLayoutManager: GridLayoutManager
    lateinit var myAdpter: MovieItemAdapter
    /**
     * It starts true, so no page is requested until the first page has raised the item count above
     * previousTotal.
     */
    private var isLoading = true
    private var visibleItemCount = 0
    private var totalItemCount = 0

    private var previousTotal = 0
    private var pastVisibleItem = 0
    /**
     * Page 1 comes from fetchContentFromServer, and performPagination uses whatever value the
     * scroll listener has just raised this to.
     */
    private var pageNumber = 1
    /**
     * A page is requested once totalItemCount minus visibleItemCount is at most pastVisibleItem
     * plus this value; with 20 items, 6 visible and the first visible at position 4, 14 <= 16, so
     * the next page is asked for.
     */
    private var viewThreesHold = 12

    private var listOfMovie: MutableList<Content> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMovieBinding.inflate(layoutInflater)
        setContentView(binding.root)


        val repo = SeeAllRepository(application)
        movieViewModel = ViewModelProvider(this, SeeAllViewModelFactory(repo)).get(SeeAllViewModel::class.java)

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        binding.emptyTextTv.visibility = View.GONE
        binding.pageHeaderTitle.text = "Movie"

        binding.seeAllListRv.setHasFixedSize(true)
        mLayoutManager = GridLayoutManager(this, 2)

        binding.seeAllListRv.layoutManager = mLayoutManager

        sessionManager = SessionManager(this)

        // The request is sent before the scroll listener exists, and the listener acts only after
        // this page has filled the grid.
        fetchContentFromServer()

        binding.seeAllListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // All three values are read again on every scroll callback, so they always match
                // the current adapter size and the items on screen.
                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()

                // Only downward scrolls count, so scrolling up or a callback with dy 0 never
                // triggers a request.
                if (dy > 0) {
                    if (isLoading) {
                        Log.e("tag", "isLoading")

                        // isLoading stays true until the layout manager reports more items than
                        // previousTotal, meaning the last requested page has been appended. This
                        // blocks a second request for the same page. A page that comes back empty
                        // never raises the count, so paging then stops for good.
                        if (totalItemCount > previousTotal) {
                            isLoading = false
                            previousTotal = totalItemCount
                        }
                    }

                    if (!isLoading && (
                                (totalItemCount - visibleItemCount)
                                        <= (pastVisibleItem + viewThreesHold))
                    ) {
                        // pageNumber is raised before the request so that performPagination reads
                        // the new page; the Error branch lowers it again.
                        pageNumber++

                        performPagination()
                        // This is set after the request is sent and cleared only by a larger item
                        // count or by an error.
                        isLoading = true

                        Log.e(
                            "tag",
                            "PAGE => " + pageNumber + " || ROW => " + (totalItemCount - visibleItemCount) + " <= " + (pastVisibleItem + viewThreesHold)
                        )
                    }

                }
            }
        })

        binding.backBtnmov.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Requests pageNumber with the same arguments as the first load and appends a non-empty result
     * to the existing adapter. It relies on myAdpter having been created by
     * fetchContentFromServer, which holds because an empty first page never raises the item count
     * above previousTotal and so never clears isLoading.
     */
    private fun performPagination() {
        Log.e("tag", "inter pagination")
        movieViewModel.getSeeAllList(
            sessionManager!!.phone,
            "mov",
            0,
            pageNumber
        ).observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    binding.progressBarMain.visibility = View.VISIBLE
                }

                is Resource.Success -> {
                    binding.progressBarMain.visibility = View.GONE
                    resource.data?.let {
                        // Missing contents count as an empty page. Reassigning changes only this
                        // field. The adapter keeps the first page's list object, and
                        // addNewVideosToList appends into it.
                        listOfMovie = it.contents.orEmpty().toMutableList()
                        Log.e("tag", "--- size: ${listOfMovie.size}")
                        // An empty page adds nothing to the adapter and only shows a toast.
                        if (listOfMovie.size > 0) {
                            Log.e("tag", "page: $pageNumber")
                            myAdpter.addNewVideosToList(listOfMovie)
                        } else {
                            showToast(applicationContext, "No more results.")
                        }
                    }
                }

                is Resource.Error -> {
                    binding.progressBarMain.visibility = View.GONE
                    // The failed page is asked for again on the next scroll.
                    pageNumber--
                    isLoading = false
                    resource.data?.let { throwable ->
                        showExceptionUI(throwable)
                    }
                }

                else -> showLogE("Unknown Condition in <= ${this.javaClass.simpleName}")
            }
        }
    }

    /**
     * Maps the exception class to a message and an icon and then reveals the included error panel.
     * HttpException and any unlisted type share the generic message, IOException gets the
     * connection message with the wifi-off icon, and IllegalAccessException gets its own message
     * with the warning icon. Nothing in this class hides the panel again.
     */
    private fun showExceptionUI(throwable: Throwable) {
        val errMsg: String
        val errIcon: Int
        if (throwable is HttpException) {
            errMsg = getString(R.string.sorry_something_wrong)
            errIcon = R.drawable.ic_baseline_warning
        } else if (throwable is IOException) {
            errMsg = getString(R.string.connect_net)
            errIcon = R.drawable.ic_baseline_signal_wifi_off
        } else if (throwable is IllegalAccessException) {
            errMsg = getString(R.string.something_wrong)
            errIcon = R.drawable.ic_baseline_warning
        } else {
            errMsg = getString(R.string.sorry_something_wrong)
            errIcon = R.drawable.ic_baseline_warning
        }

        binding.includedExceptionLayout.exceptionLayout.visibility = View.VISIBLE
        binding.includedExceptionLayout.exceptionText.text = errMsg
        binding.includedExceptionLayout.exceptionIcon.setBackgroundResource(errIcon)
    }


   /**
    * Loads page 1, builds the adapter around the returned list and attaches the tap handler.
    */
   @SuppressLint("NotifyDataSetChanged")
    private fun fetchContentFromServer() {
       binding.progressBarMain.visibility = View.VISIBLE
        movieViewModel.getSeeAllList(
            sessionManager!!.phone,
            "mov",
            0,
            pageNumber
        ).observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    binding.progressBarMain.visibility = View.VISIBLE
                }

                is Resource.Success -> {
                    binding.progressBarMain.visibility = View.GONE
                    resource.data?.let {
                        listOfMovie = it.contents.orEmpty().toMutableList()
                        showLogE("Home Size: ${listOfMovie.size}")

                        // An empty first page leaves the grid with no adapter and shows the
                        // empty-state text instead.
                        if (listOfMovie.isEmpty()) {
                            binding.emptyTextTv.visibility = View.VISIBLE
                        } else {
                            // CONTENT_VIEW_TYPE_SQUIRE_1 picks the grid layout, the only view type the adapter binds.
                            myAdpter = MovieItemAdapter(applicationContext, MovieItemAdapter.CONTENT_VIEW_TYPE_SQUIRE_1, listOfMovie)
                            binding.seeAllListRv.adapter = myAdpter
                        }

                        binding.progressBarMain.visibility = View.GONE

                        // The observer can run more than once, and this check stops the spacing
                        // decoration from being added again on each success.
                        if (binding.seeAllListRv.itemDecorationCount < 1) {
                            val spacingItemDecoration = GridSpacingItemDecoration(2, 15, true)
                            binding.seeAllListRv.addItemDecoration(spacingItemDecoration)
                        }

                        // No adapter exists when the first page came back empty
                        if (::myAdpter.isInitialized) {
                            // The listener is set right after the adapter is created, so it is in
                            // place before any cell can be tapped.
                            myAdpter.setSeeAllClickListener(object :
                                MovieItemAdapter.SeeAllItemClickListener {
                                override fun onSeeAllClickListener(position: Int, content: Content) {
                                    // PlayerActivity receives the content id under "cc" and the
                                    // category code under "ct".
                                    val intent = Intent(applicationContext, PlayerActivity::class.java)
                                    intent.putExtra("cc", content.contentid)
                                    intent.putExtra("ct", content.catcode)

                                    // Used for Log Event
                                    val bundle = Bundle().apply {
                                        this.putString("content_id", content.contentid)
                                        this.putString("cat_code", content.catcode)
                                    }
                                    // Log event for Movie Item Click
                                    firebaseAnalytics.logEvent("movie_item_click", bundle)

                                    startActivity(intent)
                                }
                            })
                        }
                    }
                }

                is Resource.Error -> {
                    binding.progressBarMain.visibility = View.GONE
                    // Unlike the pagination path, this branch leaves pageNumber and isLoading
                    // unchanged.
                    resource.data?.let { throwable ->
                        showExceptionUI(throwable)
                    }
                }
                else -> {}
            }
        }
    }


}
