/*
 * Fetches the app's "about" text for the current phone and renders it as HTML in tv_info.
 * onViewCreated prepares the API client and session and shows the spinner, then calls
 * fetchContentFromServer only when a network is available. The fetch runs in a coroutine on the
 * main dispatcher and updates the views directly.
 */
package com.velmera.robiscreen.view.fragment.more

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class AppInfoFragment : Fragment() {

    private var sessionManager: SessionManager? = null
    private var myApi: ApiInterface? = null
    /**
     * Holds the last HTML received and is overwritten on each successful fetch.
     */
    var details: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_app_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myApi = RetrofitClient.getInstance(activity!!).getAPi()
        sessionManager = SessionManager(activity!!)

        view.findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.VISIBLE

        if (Common.isNetworkAvailable(activity!!)) {
            fetchContentFromServer()
        } else {
            showToast(activity!!, "No internet")
        }
    }

    private fun fetchContentFromServer() {
        // A new scope is created on each call, and its job is not cancelled when the fragment's
        // view goes away.
        CoroutineScope(Dispatchers.Main).launch {

            withContext(Dispatchers.Main) {
                try {
                    // getInfo runs inside the try, so an unreachable server is caught below.
                    val response = myApi!!.getInfo("about", sessionManager!!.phone)
                    if (response.isSuccessful) {
                        // The body and its details field are both force-unwrapped, so either being
                        // null throws and lands in the Throwable branch.
                        details = response.body()!!.details!!

                        // Html.fromHtml turns the markup into styled text, so tags show as
                        // formatting rather than as literal text.
                        view!!.findViewById<TextView>(R.id.tv_info).text =
                            Html.fromHtml(details)

                        view!!.findViewById<ProgressBar>(R.id.progressBarMain).visibility =
                            View.GONE
                    } else {
                        // On an unsuccessful status the info text is left unchanged and error_tv
                        // is shown in its place.
                        view!!.findViewById<ProgressBar>(R.id.progressBarMain).visibility =
                            View.GONE
                        view!!.findViewById<TextView>(R.id.error_tv).visibility =
                            View.VISIBLE
                    }
                } catch (e: HttpException) {
                    // Only this branch hides the spinner among the exception paths; error_tv stays
                    // hidden here.
                    Log.e("tag", "Exception ${e.message}")
                    view!!.findViewById<ProgressBar>(R.id.progressBarMain).visibility =
                        View.GONE
                } catch (e: Throwable) {
                    // Any other failure, including network errors and null unwrapping, is only
                    // logged, and the spinner and views keep their current state.
                    Log.e("tag", "Error: ${e.message}")
                }
            }
        }
    }
}
