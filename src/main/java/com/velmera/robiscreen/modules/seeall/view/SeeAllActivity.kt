/*
 * Shows a two-column grid of content for the category given in the launch intent, loading it page
 * by page through SeeAllViewModel. onCreate reads the "ct", "tc" and "title" extras and the
 * logged-in phone. fetchContentFromServer then loads the first page and creates the adapter, and a
 * scroll listener calls performPagination to append later pages to that adapter. The scroll
 * listener and the pagination observer share isLoading, pageNumber and previousTotal, which decide
 * when the next page is requested. Errors reveal an exception layout, and tapping an item opens
 * PlayerActivity after logging an analytics event.
 */
package com.velmera.robiscreen.modules.seeall.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.app.util.GridSpacingItemDecoration
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.ActivitySeeAllBinding
import com.velmera.robiscreen.modules.contentdetail.view.PlayerActivity
import com.velmera.robiscreen.modules.seeall.adapter.SeeAllItemAdapter
import com.velmera.robiscreen.modules.seeall.model.Content
import com.velmera.robiscreen.modules.seeall.repository.SeeAllRepository
import com.velmera.robiscreen.modules.seeall.viewmodel.SeeAllViewModel
import com.velmera.robiscreen.modules.seeall.viewmodel.SeeAllViewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.HttpException
import java.io.IOException

class SeeAllActivity : AppCompatActivity() {

    lateinit var binding: ActivitySeeAllBinding
    private var sessionManager: SessionManager? = null
    lateinit var seeAllViewModel: SeeAllViewModel
    lateinit var myAdpter: SeeAllItemAdapter
    var fragment: Fragment? = null



    /**
     * Starts true so that the first downward scroll only records the first page's item count in
     * previousTotal, instead of requesting page 2 straight away.
     */
    private var isLoading = true
    /**
     * Page number sent to getSeeAllList. It is incremented before each pagination request and
     * decremented again if that request fails.
     */
    private var pageNumber = 1
    lateinit var mLayoutManager: GridLayoutManager
    /**
     * Lead, in items, for the pagination trigger: the next page is requested once the items beyond
     * the visible ones fall to at most the first visible position plus this value.
     */
    private var viewThreesHold = 12
    /**
     * Holds only the most recent page; each successful response overwrites it.
     */
    private var listOfSeeAll: List<Content> = ArrayList()

    /**
     * Stays empty unless the session is logged in, and is passed unchanged to every getSeeAllList
     * call.
     */
    var phone: String? = ""
    var ct: String? = ""
    var tc: Int? = 0
    var title: String? = ""
    internal lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeeAllBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val seeAllRepository = SeeAllRepository(application)
        seeAllViewModel =
            ViewModelProvider(this, SeeAllViewModelFactory(seeAllRepository)).get(
                SeeAllViewModel::class.java
            )

