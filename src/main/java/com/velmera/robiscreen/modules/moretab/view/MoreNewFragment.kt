/*
 * Builds the More tab. The header and the account rows depend on the phone and play status stored
 * in SessionManager, and each menu row opens another screen or a dialog. sessionManager and
 * reviewManager are created in onCreateView and are read in onViewCreated and in later clicks, so
 * onCreateView must run first. isLoginClick is set from the phone and decides where a profile tap
 * goes. Logout shows a reused PopupBottomSheetFragment with a message and a type, and Rate Us runs
 * the Play in-app review flow, falling back to a store dialog when the request fails.
 */
package com.velmera.robiscreen.modules.moretab.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.PopupBottomSheetFragment
import com.velmera.robiscreen.app.network.ApiInterface
import com.velmera.robiscreen.app.network.RetrofitClient
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.databinding.FragmentMoreNewBinding
import com.velmera.robiscreen.modules.auth.view.AuthActivity
import com.velmera.robiscreen.modules.feedback.view.FeedBackActivity
import com.velmera.robiscreen.modules.info.view.InfoActivity
import com.velmera.robiscreen.modules.mylist.view.MyListActivity
import com.velmera.robiscreen.modules.subscription.history.view.MyAccountActivity
import com.velmera.robiscreen.modules.subscription.subscribe.view.SubActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class MoreNewFragment : Fragment() {
    private lateinit var sessionManager: SessionManager
    lateinit var binding: FragmentMoreNewBinding
    private lateinit var apiInterface: ApiInterface
    private var reviewManager: ReviewManager? = null
    /**
     * Starts as true and is overwritten in onViewCreated before any click can read it.
     */
    private var isLoginClick: Boolean = true
    /**
     * One instance is kept for the fragment's life, and setLogoutBottomSheet replaces its
     * arguments before each show.
     */
    var bottomSheetDialogFragment: PopupBottomSheetFragment = PopupBottomSheetFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMoreNewBinding.inflate(inflater, container, false)
        // Created here rather than in onViewCreated because onViewCreated reads the stored phone
        // and play status straight away.
        sessionManager = SessionManager(this@MoreNewFragment.requireActivity())
        // Created with each new view, and showRateApp relies on it being set before the Rate Us
        // row can be tapped.
        reviewManager = ReviewManagerFactory.create(requireActivity())

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apiInterface = RetrofitClient.getInstance(requireActivity()).api

        val phone = sessionManager.getPhone()
        val playStatus = sessionManager.getPlayStatus()

        // An empty phone string switches the header to guest text and makes a profile tap open
        // login. It also hides logout, my account, my list and their divider.
        if (phone == "") {
            binding.msisdnTv.text = "Guest"
            binding.msisdnTextTv.text = "Login/Register for best experience"
            isLoginClick = true
            binding.logoutTV.visibility = View.GONE
            binding.myAccountTV.visibility = View.GONE
            binding.myListTV.visibility = View.GONE
            binding.loginDividerView.visibility = View.GONE
        } else {
            isLoginClick = false
            // Only a play status of exactly 1 hides the subtitle. Any other value, for example 0,
            // shows the subscribe prompt under the phone number.
            if (playStatus != 1) {
                binding.msisdnTv.text = phone
                binding.msisdnTextTv.text = "Subscribe to enjoy more videos"
            } else {
                binding.msisdnTv.text = phone
                binding.msisdnTextTv.visibility = View.GONE
            }
            binding.logoutTV.visibility = View.VISIBLE
            binding.myAccountTV.visibility = View.VISIBLE
            binding.myListTV.visibility = View.VISIBLE
            binding.loginDividerView.visibility = View.VISIBLE
        }



        binding.myListTV.setOnClickListener { startActivity(Intent(activity, MyListActivity::class.java)) }
        // For a guest, the tap opens AuthActivity with type "login". With a stored phone, it opens
        // SubActivity instead.
        binding.profileLayout.setOnClickListener {
            if (isLoginClick) {
                val intent = Intent(activity, AuthActivity::class.java)
                intent.putExtra("type", "login")
                startActivity(intent)
            } else {
                startActivity(Intent(activity, SubActivity::class.java))
            }
        }
        binding.subscriptionTV.setOnClickListener { startActivity(Intent(requireActivity(), SubActivity::class.java)) }
        binding.rateusTV.setOnClickListener {
            showRateApp()
        }
        binding.feedbackTV.setOnClickListener { startActivity(Intent(requireActivity(), FeedBackActivity::class.java)) }
        // Version, Help, License and Privacy all open InfoActivity. The "type" extra picks the
        // content and "title" sets the heading.
        binding.versionTV.setOnClickListener {
            val intent = Intent(requireActivity(), InfoActivity::class.java)
            intent.putExtra("type", "info")
            intent.putExtra("title", "Version")
            startActivity(intent)
        }
        binding.helpTV.setOnClickListener {
            val intent = Intent(requireActivity(), InfoActivity::class.java)
            intent.putExtra("type", "help")
            intent.putExtra("title", "Help")
            startActivity(intent)
        }
        binding.licenseTV.setOnClickListener {
            val intent = Intent(requireActivity(), InfoActivity::class.java)
            intent.putExtra("type", "license")
            intent.putExtra("title", "License")
            startActivity(intent)
        }
        binding.privacyTV.setOnClickListener {
            val intent = Intent(requireActivity(), InfoActivity::class.java)
            intent.putExtra("type", "privacy")
            intent.putExtra("title", "Privacy Policy")
            startActivity(intent)
        }

        binding.logoutTV.setOnClickListener {
            setLogoutBottomSheet("Are you sure to log out?", "logout")
        }
        binding.myAccountTV.setOnClickListener {
            startActivity(Intent(activity, MyAccountActivity::class.java))
        }

    }

    /**
     * Packs the message and type into the sheet's arguments and shows it with the activity's
     * fragment manager, using the sheet's own tag.
     */
    private fun setLogoutBottomSheet(infoText: String, type: String) {
        val bundle = Bundle()
        bundle.putString("infoText", infoText)
        bundle.putString("type", type)
        bottomSheetDialogFragment.arguments = bundle
        bottomSheetDialogFragment.show(requireActivity().supportFragmentManager, bottomSheetDialogFragment.tag)
    }

    /**
     * Runs in two asynchronous steps. First requestReviewFlow gets a ReviewInfo, then
     * launchReviewFlow uses that ReviewInfo to show the review card over the host activity.
     */
    private fun showRateApp() {
        val request = reviewManager!!.requestReviewFlow()

        request.addOnCompleteListener { task ->
            // The user may have left the tab before the request completed: then nothing is shown.
            if (!isAdded) return@addOnCompleteListener
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow = reviewManager!!.launchReviewFlow(requireActivity(), reviewInfo)
                // Completion only means the flow ended. The task does not report whether a review
                // was actually submitted, so only a log line is written.
                flow.addOnCompleteListener {
                    showLogE("addOnCompleteListener=> ${it.result}")
                }

                flow.addOnFailureListener { exception ->
                    showLogE("addOnFailureListener=> ${exception.message}")
                }

            } else {
                // In-app review unavailable: offer to open the store page instead
                showRateAppFallbackDialog()
            }
        }
    }

    /**
     * Shows a two-button dialog. The positive button opens this app's page in a store app, and the
     * negative button only closes the dialog.
     */
    private fun showRateAppFallbackDialog() {
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_btn_pos) { dialog, which ->
                // Without a store app nothing can open the page, and the dialog just closes.
                try {
                    // The market scheme with this app's package name as the id asks a store app to
                    // open this app's own listing.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${requireActivity().packageName}")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                }
            }.setNegativeButton(R.string.rate_btn_neg) { dialog, which ->
                dialog.dismiss()
            }.show()
    }

}
