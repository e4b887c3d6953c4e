/*
 * Lets a logged-in user send a feedback message to the server through the shared Retrofit API. The
 * send button checks three things in order: network availability, a non-empty stored phone from
 * SessionManager, and a message longer than ten characters. The first check that fails shows its
 * own toast. When all pass, a coroutine on the main dispatcher calls sendFeedback with the phone
 * and the message. Whether that call returns or throws, the user sees the same thanks toast and
 * the screen closes.
 */
package com.velmera.robiscreen.view.activity

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showToast
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class FeedBackActivity : AppCompatActivity() {
    /**
     * Set in onCreate; the click handler dereferences it with !!, so it relies on onCreate having
     * run before any click.
     */
    var sessionManager : SessionManager? = null
    val myApi = RetrofitClient.getInstance(this).getAPi()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        sessionManager = SessionManager(this)
        // This image view acts as the back control and just closes the activity.
        findViewById<ImageView>(R.id.imageView4).setOnClickListener { finish() }

        findViewById<MaterialButton>(R.id.sendBTN).setOnClickListener{
            if(Common.isNetworkAvailable(this)) {
                sessionManager!!.phone.also {
                    if(it.isNotEmpty()){
                        val message = findViewById<TextInputEditText>(R.id.feedbackET).text.toString()
                        // Length counts every character of the raw text, spaces included, so a
                        // ten-character message is rejected and an eleven-character one is sent.
                        if(message.length > 10){
                            CoroutineScope(Dispatchers.Main).launch {
                                try {
                                    // The response is never inspected, and any exception thrown by
                                    // the call goes to the outer catch, so a completed call and a
                                    // failed one both end with the thanks toast and finish().
                                    val response = myApi!!.sendFeedback(sessionManager!!.phone, message)
                                    withContext(Dispatchers.Main) {
                                        try {
                                                showToast(applicationContext, "Thanks for your feedback")
                                                finish()
                                        } catch (e: HttpException) {
                                            Log.e("tag", "Exception ${e.message}")
                                            showToast(applicationContext, "Thanks for your feedback")
                                            finish()
                                        }
                                    }
                                }catch(e:Exception){
                                    Log.e("tag", "Exception ${e.message}")
                                    showToast(applicationContext, "Thanks for your feedback")
                                    finish()
                                }
                            }
                        }else{
                            showToast(applicationContext, "Message is too short")
                        }
                    }else{
                        showToast(applicationContext, "You are not logged in")
                    }
                }
            }else{
                showToast(applicationContext, "No internet connection")
            }
        }
    }
}
