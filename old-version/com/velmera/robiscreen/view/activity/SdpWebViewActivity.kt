/*
 * Shows a subscription page from the intent in a WebView and reacts to where it navigates.
 * onCreate opens a progress dialog and calls loadWebView. The WebViewClient shows that dialog at
 * each page start and dismisses it at each finish. When a navigation URL contains "asia", its
 * aocTransID query value goes to postTransactionId, which runs Common.UpdateSubStatus off the main
 * thread with the stored phone number. A failed main-frame load shows an SMS-activation notice and
 * closes the screen.
 */
package com.velmera.robiscreen.view.activity

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.velmera.robiscreen.R
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import org.json.JSONArray

class SdpWebViewActivity : AppCompatActivity() {
    private var sessionManager: SessionManager? = null
    /**
     * Returned from doInBackground, so its value at that moment is what onPostExecute receives.
     */
    var res_sub: String? = null

    private var progressDialog: ProgressDialog? = null
    private var webView:WebView?=null
    var url: String?=null
    /**
     * Set back to null when the transaction task finishes.
     */
    var mRegisterTask: AsyncTask<Void, Void, String>? = null
    /**
     * Holds the last aocTransID value found; if a matching URL has no such parameter, the empty
     * string is still posted.
     */
    private var transactionId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sdp_web_view)

        val pageTitle = this.findViewById<View>(R.id.pageTitle) as TextView
        pageTitle.text = "Subscription"

        sessionManager = SessionManager(this)

        webView=findViewById(R.id.webViewCelcom)
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Please wait, Loading...")
        progressDialog!!.isIndeterminate = true
        // Cancelable, so back or an outside tap can close the dialog while a page loads.
        progressDialog!!.setCancelable(true)
        progressDialog!!.show()

        try {
            // A missing extra leaves url null, and the !! below throws NullPointerException, which
            // is only logged. URLs of five characters or fewer are not loaded.
            url= intent.getStringExtra("webUrl")
            if (url!!.length>5){
                loadWebView(url)
            }
        }catch (nullPointerException: NullPointerException){
            Log.d("Tag", "Empty field")
        }
        /** Back button */
        val backBtn = findViewById<ImageView>(R.id.backBtn)
        backBtn.setOnClickListener {
            onBackPressed()

        }


    }
    /**
     * Configures the WebView and loads url. Any exception during setup, including a null url, is
     * logged and swallowed.
     */
    fun loadWebView(url:String?){
        try {
            webView!!.settings.loadsImagesAutomatically = true

            webView!!.settings.javaScriptEnabled = true
            webView!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

            /** there is an option of zooming */
            webView!!.settings.builtInZoomControls = true
            webView!!.settings.setSupportZoom(false)

            /** loading web view with overview mode according to fit the device*/
            webView!!.settings.loadWithOverviewMode = true
            // Together with overview mode, this lays the page out at its declared width and scales
            // it to fit the screen.
            webView!!.settings.useWideViewPort = true

            /** allow content provider access */
            webView!!.settings.allowContentAccess = true

            webView!!.webViewClient = object : WebViewClient() {

                // Returning true keeps every navigation inside this WebView. Each URL is loaded
                // first, then checked for the transaction callback or the closing domain.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    if (url.contains("asia")) {
                        // the payment gateway reports the transaction id as a query parameter
                        val parameters  = Uri.parse(url)
                        // Any parameter whose name contains aocTransID matches, and the last one
                        // wins. For example, ...?aocTransID=123 gives transactionId "123".
                        for (name in parameters.queryParameterNames) {
                            if (name.contains("aocTransID")){
                                transactionId=parameters.getQueryParameter(name)!!
                            }
                        }
                        postTransactionId(transactionId)
                    }
                    else if (url.contains("robiscreen.com")){
                        // Reaching the app's own domain ends the flow and returns to the previous
                        // screen.
                        finish()
                    }
                    return true
                }
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    try {
                        // Shows the dialog again for each new page, so redirects also show
                        // progress. Exceptions here are only logged.
                        if (!progressDialog!!.isShowing && progressDialog != null) {
                            progressDialog!!.show()
                        }
                    } catch (e: Exception) {
                        showLogE("onPageStarted= ${e.message}")
                    }
                }
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only a failed main page ends the flow; a failed image or script does not.
                    if (request?.isForMainFrame != true) return

                    showLogE(error!!.description.toString())
                    // The user is told to finish activation by SMS, and OK closes the activity.
                    MaterialAlertDialogBuilder(this@SdpWebViewActivity)
                            .setTitle("Dear User")
                            .setMessage("Please reply from the sms which is send to you for pack activation.")
                            .setNegativeButton("OK") { dialog, which -> finish() }.create().show()

                }
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Dismisses the dialog as soon as any page finishes, including intermediate
                    // redirects.
                    if (progressDialog!!.isShowing && progressDialog != null) {
                        progressDialog!!.dismiss()
                    }
                }
            }
            webView!!.webChromeClient = WebChromeClient()
            webView!!.loadUrl(url!!)
        } catch (e: Exception) {
            Log.d("ERROR IN BANNER WEBVIEW", e.toString())
        }
    }

    /**
     * The network work is the nested UpdateSubStatus task, which is started from this task's
     * background thread.
     */
    private fun postTransactionId(transactionId: String) {

        object : AsyncTask<Void, Void, String>() {
            override fun doInBackground(vararg params: Void): String? {

                try {
                    val phoneNumbers = sessionManager!!.getPhone()
                    if (phoneNumbers.startsWith("+60")) {
                        phoneNumbers.replace("+", "%2B")
                    }
                    try {

                        // The stored phone number is sent unchanged along with the transaction id.
                        Common.UpdateSubStatus(
                            applicationContext,
                            sessionManager!!.getPhone(),
                            transactionId
                        ).execute()

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return res_sub
            }

            /**
             * This parameter shadows the field of the same name.
             */
            override fun onPostExecute(res_sub: String?) {
                super.onPostExecute(res_sub)
                if (res_sub != null) {
                    // Responses of five characters or fewer are ignored. Longer ones must parse as
                    // a JSON array of objects with a "response" key, or the exception is printed
                    // and nothing else happens.
                    if (res_sub.length > 5) {
                        try {
                            val jsonArray = JSONArray(res_sub)
                            var simpleResponse = ""
                            // Only the last element's response is kept. For example,
                            // [{"response":"a"},{"response":"b"}] toasts "b".
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                simpleResponse = jsonObject.getString("response")
                            }
                            Toast.makeText(applicationContext, simpleResponse, Toast.LENGTH_LONG)
                                .show()
                            // Starts a fresh copy of this screen without a webUrl extra, then
                            // closes the current one.
                            val intent = Intent(applicationContext, SdpWebViewActivity::class.java)
                            startActivity(intent)
                            finish()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Cleared whether or not a response was handled.
                mRegisterTask = null
            }
        }.execute()
    }
}
