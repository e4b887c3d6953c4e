/*
 * Shows a three-tab pager labelled Profile, Account and App Info, whose pages come from
 * MorePagerAdapter.
 */
package com.velmera.robiscreen.view.fragment.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.other.MorePagerAdapter
import com.google.android.material.tabs.TabLayoutMediator

class  MoreMainFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val view:View = inflater.inflate(R.layout.fragment_more_main, container, false)

        val viewpager : ViewPager2 = view.findViewById(R.id.mViewPager)

        // Passing childFragmentManager and this fragment's lifecycle makes the pages child
        // fragments that follow this fragment's lifecycle.
        val adapter = MorePagerAdapter(childFragmentManager, lifecycle)

        viewpager.adapter = adapter

        // Labels are looked up by page position, so their order must match the adapter's pages,
        // and a fourth page would index past the end.
        val tabTextArr = arrayListOf("Profile", "Account", "App Info")

        // The adapter is set before attach(), as TabLayoutMediator requires.
        TabLayoutMediator(view.findViewById(R.id.tab_layout), viewpager) { tab, position ->
            tab.text = tabTextArr[position]
        }.attach()

        return view
    }

}
