/*
 * Loads the logged-in user's subscription history from the server and shows it as a vertical list,
 * or an empty-state layout when there is nothing to show. onCreateView only inflates the layout
 * and gives the RecyclerView its layout manager. onViewCreated then builds the API client and
 * session, shows the spinner and pack text, and starts the request only when the network is up and
 * a phone value is stored. fetchContentFromServer enqueues an asynchronous Retrofit call. Its
 * callback hides the spinner and reveals either contentLayout with a new adapter or emptyLayout.
 */
package com.velmera.robiscreen.view.fragment.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.other.MyAccountAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.MyAccount.MySubHestory
import com.velmera.robiscreen.api.response.MyAccount.Subscriptionlog
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountFragment : Fragment() {

    private var sessionManager: SessionManager? = null
    /**
     * Assigned only when the server returns a non-empty history, so it stays uninitialized after
     * an empty or failed load.
     */
    lateinit var myAdpter: MyAccountAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    private var myApi: ApiInterface? = null

    private var msisdn = ""
    /**
     * Starts as an empty list and is replaced wholesale by each successful response, which may set
     * it to null.
     */
    private var historyAll: List<Subscriptionlog>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view:View = inflater.inflate(R.layout.fragment_account, container, false)

        // The list's own size does not depend on its contents, so adapter changes need not trigger
        // a full relayout.
        view.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myApi = RetrofitClient.getInstance(activity!!).getAPi()
        sessionManager = SessionManager(activity!!)

        // Read from the session here, but fetchContentFromServer reads the session again rather
        // than using this field.
        msisdn = sessionManager!!.phone

        view.findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.VISIBLE

        view.findViewById<TextView>(R.id.packSubTv).text = sessionManager!!.packText

        if (Common.isNetworkAvailable(activity!!)) {
            // This check also guards the substring(1) call in fetchContentFromServer, which would
            // throw on an empty string.
            if (sessionManager!!.phone.isNotEmpty()) {
                fetchContentFromServer()
            } else{
                showToast(activity!!, "You are not logged in")
            }
        } else {
            showToast(activity!!, "No internet connection")
        }
    }

    private fun fetchContentFromServer() {

        var msisdnWithoutCountryCode = sessionManager!!.phone
        // Drops only the first character, so a 12-character stored value is sent as the remaining
        // 11 characters.
        msisdnWithoutCountryCode = msisdnWithoutCountryCode.substring(1)
        myApi!!.myAccount(msisdnWithoutCountryCode).enqueue(object :
            Callback<MySubHestory?> {
            override fun onResponse(call: Call<MySubHestory?>, response: Response<MySubHestory?>) {
                // The callback can arrive after the fragment's view is destroyed, when getView()
                // is null, so returning here keeps the view!! calls below from throwing.
                if (view == null) return
                if (response.isSuccessful) {
                    historyAll = response.body()!!.subscriptionlog
                    // A null log and an empty log are treated alike: both show emptyLayout instead
                    // of the list.
                    if (historyAll.isNullOrEmpty()) {
                        view!!.findViewById<ProgressBar>(R.id.progressBarMain).visibility =
                            View.GONE
                        view!!.findViewById<ConstraintLayout>(R.id.emptyLayout).visibility =
                            View.VISIBLE
                    } else {
                        // A new adapter is built for each successful non-empty response and
                        // attached before contentLayout is made visible.
                        myAdpter = MyAccountAdapter(activity!!, historyAll)
                        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = myAdpter
                        view!!.findViewById<ProgressBar>(R.id.progressBarMain).visibility =
                            View.GONE
                        view!!.findViewById<ConstraintLayout>(R.id.contentLayout).visibility =
                            View.VISIBLE
                    }
                } else {
                    // A non-2xx reply is shown with the same empty layout as a user with no
                    // history; only the log and the toast tell them apart.
                    view!!.findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                    view!!.findViewById<ConstraintLayout>(R.id.emptyLayout).visibility =
                        View.VISIBLE

                    showLogE("Error " + response.message())
                    showToast(activity!!, getString(R.string.try_again))
                }
            }

            // Reached for transport or conversion errors, which produce no HTTP response at all.
            override fun onFailure(call: Call<MySubHestory?>, t: Throwable) {
                if (view == null) return
                view!!.findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                view!!.findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.VISIBLE
                showToast(activity!!, "Try again later")
            }
        })
    }

}
