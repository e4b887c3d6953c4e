/*
 * Shows a vertical list of home content rows fetched from the server, and starts PlayerActivity or
 * SeeAllActivity when the user taps an item or a row's see-all control. onCreateView builds the
 * RecyclerView and its layout manager, onViewCreated gets the API client and fetches only when no
 * rows are held yet, and the network callback stores the rows, builds the adapter and wires its
 * two click listeners. homeRows, myAdapter, mLayoutManager and state live on the fragment, so they
 * outlast a destroyed view: onPause saves the scroll position and onResume either fetches again or
 * reattaches the existing adapter and restores that position.
 */
package com.velmera.robiscreen.view.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.HomeAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.Content
import com.velmera.robiscreen.api.response.HomeResponseItem
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast
import com.velmera.robiscreen.view.activity.PlayerActivity
import com.velmera.robiscreen.view.activity.SeeAllActivity

import java.io.IOException

import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class HomeFragment : Fragment() {
    val FRAGMENT_TAG = "HomeFragment"
    private var sessionManager: SessionManager? = null
    var myApi: ApiInterface? = null
    /**
     * Starts empty and is replaced only by a successful response body; its emptiness is the signal
     * in both onViewCreated and onResume that a fetch is needed.
     */
    private var homeRows: List<HomeResponseItem> = ArrayList()
    /**
     * Assigned right after a non-empty list is stored in homeRows, so whenever homeRows is
     * non-empty this is initialized, which onResume relies on.
     */
    lateinit var myAdapter: HomeAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Scroll position saved in onPause and handed back to the layout manager in onResume; null
     * until the first pause.
     */
    var state: Parcelable? = null
    var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        sessionManager = SessionManager(requireActivity())
        rootView.homeListRv.setHasFixedSize(true)
        // Keeps up to 20 off-screen row views ready so scrolling back to them needs no rebinding.
        rootView.homeListRv.setItemViewCacheSize(20)
        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.homeListRv.setLayoutManager(mLayoutManager)
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myApi = RetrofitClient.getInstance(requireActivity()).getAPi()
        // When the fragment survives but its view is recreated, the held rows are reused instead
        // of fetched again, and onResume reattaches the adapter.
        if (homeRows.size > 0) {
            progressBarMain.visibility = View.GONE
        } else {
            progressBarMain.visibility = View.VISIBLE
            fetchContentFromServer()
        }
    }

    private fun fetchContentFromServer() {
        try {
            myApi!!.fetchHomeContent(sessionManager!!.phone, "home", "home", "2")
                .enqueue(object : Callback<List<HomeResponseItem>> {
                    override fun onResponse(
                        call: Call<List<HomeResponseItem>>,
                        response: Response<List<HomeResponseItem>>
                    ) {
                        // The callback can arrive after the view is destroyed, when the synthetic
                        // view references would be null, so it stops here.
                        if (view == null) return
                        if (response.isSuccessful) {
                            homeRows = response.body()!!
                            showLogE("Home Size: " + homeRows.size + "pp= " + homeRows.firstOrNull()?.catname)
                            // A successful but empty list only logs and leaves the progress bar
                            // showing.
                            if (homeRows.size > 0) {
                                myAdapter = HomeAdapter(activity!!, homeRows)
                                try {
                                    // The adapter is attached inside a try so a failure here is
                                    // printed and the listeners below are still set.
                                    homeListRv.adapter = myAdapter
                                    progressBarMain.visibility = View.GONE
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                myAdapter.setItemClickListener(object :
                                    HomeAdapter.ItemOClickListener {
                                    override fun onItemClickListener(
                                        position: Int,
                                        content: Content
                                    ) {
                                        // Passes the tapped content's id and category code under
                                        // the keys cc and ct.
                                        val intent = Intent(context, PlayerActivity::class.java)
                                        intent.putExtra("cc", content.contentid)
                                        intent.putExtra("ct", content.catcode)
                                        startActivity(intent)
                                    }
                                })
                                myAdapter.setSeeAllClickListener(object :
                                    HomeAdapter.SeeAllItemClickListener {
                                    override fun onSeeAllClickListener(
                                        position: Int,
                                        groupItemList: List<HomeResponseItem>
                                    ) {
                                        val intent = Intent(context, SeeAllActivity::class.java)
                                        val bundle = Bundle()
                                        // position indexes the list the adapter passes in; tc must
                                        // be non-null because of the !! and is sent as an Int
                                        // under the key tc.
                                        intent.putExtra("ct", groupItemList[position].catcode)
                                        intent.putExtra(
                                            "tc",
                                            groupItemList[position].tc!!.toInt()
                                        )
                                        intent.putExtra("title", groupItemList[position].catname)
                                        startActivity(intent)
                                    }
                                })

                            } else {
                                showLogE("list null ")
                            }
                        } else {
                            // An HTTP error status hides the progress bar and shows a retry toast
                            // instead of the error panel used in onFailure.
                            progressBarMain.visibility = View.GONE
                            showLogE("Error " + response.message())
                            showToast(activity!!, getString(R.string.try_again))
                        }
                    }

                    override fun onFailure(call: Call<List<HomeResponseItem>>, t: Throwable) {
                        if (view == null) return
                        showLogE("Home Error: " + t.message)
                        progressBarMain.visibility = View.GONE
                        val message: String
                        // Picks the message and icon by exception type: HttpException gives
                        // sorry_something_wrong with the warning icon, IOException gives
                        // connect_net with the wifi-off icon, IllegalAccessException gives
                        // something_wrong, and any other throwable falls back to the HttpException
                        // pair; every branch sets message, as the val requires.
                        val icon: Int = if (t is HttpException) {
                            message = getString(R.string.sorry_something_wrong)
                            R.drawable.ic_baseline_warning
                        } else if (t is IOException) {
                            message = getString(R.string.connect_net)
                            R.drawable.ic_baseline_signal_wifi_off
                        } else if (t is IllegalAccessException) {
                            message = getString(R.string.something_wrong)
                            R.drawable.ic_baseline_warning
                        } else {
                            message = getString(R.string.sorry_something_wrong)
                            R.drawable.ic_baseline_warning
                        }
                        // Network failures reveal the error panel inside the layout rather than a
                        // toast.
                        includedExceptionLayout.visibility = View.VISIBLE
                        exceptionText.text = message
                        exceptionIcon.setBackgroundResource(icon)
                    }
                })
        } catch (e: Exception) {
            // Catches only what is thrown while building or enqueuing the call, such as a null
            // myApi or sessionManager; errors inside the callbacks happen later and are not caught
            // here.
            progressBarMain.visibility = View.GONE
            showLogE("Error " + e.message)
            showToast(requireActivity(), getString(R.string.try_again))
        }
    }

    override fun onPause() {
        super.onPause()
        // mLayoutManager is set in onCreateView, which runs before any pause, so it is initialized
        // here.
        state = mLayoutManager.onSaveInstanceState()
    }

    override fun onResume() {
        Log.e("tag", "onResume")
        super.onResume()
        // An empty list means no data has arrived yet, so another fetch is started.
        if (homeRows.isEmpty()) {
            Log.e("tag", "onResume - empty list")
            fetchContentFromServer()
        } else {
            Log.e("tag", "onResume - get list")
            // A recreated view's RecyclerView has no adapter, so the kept one is attached again,
            // refreshed, and then the saved scroll position is applied.
            homeListRv.adapter = myAdapter
            myAdapter.notifyDataSetChanged()
            mLayoutManager.onRestoreInstanceState(state)
            progressBarMain.visibility = View.GONE
        }
    }
}
