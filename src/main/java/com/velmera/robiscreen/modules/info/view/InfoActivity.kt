/*
 * Shows either device and app version details or server-provided HTML text, chosen by the type
 * extra in the launching intent. onCreate inflates the binding, reads the type and title extras,
 * shows the progress bar, and then branches. When type contains "info", it fills the device fields
 * locally from Build and the package manager. Otherwise it checks connectivity and calls
 * fetchContentFromServer with the session's phone number. That method asks the API's getInfo for
 * content, renders the returned details as HTML into tv_info, and either hides the progress bar or
 * shows the error text.
 */
package com.velmera.robiscreen.modules.info.view

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.ApiInterface
import com.velmera.robiscreen.app.network.RetrofitClient
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.ActivityInfoBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class InfoActivity : AppCompatActivity() {

    private var sessionManager: SessionManager? = null
    lateinit var binding: ActivityInfoBinding
    private var myApi: ApiInterface? = null

    private var pageTitle: TextView? = null
    private var backBtn: ImageView? = null
    var tv_info: TextView? = null

    /**
     * Keeps the last HTML string received from the server; it stays empty until a successful
     * response arrives.
     */
    var details: String = ""

    private var type: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        myApi  = RetrofitClient.getInstance(this).api
        sessionManager = SessionManager(this)

        binding.progressBarMain.visibility = VISIBLE

        tv_info = findViewById(R.id.tv_info)
        pageTitle = findViewById(R.id.pageTitle)
        backBtn = findViewById(R.id.backBtn)

        backBtn!!.setOnClickListener {
            onBackPressed()
        }

        // getting title & type of the page
        val bundle = intent.extras
        if (bundle != null) {
            // String?.toString() turns a missing key into the text "null", so type and title are
            // never Kotlin null here.
            type = bundle.getString("type").toString()
            // This assigns the activity's own title property, which the next step copies into the
            // custom header.
            title = bundle.getString("title").toString()
        }

        pageTitle!!.text = title
        val msisdn = sessionManager!!.phone

        // This is a substring match, so any type such as "appinfo" also takes the local branch and
        // makes no network call.
        if (type.contains("info")){
            binding.llAppinfo.visibility = VISIBLE

            try {
                val manager = this.packageManager
                // Flags 0 request only basic package data, which is enough to read versionName.
                val info = manager.getPackageInfo(
                    this.packageName, 0
                )
                val versionName = info.versionName

                binding.deviceBrand.text = "Brand: "+Build.MANUFACTURER
                binding.deviceModel.text = "Model: "+Build.MODEL
                binding.deviceApi.text = "OS API: "+Build.VERSION.SDK_INT+", OS Version: "+Build.VERSION.RELEASE
                binding.deviceVersion.text = "Current app version: "+versionName

                // The progress bar is hidden only after all four device fields are set.
                binding.progressBarMain.visibility = GONE
            }catch (e: Exception){
                Log.d("TAG", "Error while retreving device data ")
            }
        }else{
            if (Common.isNetworkAvailable(this)) {
                fetchContentFromServer(type, msisdn)
            } else {
                showToast(this, "No internet")
            }
        }

    }

    private fun fetchContentFromServer(type: String, msisdn: String) {
        // Both launch and withContext use the main dispatcher, so the view updates after the
        // getInfo call run on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.Main) {
                try {
                    // getInfo runs inside the try, so an unreachable server is caught below.
                    val response = myApi!!.getInfo(type, msisdn)
                    if (response.isSuccessful) {
                        // A null body or null details throws here and is handled by the Throwable
                        // branch below.
                        details = response.body()!!.details!!
                        // Html.fromHtml turns the server's markup into styled text rather than
                        // showing raw tags.
                        tv_info?.text = Html.fromHtml(details)

                        binding.progressBarMain.visibility = GONE

                    } else {
                        // A non-success HTTP status hides the spinner and shows the error text
                        // instead of content.
                        binding.progressBarMain.visibility = GONE
                        binding.errorTv.visibility = VISIBLE
                    }
                } catch (e: HttpException) {
                    Log.e("tag", "Exception ${e.message}")
                    binding.progressBarMain.visibility = GONE

                } catch (e: Throwable) {
                    Log.e("tag", "Error: ${e.message}")
                }
            }
        }
    }

}
