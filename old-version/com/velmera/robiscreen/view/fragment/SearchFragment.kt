/*
 * Shows search results in a vertical list and loads further pages as the user scrolls down. Once
 * the view exists, fetchContentFromServer requests page 1 and builds a new SearchAdapter from the
 * results. The scroll listener then calls performPagination for each later page, whose results are
 * appended through addNewVideosToList. The scroll listener and both request callbacks share
 * pageNumber, isLoading and previousTotal. myApi must be assigned in onViewCreated before either
 * request method runs, and myAdapter must be created by the first response before any later page
 * is appended.
 */
package com.velmera.robiscreen.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.SearchAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.search.Content
import com.velmera.robiscreen.api.response.search.SearchResponse
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast
import kotlinx.android.synthetic.main.fragment_search.view.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchFragment : Fragment() {

    private var myApi: ApiInterface? = null
    lateinit var myAdapter: SearchAdapter
    private lateinit var sessionManager: SessionManager

    /**
     * These three counts are read from mLayoutManager on each scroll event and used only within
     * that same event.
     */
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisibleItem = 0
    private var isLoading = true
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Item count recorded when the last page was accepted. It starts at 0, so the first page's
     * items push the count above it and clear isLoading.
     */
    private var previousTotal = 0

    /**
     * Page most recently requested by pagination. It is raised before each page request and
     * lowered again on failure, so the next attempt asks for the same page.
     */
    private var pageNumber = 1
    /**
     * A page is requested once the first visible position is within this many items of the
     * position where the last screenful starts.
     */
    private var viewThreesHold = 12

    /**
     * The keyword sent with every request, both the first fetch and each later page.
     */
    private var searchingWord = ""

    /**
     * Holds the latest response's contents. After page 1 it is the adapter's list; each later page
     * replaces it with only that page's items before they are appended.
     */
    private var listOfVideo: MutableList<Content> = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_search, container, false)

        rootView.searchListRv.setHasFixedSize(true)
        // Kept as a field so the scroll listener can read child count, item count and first
        // visible position.
        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.searchListRv.layoutManager = mLayoutManager

        sessionManager = SessionManager(requireActivity())

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set here, before the first fetch, because both request methods dereference myApi with
        // !!.
        myApi = RetrofitClient.getInstance(requireActivity()).getAPi()

        fetchContentFromServer(searchingWord)

        requireView().findViewById<RecyclerView>(R.id.searchListRv).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)

                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()

                // Load the next page once the user scrolls down near the end of the list
                if (dy > 0) {
                    // isLoading starts true and is cleared once the item count grows past
                    // previousTotal, meaning a page has arrived, or when a page request fails.
                    // Until then no further page is requested.
                    if (isLoading) {
                        Log.e("tag", "isLoading")
                        if (totalItemCount > previousTotal) {
                            isLoading = false
                            previousTotal = totalItemCount
                        }
                    }

                    // Worked example: with 20 items, 6 on screen and the first visible at position
                    // 2, the check is 14 <= 2 + 12, which holds, so the next page is requested.
                    if (!isLoading && (totalItemCount - visibleItemCount)
                        <= (pastVisibleItem + viewThreesHold)
                    ) {

                        // Incremented before performPagination reads pageNumber for its request.
                        pageNumber++
                        performPagination(searchingWord)
                        // This blocks repeat requests from later scroll events until the item
                        // count rises above previousTotal or the request fails.
                        isLoading = true

                        Log.e(
                            "tag", "PAGE => " + pageNumber + " " +
                                    "|| ROW => " + (totalItemCount - visibleItemCount) + " <= " +
                                    (pastVisibleItem + viewThreesHold)
                        )
                    }
                }
            }
        })
    }

    /**
     * Always requests page 1, whatever pageNumber holds. On success it replaces the adapter rather
     * than appending, then hides the centre progress bar.
     */
    private fun fetchContentFromServer(keyWord: String) {
        myApi!!.searchContent(
            keyWord, "01000000000", 1
        )
            .enqueue(object : Callback<SearchResponse> {
                override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
                    // Responses can arrive after the fragment's view is gone; returning here keeps
                    // requireView from throwing.
                    if (view == null) return
                    showLogE("Home Error: " + t.message)
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                        View.GONE
                    showToast(requireActivity(), "Try again later")
                }

                override fun onResponse(
                    call: Call<SearchResponse>,
                    response: Response<SearchResponse>
                ) {
                    if (view == null) return
                    if (response.isSuccessful) {
                        // Both the body and its contents are asserted non-null, so a null in
                        // either throws here.
                        val fullResponse = response.body()!!
                        listOfVideo = fullResponse.contents!!
                        showLogE("Home Size: " + fullResponse.contents!!.size)
                        myAdapter = SearchAdapter(requireActivity(), listOfVideo)
                        requireView().findViewById<RecyclerView>(R.id.searchListRv).adapter =
                            myAdapter
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                        showLogE("Error " + response.message())
                        showToast(requireActivity(), getString(R.string.try_again))
                    }
                }
            })
    }

    /**
     * Shows the bottom progress bar and requests pageNumber. isLoading is not cleared on success;
     * the scroll listener clears it once the appended items raise the item count.
     */
    private fun performPagination(keyWord: String) {
        Log.e("tag", "inter pagination")
        requireView().findViewById<ProgressBar>(R.id.progressBarBottom).visibility = View.VISIBLE

        myApi!!.searchContent(keyWord, "01000000000", pageNumber)
            .enqueue(object : Callback<SearchResponse> {
                override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
                    // The state is rolled back before the view check, so a later scroll can retry
                    // even if this fragment's view has been destroyed.
                    pageNumber--
                    isLoading = false
                    if (view == null) return
                    requireView().findViewById<ProgressBar>(R.id.progressBarBottom).visibility = View.GONE
                    showToast(requireActivity(), "Something went wrong")
                    Log.e("tag", "Error: " + t.message)
                }

                override fun onResponse(
                    call: Call<SearchResponse>,
                    response: Response<SearchResponse>
                ) {
                    if (view == null) return
                    if (response.isSuccessful) {
                        listOfVideo = response.body()?.contents!!
                        Log.e("tag", "--- size: " + listOfVideo.size)
                        // When a page comes back empty, the item count stays at previousTotal and
                        // isLoading stays true, so scrolling requests no further pages.
                        if (listOfVideo.size > 0) {
                            requireView().findViewById<ProgressBar>(R.id.progressBarBottom).visibility =
                                View.GONE
                            Log.e("tag", "page: $pageNumber")

                            // Appending raises the adapter's item count above previousTotal, which
                            // the next downward scroll uses to clear isLoading.
                            myAdapter.addNewVideosToList(listOfVideo)
                        } else {
                            showToast(requireActivity(), "No more results.")
                        }
                    } else {
                        // Same rollback as onFailure, but here it runs only while the view still
                        // exists.
                        pageNumber--
                        isLoading = false
                        requireView().findViewById<ProgressBar>(R.id.progressBarBottom).visibility = View.GONE
                        showToast(requireActivity(), "Something went wrong")
                    }
                }
            })
    }
}
