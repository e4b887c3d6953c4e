/*
 * Gives a ViewPager2 three fixed pages: profile, account and app info, in that order. The
 * fragments are built once together with the adapter and returned by position, so createFragment
 * hands back the same instance for a given page each time.
 */
package com.velmera.robiscreen.adapter.other

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.velmera.robiscreen.view.fragment.more.AccountFragment
import com.velmera.robiscreen.view.fragment.more.AppInfoFragment
import com.velmera.robiscreen.view.fragment.more.ProfileFragment

class MorePagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * List order sets the page index: 0 is profile, 1 is account, 2 is app info.
     */
    private var fragments = arrayListOf<Fragment>(
        ProfileFragment(),
        AccountFragment(),
        AppInfoFragment()
    )

    override fun getItemCount(): Int {
        return fragments.size

    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
