/*
 * Opens a subscription gateway page, passed in the "webUrl" extra, inside a WebView and reacts to
 * where that page navigates. A WebViewClient keeps a progress dialog in step with page loads. For
 * URLs containing "asia" it reads the aocTransID query parameter and hands it to
 * postTransactionId. URLs containing "portal.example" close the screen, and a main-frame load
 * error shows a dialog whose OK button finishes. postTransactionId runs RegisterTask, which calls
 * Common.UpdateSubStatus in the background, parses the task result as a JSON array, toasts the
 * last "response" value and replaces this screen with a new instance.
 */
package com.velmera.robiscreen.modules.subscription.sdpgateway.view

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
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.databinding.ActivitySdpWebViewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.json.JSONArray

class SdpWebViewActivity : AppCompatActivity() {
    lateinit var binding: ActivitySdpWebViewBinding
    private lateinit var webView: WebView
    /**
     * Created and shown in onCreate; onPageStarted shows it again and onPageFinished dismisses it.
     */
    private var progressDialog: ProgressDialog? = null
    var url: String? = null
    /**
     * doInBackground returns this field as the task result, so onPostExecute acts only when it
     * holds a string longer than five characters.
     */
    var res_sub: String? = null
    /**
     * Keeps the last aocTransID value seen, starting empty; a URL without that key leaves the
     * previous value in place.
     */
    private var transactionId = ""
    var mRegisterTask: AsyncTask<Void, Void, String>? = null
    private lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySdpWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.pageTitle.text = "Subscription"
        sessionManager = SessionManager(this)
        webView = findViewById(R.id.webViewCelcom)

        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Please wait, Loading...")
        progressDialog!!.setIndeterminate(true)
        // Cancelable, so the back key can dismiss the dialog while a page loads.
        progressDialog!!.setCancelable(true)
        progressDialog!!.show()

        try {
            // getStringExtra gives null when the extra is missing; url!! then throws the
            // NullPointerException caught below, and nothing loads.
            url = intent.getStringExtra("webUrl")
            // URLs of five characters or fewer, such as "" or "about", are not loaded.
            if (url!!.length > 5){
                loadWebView(url)
            }
        } catch (e: NullPointerException) {
            Log.d("Tag", "Empty field")
        }

        //onclick button
        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    fun loadWebView(url: String?) {
        try {
            webView.settings.setLoadsImagesAutomatically(true)
            webView.settings.javaScriptEnabled = true
            webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            webView.settings.builtInZoomControls = true
            webView.settings.setSupportZoom(false)
            // With useWideViewPort, the page is laid out at its declared viewport width, and
            // loadWithOverviewMode zooms out so that width fits the screen.
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.settings.allowContentAccess = true
            webView.webViewClient = object : WebViewClient() {
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    if (url.contains("asia")) {
                        val uri = Uri.parse(url)
                        // Matches any key containing "aocTransID", and the last match wins; e.g.
                        // ".../cb?aocTransID=123" sets transactionId to "123".
                        for (key in uri.queryParameterNames) {
                            if (key.contains("aocTransID")){
                                transactionId = uri.getQueryParameter(key)!!
                            }
                        }
                        // Posts whatever transactionId holds at this point, so a URL with no
                        // matching key sends the earlier value.
                        postTransactionId(transactionId)
                    }
                    else if (url.contains("portal.example")){
                        finish()
                    }
                    return true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    try {
                        // Runs on every page start, including redirects, so the dialog reappears
                        // for each new page; any exception is only logged.
                        if (!progressDialog!!.isShowing && progressDialog != null) {
                            progressDialog!!.show()
                        }
                    } catch (e: Exception) {
                        showLogE("onPageStarted= " + e.message)
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only the page itself failing ends the screen, not an image or icon on it.
                    if (request?.isForMainFrame != true) return
                    showLogE(error!!.description.toString())
                    if (this@SdpWebViewActivity != null) {
                        // The dialog asks the user to finish activation by SMS, and its OK button
                        // closes this screen.
                        MaterialAlertDialogBuilder(this@SdpWebViewActivity)
                            .setTitle("Dear User")
                            .setMessage("Please reply from the sms which is send to you for pack activation.")
                            .setNegativeButton("OK") { dialog, which ->
                                finish()
                            }
                            .create().show()
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Dismisses the dialog once a page finishes loading; a later onPageStarted
                    // shows it again.
                    if (progressDialog!!.isShowing && progressDialog != null) {
                        progressDialog!!.dismiss()
                    }
                }
            }
            webView.webChromeClient = WebChromeClient()
            // Any exception while configuring or loading the WebView is logged and swallowed,
            // leaving the progress dialog as it was.
            webView.loadUrl(url!!)
        } catch (e: Exception) {
            Log.d("ERROR IN BANNER WEBVIEW", e.toString())
        }
    }


    private fun postTransactionId(transactionId: String) {
        // A local class, so it reads sessionManager, res_sub and applicationContext from the
        // enclosing activity.
        class RegisterTask(private val transactionId: String) : AsyncTask<Void, Void, String>() {
            override fun doInBackground(vararg params: Void?): String? {
                try {
                    var msisdn = sessionManager.phone
                    if (msisdn.startsWith("+60")){
                        msisdn = msisdn.replace("+", "%2B")
                    }
                    try {
                        // Built and executed from inside doInBackground; exceptions are printed,
                        // and res_sub is still returned.
                        Common.UpdateSubStatus(
                            applicationContext,
                            sessionManager.phone,
                            transactionId
                        ).execute()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return res_sub
            }

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                if (result != null) {
                    if (result.length > 5) {
                        var message = ""
                        try {
                            val responseArray = JSONArray(result)
                            // Only the last element's "response" survives the loop; e.g.
                            // [{"response":"A"},{"response":"B"}] toasts "B". A missing key
                            // throws, skipping both the toast and the restart.
                            for (i in 0 until responseArray.length()) {
                                val responseObject = responseArray.getJSONObject(i)
                                message = responseObject.getString("response")
                            }
                            Toast.makeText(
                                applicationContext,
                                message,
                                Toast.LENGTH_LONG
                            ).show()
                            // The new instance gets no "webUrl" extra, so its onCreate loads no
                            // page; finish then closes the current instance.
                            val intent = Intent(applicationContext, SdpWebViewActivity::class.java)
                            startActivity(intent)
                            finish()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Cleared on every completion, whether or not a result was shown.
                mRegisterTask = null
            }
        }
        // On API 11 and later, AsyncTask.execute runs tasks one at a time on the shared serial
        // executor.
        RegisterTask(transactionId).execute()
    }
}
