/*
 * Shows the stored phone number, or a not-logged-in message when it is empty, and wires two rows.
 * Tapping "my list" puts a new MyListFragment into the host activity's frameLayout through
 * setFragment, and tapping feedback starts FeedBackActivity. setFragment also records the fragment
 * it shows in contentFragment.
 */
package com.velmera.robiscreen.view.fragment.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.velmera.robiscreen.R
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.view.activity.FeedBackActivity
import com.velmera.robiscreen.view.fragment.MyListFragment

class ProfileFragment : Fragment() {

    /**
     * This field is written only by setFragment and holds the fragment most recently put into
     * frameLayout.
     */
    private var contentFragment: Fragment? = null
    private var myListFragment = MyListFragment()
    private var sessionManager: SessionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activity!! relies on the fragment being attached, which holds while onViewCreated runs.
        sessionManager = SessionManager(activity!!)
        if (sessionManager!!.getPhone().equals("")) {
            view.findViewById<TextView>(R.id.tv_msisdn).text ="User not login ! "
        }
        else {
            view.findViewById<TextView>(R.id.tv_msisdn).text = sessionManager!!.getPhone()
        }

        view.findViewById<TextView>(R.id.textViewMyList).apply {
            setOnClickListener {
                // A fresh instance is made on every tap, so each tap commits a new fragment rather
                // than the one already shown.
                myListFragment = MyListFragment()
                setFragment(myListFragment)
            }
        }

        view.findViewById<TextView>(R.id.textViewFeedBack).apply {
            setOnClickListener {
                startActivity(Intent(activity, FeedBackActivity::class.java))
            }
        }

    }


    /**
     * Uses the activity's fragment manager, so the new fragment replaces whatever fills
     * frameLayout. The transaction is added to the back stack under this fragment's tag, so
     * pressing back pops it and restores the previous content.
     */
    private fun setFragment(fragment: Fragment) {
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameLayout, fragment, tag)
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).setTransition(
            FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.addToBackStack(tag)
        transaction.commit()
        contentFragment = fragment
    }

}
