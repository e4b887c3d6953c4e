/*
 * Shows a vertical list of content groups loaded from the server for one category, where the
 * request is shaped by the "view" and "ct" fragment arguments. The fetch stores the returned
 * groups in values and builds a HomeAdapter from them. Tapping a content item opens
 * PlayerActivity, and tapping a group's see-all opens SeeAllActivity. Whether a fetch runs depends
 * on whether values is empty. onPause saves the layout manager's scroll state and onResume
 * restores it, so the list keeps its position across pauses.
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
import kotlinx.android.synthetic.main.fragment_category.*
import kotlinx.android.synthetic.main.fragment_category.view.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryFragment : Fragment() {
    var fragment: Fragment? = null
    lateinit var myAdapter: HomeAdapter
    var myApi: ApiInterface? = null
    private var sessionManager: SessionManager? = null
    /**
     * Scroll state captured in onPause and handed back to the layout manager in onResume; null
     * until the first pause.
     */
    var state: Parcelable? = null
    /**
     * Stays empty until a successful response replaces it, and that emptiness is what makes
     * onViewCreated and onResume request data again.
     */
    private var values: List<HomeResponseItem> = ArrayList()
    /**
     * Created in onCreateView, so onPause and onResume must only run after the view has been
     * inflated.
     */
    lateinit var mLayoutManager: LinearLayoutManager
    var viewType: String? = ""
    var ct: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_category, container, false)
        view.homeListRv.setHasFixedSize(true)
        view.homeListRv.setItemViewCacheSize(20)
        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view.homeListRv.layoutManager = mLayoutManager
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The API client and session are created here rather than earlier because
        // fetchContentFromServer dereferences both with !! and needs the attached activity.
        myApi = RetrofitClient
            .getInstance(activity!!)
            .getAPi()
        sessionManager = SessionManager(activity!!)

        // When arguments are absent, viewType and ct keep their initial "" values.
        this.arguments?.let {
            viewType = it.getString("view")
            ct = it.getString("ct")
        }

        // A retained list means the data already arrived, so only the spinner is hidden; otherwise
        // the spinner shows until the request finishes.
        val size = values.size
        if (size > 0) {
            progressBarMain.visibility = View.GONE
        } else {
            progressBarMain.visibility = View.VISIBLE
            fetchContentFromServer()
        }

    }

    private fun fetchContentFromServer() {
        // Sends the session phone, viewType, ct and the constant "2"; all the results are handled
        // asynchronously in the callback below.
        myApi!!.fetchHomeContent(
            sessionManager!!.phone,
            viewType!!,
            ct!!, "2"
        ).enqueue(object : Callback<List<HomeResponseItem>> {
            override fun onResponse(call: Call<List<HomeResponseItem>>, response: Response<List<HomeResponseItem>>) {
                // view is the fragment's view, which is null once it has been destroyed, so a late
                // response returns here instead of touching homeListRv or progressBarMain.
                if (view == null) return
                if (response.isSuccessful) {
                    values = response.body()!!
                    showLogE("Home Size: " + values.size + "pp= " + values.getOrNull(0)?.catname)
                    // myAdapter is assigned only together with a non-empty-capable values, which
                    // is what lets onResume reuse it whenever values is not empty.
                    myAdapter = HomeAdapter(activity!!, values)
                    homeListRv.adapter = myAdapter
                    progressBarMain.visibility = View.GONE

                    //Click listener for content opening in player
                    myAdapter.setItemClickListener(object : HomeAdapter.ItemOClickListener {
                        override fun onItemClickListener(position: Int, content: Content) {
                            val intent: Intent
                            intent = Intent(context, PlayerActivity::class.java)
                            intent.putExtra("cc", content.contentid)
                            intent.putExtra("ct", content.catcode)
                            startActivity(intent)
                        }
                    })

                    //See All button click listener
                    myAdapter.setSeeAllClickListener(object : HomeAdapter.SeeAllItemClickListener {
                        override fun onSeeAllClickListener(position: Int, groupItemList: List<HomeResponseItem>) {
                            val intent: Intent
                            intent = Intent(context, SeeAllActivity::class.java)
                            val mExtras = Bundle()
                            intent.putExtra("ct", groupItemList[position].catcode)
                            // tc is sent as an Int extra, so the receiving screen has to read "tc"
                            // as an int.
                            intent.putExtra("tc", groupItemList[position].tc!!.toInt())
                            intent.putExtra("title", groupItemList[position].catname)
                            startActivity(intent)
                        }
                    })

                } else {
                    progressBarMain.visibility = View.GONE
                    showLogE("Error ${response.message()}")
                    showToast(activity!!, getString(R.string.try_again))
                }
            }

            override fun onFailure(call: Call<List<HomeResponseItem>>, t: Throwable) {
                // Same guard as onResponse: a failure that arrives after the view is gone is
                // ignored.
                if (view == null) return
                showLogE("Home Error: " + t.message)
                progressBarMain.visibility = View.GONE
            }
        })
    }

    //scroll position
    override fun onPause() {
        super.onPause()
        state = mLayoutManager.onSaveInstanceState()
    }

    override fun onResume() {
        Log.e("tag", "onResume")
        super.onResume()
        // An empty list means no successful load yet, so another request is made; otherwise the
        // existing adapter is reattached without a network call.
        if (values.isEmpty()) {
            Log.e("tag", "onResume - empty list")
            fetchContentFromServer()
        } else {
            Log.e("tag", "onResume - get list")
            homeListRv.adapter = myAdapter
            myAdapter.notifyDataSetChanged()
            // The saved position is restored after the adapter is reattached and notified, so the
            // restored offset applies to the populated list.
            mLayoutManager.onRestoreInstanceState(state)
            progressBarMain.visibility = View.GONE
        }
    }

}
