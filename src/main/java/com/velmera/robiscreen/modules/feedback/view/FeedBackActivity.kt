/*
 * Collects a feedback message and sends it through FeedbackViewModel, closing the screen once the
 * request ends. onCreate inflates the binding, builds the repository, then the factory, then the
 * ViewModel, and creates the SessionManager. The send button checks three things in order: a
 * network connection, a non-empty stored phone, and a message longer than 10 characters. Only when
 * all three pass does it observe the LiveData from sendFeedback, showing a toast and finishing on
 * Success or Error. A failed check shows its own toast and leaves the screen open.
 */
package com.velmera.robiscreen.modules.feedback.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.ActivityFeedBackBinding
import com.velmera.robiscreen.modules.feedback.repository.FeedbackRepository
import com.velmera.robiscreen.modules.feedback.viewmodel.FeedbackViewModel
import com.velmera.robiscreen.modules.feedback.viewmodel.FeedbackViewModelFactory

class FeedBackActivity : AppCompatActivity() {
    /**
     * Both lateinit fields are assigned in onCreate, so reading them before onCreate runs throws.
     */
    lateinit var binding: ActivityFeedBackBinding
    lateinit var feedbackViewModel: FeedbackViewModel
    /**
     * This is nullable but is set in onCreate before any click can happen, which is what the later
     * !! uses depend on.
     */
    private var sessionManager: SessionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedBackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val feedbackRepository = FeedbackRepository(application)
        val factory = FeedbackViewModelFactory(feedbackRepository)
        // The factory is needed because FeedbackViewModel takes a repository in its constructor,
        // and the provider keeps one instance for this activity across configuration changes.
        feedbackViewModel = ViewModelProvider(this, factory).get(FeedbackViewModel::class.java)
        sessionManager = SessionManager(this)

        // This closes the screen without sending anything.
        binding.imageView4.setOnClickListener {
            finish()
        }
        binding.sendBTN.setOnClickListener {
            if (Common.isNetworkAvailable(this)) {
                if (sessionManager!!.phone.length > 0) {
                    val feedbackMessage = binding.feedbackET.text.toString()
                    // The message must be more than 10 characters, spaces included, so "hello
                    // world" (11) passes and "hello" (5) does not.
                    if(feedbackMessage.length>10) {
                        // Each tap sends a new request and attaches a new observer tied to this
                        // activity's lifecycle.
                        feedbackViewModel.sendFeedback(
                            sessionManager!!.phone,
                            feedbackMessage
                        ).observe(this) { resource ->
                            when (resource) {
                                is Resource.Loading -> {
                                }
                                is Resource.Success -> {
                                    showToast(this.applicationContext, "Thanks for your feedback")
                                    finish()
                                }

                                is Resource.Error -> {
                                    showToast(this.applicationContext, "Something went wrong")

                                    resource.data?.let {

                                    } ?: {
                                        showToast(
                                            this.applicationContext,
                                            "Something went wrong"
                                        )
                                    }
                                    finish()
                                }
                            }

                        }
                    }else{
                        // The screen stays open so the user can keep typing.
                        showToast(this.applicationContext, "Message is too short")
                    }
                } else
                    showToast(this.applicationContext, "You are not logged in")
            } else {
                showToast(this.applicationContext, "No internet connection")
            }
        }
    }
}
