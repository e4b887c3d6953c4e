/*
 * Supplies a ViewPager2 slider with one page per Content item, using the name as the title and the
 * genre as the subtitle. Every page shows the same logo drawable instead of an image taken from
 * the item. The page count follows introList.size, and the list is kept by reference, so changes
 * the caller makes appear after a notify.
 */
package com.velmera.robiscreen.adapter.other

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.response.Content

class HomeBigSliderAdapter(
    private val introList: MutableList<Content>,
    private val viewPager: ViewPager2
) : RecyclerView.Adapter<HomeBigSliderAdapter.IntroSliderViewHolder>() {

    inner class IntroSliderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleTv = view.findViewById<TextView>(R.id.sliderTitle)
        private val descriptionTv = view.findViewById<TextView>(R.id.sliderDescriptionTv)
        private val imageIv = view.findViewById<ImageView>(R.id.sliderImageIv)

        /**
         * Sets both texts from the item; the image is always logo_sq, whatever the item holds.
         */
        fun bind(sliderItem: Content) {
            titleTv.text = sliderItem.name
            descriptionTv.text = sliderItem.genre
            Glide.with(imageIv.context)
                .load(R.drawable.logo_sq)
                .into(imageIv)
        }
    }


    /**
     * Adds the list's current items to the end of the list again, so five slides become ten, and
     * then redraws every page.
     */
    private val runnable = Runnable {
        introList.addAll(introList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroSliderViewHolder {
        return IntroSliderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_home_slider,
                parent, false
            )
        )
    }

    /**
     * Equals the current size of the shared list, including any items the runnable has appended.
     */
    override fun getItemCount(): Int {
        return introList.size
    }

    override fun onBindViewHolder(holder: IntroSliderViewHolder, position: Int) {
        holder.bind(introList[position])
        introList.size
    }


}