        sessionManager = SessionManager(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        binding.seeAllListRv.setHasFixedSize(true)

        mLayoutManager = GridLayoutManager(this, 2)
        binding.seeAllListRv.layoutManager = mLayoutManager

        // tc falls back to 0 when the extra is absent, but ct and title stay null. Because ct is
        // later unwrapped with !!, the launching intent must carry "ct".
        getIntent()?.let { intent ->
            ct = intent.getStringExtra("ct")
            tc = intent.getIntExtra("tc", 0)
            title = intent.getStringExtra("title")
        }

        if (sessionManager!!.isLoggedIn()) {
            phone = sessionManager!!.getPhone()
        }

        binding.backBtn.setOnClickListener { onBackPressed() }
        binding.pageHeaderTitle.text = title

        // The first page has to arrive before pagination can work, since myAdpter is only assigned
        // in this call's success branch.
        fetchContentFromServer()

        binding.seeAllListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // childCount is the number of items currently laid out, itemCount is the adapter
                // total, and the first visible position is the count of items scrolled past.
                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()

                if (dy > 0) { //check for scroll down
                    if (isLoading) {
                        Log.e("tag", "isLoading")
                        // A larger item count means the requested page has arrived, so loading
                        // ends and the new count becomes the baseline. After an empty page the
                        // count does not grow, so isLoading stays true and no further page is
                        // requested.
                        if (totalItemCount > previousTotal) {
                            isLoading = false
                            previousTotal = totalItemCount
                        }
                    }

                    // Example: with 20 items, 6 visible and first visible position 2, 20 − 6 = 14
                    // ≤ 2 + 12, so page 2 is requested.
                    if (!isLoading && totalItemCount - visibleItemCount <= pastVisibleItem + viewThreesHold) {
                        pageNumber++
                        performPagination()
                        isLoading = true
                        Log.e(
                            "tag",
                            "PAGE => $pageNumber || ROW => ${totalItemCount - visibleItemCount} <= ${pastVisibleItem + viewThreesHold}"
                        )
                    }
                }
            }
        })


    }

    /**
     * Scroll counters kept across onScrolled calls. previousTotal is the item count at which the
     * last requested page was taken as arrived.
     */
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisibleItem = 0
    private var previousTotal = 0

    /**
     * Requests the current pageNumber and appends the result to the adapter built by
     * fetchContentFromServer. Each call registers another observer bound to this activity's
     * lifecycle.
     */
    private fun performPagination() {
        Log.e("tag", "inter pagination")
        seeAllViewModel.getSeeAllList(phone, ct!!, tc!!, pageNumber).observe(this) { response ->
            when (response) {
                is Resource.Loading -> {
                    binding.progressBarMain.visibility = View.VISIBLE
                }

                is Resource.Success -> {
                    binding.progressBarMain.visibility = View.GONE
                    response.data?.let { responseData ->
                        listOfSeeAll = responseData.contents.orEmpty()
                        // An empty or missing page means the end of the list. Nothing is appended
                        // and the user is told.
                        if (listOfSeeAll.size > 0) {
                            Log.e("tag", "page: $pageNumber")
                            myAdpter.addNewVideosToList(listOfSeeAll)
                        } else {
                            // Skips the toast once the activity is finishing.
                            if (!isFinishing) {
                                showToast("No more results.")
                            }
                        }
                    }
                }

                is Resource.Error -> {
                    binding.progressBarMain.visibility = View.GONE
                    // The failed page is asked for again on the next scroll.
                    pageNumber--
                    isLoading = false
                    // Resource.Error carries the Throwable in data. When data is null, only the
                    // progress bar is hidden.
                    response.data?.let { exception ->
                        showExceptionUI(exception)
                    }
                }

                else -> {
                    showLogE("Unknown Condition in <= ${this.javaClass.simpleName}")
                }
            }
        }
    }

    /**
     * Picks a message and icon by exception type, then reveals the included exception layout.
     * HttpException and any unmatched type get the same text and warning icon. Nothing in this
     * activity hides the layout again.
     */
    private fun showExceptionUI(exception: Throwable) {
        val (exception_text, iconRes) = when (exception) {
            is HttpException -> Pair(
                getString(R.string.sorry_something_wrong),
                R.drawable.ic_baseline_warning
            )

            is IOException -> Pair(
                getString(R.string.connect_net),
                R.drawable.ic_baseline_signal_wifi_off
            )

            is IllegalAccessException -> Pair(
                getString(R.string.something_wrong),
                R.drawable.ic_baseline_warning
            )

            else -> Pair(getString(R.string.sorry_something_wrong), R.drawable.ic_baseline_warning)
        }
        binding.includedExceptionLayout.exceptionLayout.visibility = View.VISIBLE
        binding.includedExceptionLayout.exceptionText.text = exception_text
        binding.includedExceptionLayout.exceptionIcon.setBackgroundResource(iconRes)
    }

    /**
     * Loads the page at pageNumber, which is 1 when called from onCreate. Unlike
     * performPagination, it replaces the adapter instead of appending, and it leaves isLoading and
     * pageNumber untouched on error.
     */
    private fun fetchContentFromServer() {
        binding.progressBarMain.visibility = View.VISIBLE
        seeAllViewModel.getSeeAllList(phone, ct!!, tc!!, pageNumber).observe(this) { response ->
            when (response) {
                is Resource.Loading -> {
                    binding.progressBarMain.visibility = View.VISIBLE
                }

                is Resource.Success -> {
                    binding.progressBarMain.visibility = View.GONE
                    response.data?.let { responseData ->
                        listOfSeeAll = responseData.contents.orEmpty()
                        showLogE("Home Size: ${listOfSeeAll.size}")
                        // Each success builds a fresh adapter from a mutable copy of this page, so
                        // earlier items are discarded if this observer fires again.
                        myAdpter = SeeAllItemAdapter(applicationContext, SeeAllItemAdapter.CONTENT_VIEW_TYPE_SQUIRE_1, listOfSeeAll.toMutableList())
                        binding.seeAllListRv.adapter = myAdpter
                        binding.progressBarMain.visibility = View.GONE


                        // The guard stops a second spacing decoration from being stacked when this
                        // success branch runs more than once.
                        if (binding.seeAllListRv.itemDecorationCount < 1) {
                            binding.seeAllListRv.addItemDecoration(
                                GridSpacingItemDecoration(
                                    2,
                                    15,
                                    true
                                )
                            )
                        }

                        // The click listener is attached to each newly built adapter, because the
                        // replaced adapter's listener does not carry over.
                        myAdpter.setSeeAllClickListener(object : SeeAllItemAdapter.SeeAllItemClickListener {
                            override fun onSeeAllClickListener(position: Int, content: Content) {
                                val intent = Intent(applicationContext, PlayerActivity::class.java)
                                intent.putExtra("cc", content.contentid)
                                intent.putExtra("ct", content.catcode)

                                // The analytics event reuses the same content id and category code
                                // that go to the player as "cc" and "ct", and it is logged before
                                // the activity starts.
                                val params = Bundle()
                                params.putString("content_id", content.contentid)
                                params.putString("cat_code", content.catcode)
                                firebaseAnalytics.logEvent("see_all_item_click", params)

                                startActivity(intent)

                            }
                        })
                    }

                }

                is Resource.Error -> {
                    binding.progressBarMain.visibility = View.GONE
                    response.data?.let { exception ->
                        showExceptionUI(exception)
                    }
                }

                else -> Unit
            }
        }
    }

}
