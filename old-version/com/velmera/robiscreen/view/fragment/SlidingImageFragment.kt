/*
 * Shows one banner page: a fixed logo image and the name of the banner at the position given to
 * getInstance.
 */
package com.velmera.robiscreen.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.util.BannerManager

class SlidingImageFragment : Fragment(R.layout.fragment_sliding) {

    companion object {
        const val ARG_POSITION = "position"

        /**
         * Puts the position into the arguments so it is still available when the fragment is
         * recreated.
         */
        fun getInstance(position: Int): Fragment {
            val result = SlidingImageFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            result.arguments = args
            return result
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val position = requireArguments().getInt(ARG_POSITION)
        val list = BannerManager.getBanners()

        Glide.with(this).load(R.drawable.logo_sq).into(view.findViewById<ImageView>(R.id.sliding_image))
        // The name comes from the banner list by index, and the lookup throws if the position is
        // outside that list.
        view.findViewById<TextView>(R.id.tv).text = list[position].name
    }
}
