/*
 * Supplies ViewPager pages for a slider, one page per Content item, each showing the item's image
 * and name. instantiateItem inflates a page, adds it to the container and returns the page view
 * itself as the key. isViewFromObject compares views against that key by equality, and destroyItem
 * removes it. Tapping the image branches on the item's type: "single" and "mood" put the contentid
 * into a Bundle, while any other type shows a Snackbar naming the category.
 */
package com.velmera.robiscreen.adapter

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.response.Content
import com.google.android.material.snackbar.Snackbar
import com.makeramen.roundedimageview.RoundedImageView

/**
 * A roundCorner value of "1" gives every image a corner radius of 10. Any other value leaves the
 * layout's default.
 */
class SmooliderAdapter(private val feedItemList: List<Content>,private val roundCorner:String,private val mContext:Context) :
    PagerAdapter() {

    companion object {
        private const val GOOGLE_AD = 2
        private const val SLIDER = 1
    }

    override fun getCount(): Int {
        return feedItemList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {

        val item = feedItemList[position]
        val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.smoolider_image, container, false)

        val ivSliderAbove: RoundedImageView = view.findViewById(R.id.img_slider)
        val txtAbove = view.findViewById<TextView>(R.id.txt_details)
        txtAbove.text = item.name
        ivSliderAbove.setImageURI(Uri.parse(item.imageLocation))
        if (roundCorner == "1") {
            ivSliderAbove.cornerRadius = 10f
        }


        // Glide loads the same location again and shows no_img until the image arrives.
        Glide.with(mContext).load(item.imageLocation).placeholder(R.drawable.no_img).into(ivSliderAbove)



        ivSliderAbove.setOnClickListener {

            val bundle = Bundle()

            val type: String? = item.type
            if (type == "single") {
                var contentId : String?
                contentId = item.contentid
                bundle.putString("contentid", contentId)
                // For a "single" item, contentid is asserted non-null here, so a null value throws
                // when the image is tapped.
                Log.e("tag", contentId!!)

            } else if (type == "mood") {
                var contentId : String?
                contentId = item.contentid
                bundle.putString("contentid", contentId)
            } else {
                Snackbar.make(it, "Upcoming - ${item.catname}", Snackbar.LENGTH_LONG).show()
            }

        }

        txtAbove.setOnClickListener { }
        container.addView(view)
        return view
    }

    /**
     * Replaces whatever is in frameLayout with the given fragment and records it on the back stack
     * under its simple class name. mContext must be a FragmentActivity, or the cast throws.
     */
    private fun setFragment(fragment: Fragment) {
        val fragmentManager = (mContext as FragmentActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameLayout, fragment)
        fragmentTransaction.addToBackStack(fragment.javaClass.simpleName).commit()
    }

}
