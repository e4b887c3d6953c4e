/*
 * Builds the "more" tab. It reads the stored phone number and play status from SessionManager and
 * switches labels and the visibility of the account rows between a guest layout and a logged-in
 * layout. Each row's click listener then starts an activity, sometimes with "type" and "title"
 * extras, opens the logout confirmation sheet, or starts the in-app review flow. onCreateView
 * creates sessionManager and reviewManager, so they already exist when onViewCreated and
 * showRateApp dereference them with !!. If no review can be requested, a dialog is shown that
 * points to the store page instead.
 */
package com.velmera.robiscreen.view.fragment.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.view.activity.AuthActivity
import com.velmera.robiscreen.view.activity.FeedBackActivity
import com.velmera.robiscreen.view.activity.InfoActivity
import com.velmera.robiscreen.view.activity.MyAccountActivity
import com.velmera.robiscreen.view.activity.MyListActivity
import com.velmera.robiscreen.view.activity.SubActivity
import com.velmera.robiscreen.view.fragment.PopupBottomSheetFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class MoreNewFragment : Fragment() {

    private var apiInterface: ApiInterface? = null
    private var reviewManager: ReviewManager? = null
    private var sessionManager: SessionManager? = null
    /**
     * Set during onViewCreated from whether a phone is stored. True sends a profile tap to
     * AuthActivity with type "login", and false sends it to SubActivity.
     */
    private var isLoginClick: Boolean = true
    /**
     * A single sheet instance is reused for every logout tap, and setLogoutBottomSheet replaces
     * its arguments before each show.
     */
    var bottomSheetDialogFragment = PopupBottomSheetFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_more_new, container, false)
        // These are created here because onViewCreated runs after this method returns and uses
        // both without null checks.
        sessionManager = SessionManager(requireActivity())
        reviewManager = ReviewManagerFactory.create(requireActivity())

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        apiInterface = RetrofitClient.getInstance(requireActivity()).aPi

        // An empty phone string is what marks the user as a guest throughout this method.
        val phoneString = sessionManager!!.getPhone()
        val playStatus = sessionManager!!.getPlayStatus()

        // In the guest branch the logout, my account and my list rows and their divider are
        // hidden, so a guest sees none of the account actions.
        if (phoneString == "") {
            // msisdnTv
            view.findViewById<TextView>(R.id.msisdnTv).text = "Guest"
            view.findViewById<TextView>(R.id.msisdnTextTv).text = "Login/Register for best experience"
            isLoginClick = true
            view.findViewById<TextView>(R.id.logoutTV).visibility = View.GONE
            view.findViewById<TextView>(R.id.myAccountTV).visibility = View.GONE
            view.findViewById<TextView>(R.id.myListTV).visibility = View.GONE
            view.findViewById<View>(R.id.loginDividerView).visibility = View.GONE
        }
        else {
            isLoginClick = false
            // A play status of exactly 1 hides the subtitle. Any other value, for example 0, shows
            // the subscribe prompt under the number.
            if (playStatus != 1) {
                view.findViewById<TextView>(R.id.msisdnTv).text = phoneString
                view.findViewById<TextView>(R.id.msisdnTextTv).text = "Subscribe to enjoy more videos"

            } else {
                view.findViewById<TextView>(R.id.msisdnTv).text = phoneString
                view.findViewById<TextView>(R.id.msisdnTextTv).visibility = View.GONE
            }

            // The rows hidden in the guest branch are made visible here, so each branch leaves all
            // four views in a defined state.
            view.findViewById<TextView>(R.id.logoutTV).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.myAccountTV).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.myListTV).visibility = View.VISIBLE
            view.findViewById<View>(R.id.loginDividerView).visibility = View.VISIBLE
        }

        view.findViewById<TextView>(R.id.myListTV).apply {
            setOnClickListener {
                startActivity(Intent(activity, MyListActivity::class.java))

            }
        }

        view.findViewById<LinearLayout>(R.id.profileLayout).apply {
            setOnClickListener {
                // isLoginClick is read when the tap happens, so this uses the value set by the
                // branch above.
                if (isLoginClick) {
                    val intent = Intent(activity, AuthActivity::class.java)
                    intent.putExtra("type", "login")
                    startActivity(intent)
                }
                else {
                    startActivity(Intent(activity, SubActivity::class.java))
                }
            }
        }

        view.findViewById<TextView>(R.id.subscriptionTV).apply {
            setOnClickListener {
                startActivity(Intent(requireActivity(), SubActivity::class.java))
            }
        }

        view.findViewById<TextView>(R.id.rateusTV).apply {
            setOnClickListener {
                showRateApp()
            }
        }

        view.findViewById<TextView>(R.id.feedbackTV).apply {
            setOnClickListener {
                startActivity(Intent(requireActivity(), FeedBackActivity::class.java))
            }
        }

        view.findViewById<TextView>(R.id.versionTV).apply {
            setOnClickListener {
                // The version, help, license and privacy rows all open InfoActivity and differ
                // only in their extras. For example, this row passes type "info" with title
                // "Version".
                val intent = Intent(requireActivity(), InfoActivity::class.java)
                intent.putExtra("type", "info")
                intent.putExtra("title", "Version")
                startActivity(intent)
            }
        }

        view.findViewById<TextView>(R.id.helpTV).apply {
            setOnClickListener {
                val intent = Intent(requireActivity(), InfoActivity::class.java)
                intent.putExtra("type", "help")
                intent.putExtra("title", "Help")
                startActivity(intent)
            }
        }

        view.findViewById<TextView>(R.id.licenseTV).apply {
            setOnClickListener {
                val intent = Intent(requireActivity(), InfoActivity::class.java)
                intent.putExtra("type", "license")
                intent.putExtra("title", "License")
                startActivity(intent)
            }
        }

        view.findViewById<TextView>(R.id.privacyTV).apply {
            setOnClickListener {
                val intent = Intent(requireActivity(), InfoActivity::class.java)
                intent.putExtra("type", "privacy")
                intent.putExtra("title", "Privacy Policy")
                startActivity(intent)
            }
        }

        view.findViewById<TextView>(R.id.logoutTV).apply {
            setOnClickListener {
                // This row does not log out by itself. It only opens the confirmation sheet,
                // passing the prompt text and the type "logout".
                setLogoutBottomSheet("Are you sure to log out?", "logout")
            }
        }

        view.findViewById<TextView>(R.id.myAccountTV).apply {
            setOnClickListener {
                startActivity(Intent(activity, MyAccountActivity::class.java))
            }
        }

    }

    /**
     * Puts infoString under "infoText" and typeString under "type" in a new Bundle. It sets that
     * Bundle as the shared sheet's arguments and then shows the sheet on the activity's fragment
     * manager under the sheet's own tag.
     */
    private fun setLogoutBottomSheet(infoString: String, typeString: String) {
        // show the confirmation bottom sheet
        val bundle = Bundle()
        bundle.putString("infoText", infoString)
        bundle.putString("type", typeString)
        bottomSheetDialogFragment.setArguments(bundle)
        bottomSheetDialogFragment.show(requireActivity().supportFragmentManager, bottomSheetDialogFragment.tag)
    }

    private fun showRateApp() {
        // The request is asynchronous, so the ReviewInfo arrives only in the completion listener
        // below.
        val request = reviewManager!!.requestReviewFlow()
        request.addOnCompleteListener { task ->
            // The user may have left the tab before the request completed: then nothing is shown.
            if (!isAdded) return@addOnCompleteListener
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                // The review UI is launched only from this callback, after the isAdded check, so
                // requireActivity cannot throw here.
                val flow = reviewManager!!.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener { flowTask ->
                    showLogE("addOnCompleteListener=> ${flowTask.result}")
                }
                // Failures of the launched flow are only logged. No fallback dialog is shown in
                // this case.
                flow.addOnFailureListener {
                    showLogE("addOnFailureListener=> ${it.message}")
                }
            } else {
                // In-app review unavailable, fall back to the store dialog
                showRateAppFallbackDialog()
            }
        }
    }

    private fun showRateAppFallbackDialog() {
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_btn_pos
                ) { dialog, which -> // Rate App Link
                // Without a store app nothing can open the page, and the dialog just closes.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + requireActivity().packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                }
            }
            .setNegativeButton(R.string.rate_btn_neg
                ) { dialog, which -> dialog.dismiss() }.show()
    }

}
