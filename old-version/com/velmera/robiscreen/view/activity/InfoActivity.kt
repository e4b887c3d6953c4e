/*
 * Shows either device and app-version details or HTML content from the server, chosen by the
 * "type" extra in the launching intent. onCreate reads the extras, sets the page title, and, when
 * type contains "info", fills the device text views locally from PackageManager and Build.
 * Otherwise it checks the network and calls fetchContentFromServer with the type and the stored
 * phone from SessionManager. That fetch runs in a main-dispatcher coroutine and renders the body's
 * details field as HTML in tv_info, or reveals an error text when the response is not successful.
 * The progress bar shown at start is hidden when either path completes normally.
 */
package com.velmera.robiscreen.view.activity

import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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

class InfoActivity : AppCompatActivity() {
    private var sessionManager: SessionManager? = null
    private var myApi: ApiInterface? = null
    /**
     * Defaults to empty; with no extras it cannot contain "info", so the server path is taken with
     * an empty type.
     */
    private var type: String = ""
    private var pageTitle: TextView? = null
    private var backBtn: ImageView? = null
    var tv_info: TextView? = null
    /**
     * Holds the HTML string from the last successful server response; empty until then.
     */
    var details = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        myApi = RetrofitClient.getInstance(this).getAPi()
        sessionManager = SessionManager(this)

        // find progress bar and start
        findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.VISIBLE
        // find text view
        tv_info = findViewById(com.ebs.robiscreen.R.id.tv_info)
        pageTitle = findViewById(com.ebs.robiscreen.R.id.pageTitle)

        backBtn = findViewById(com.ebs.robiscreen.R.id.backBtn)
        backBtn!!.setOnClickListener { onBackPressed() }


        //get data from intent
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            // A string template turns a missing extra into the text "null" rather than a null
            // value, so type and title are never null after this block.
            type = "${bundle.getString("type")}"
            title = "${bundle.getString("title")}"
        }
        // title is the activity's own title property, so the value read from the extras also
        // becomes the window title.
        pageTitle!!.text = title
        val msisdn = sessionManager!!.phone


        //checking data type
        if (type.contains("info")) {
            //show device info
            findViewById<LinearLayout>(R.id.ll_appinfo).visibility = View.VISIBLE
            // If any of these lookups throws, the error is only logged, and the progress bar is
            // left as it was.
            try {
                val pInfo: PackageInfo =
                    packageManager.getPackageInfo(packageName, 0)
                // versionName comes from this app's own package entry, read with no extra flags.
                var version = pInfo.versionName
                val device_brand = Build.MANUFACTURER
                val device_model = Build.MODEL
                val device_api = Build.VERSION.SDK_INT
                val device_os = Build.VERSION.RELEASE
                findViewById<TextView>(R.id.device_Brand).text = "Brand: $device_brand"
                findViewById<TextView>(R.id.device_Model).text = "Model: $device_model"
                findViewById<TextView>(R.id.device_Api).text =
                    "OS API: $device_api, OS Version: $device_os"
                findViewById<TextView>(R.id.device_Version).text = "Current app version: $version"
                findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
            } catch (e: Exception) {
                Log.d("TAG", "Error while retreving device data ")
            }
        } else {
            //check network and fetch data from server
            if (Common.isNetworkAvailable(this)) {
                //check network and retrieve data from api
                fetchContentFromServer(type, msisdn)
            } else {
                showToast(this, "No internet")
            }
        }

    }

    private fun fetchContentFromServer(type: String, msisdn: String) {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.Main) {
                try {
                    // getInfo runs inside the try, so an unreachable server is caught below.
                    val response = myApi!!.getInfo(type, msisdn)
                    // isSuccessful means a status code from 200 to 299. The !! on body and details
                    // makes a successful response with no details value throw, and that exception
                    // lands in the Throwable catch.
                    if (response.isSuccessful) {
                        details = response.body()!!.details!!
                        // The single-argument Html.fromHtml parses the string as legacy HTML,
                        // turning tags into styled spans in the text view.
                        tv_info?.text = Html.fromHtml(details)
                        findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                    } else {
                        findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                        findViewById<TextView>(R.id.error_tv).visibility = View.VISIBLE
                    }
                } catch (e: HttpException) {
                    // On an HttpException only the spinner is hidden; the error text stays hidden,
                    // unlike the non-successful branch.
                    Log.e("tag", "Exception ${e.message}")
                    findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE

                } catch (e: Throwable) {
                    Log.e("tag", "Error: ${e.message}")
                }
            }
        }
    }
}
