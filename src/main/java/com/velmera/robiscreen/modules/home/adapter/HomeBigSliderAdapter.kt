/*
 * Supplies the pages of a ViewPager2 slider from a mutable list of Content items. Each page
 * inflates item_home_slider and shows the item's name and genre next to an image. The item count
 * always follows the list's current size, so any change to the list needs a notify call before the
 * pager shows it.
 */
package com.velmera.robiscreen.modules.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.response.Content

class HomeBigSliderAdapter(
    private val introList: MutableList<Content>,
    private val viewPager: ViewPager2
) : RecyclerView.Adapter<HomeBigSliderAdapter.IntroSliderViewHolder>() {

    /**
     * Appends the list to itself, so 3 items become 6 in the same order, then tells the pager to
     * redraw every page.
     */
    private val runnable = Runnable {
        introList.addAll(introList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroSliderViewHolder =
        IntroSliderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_home_slider,
                parent, false
            )
        )

    override fun getItemCount(): Int = introList.size

    override fun onBindViewHolder(holder: IntroSliderViewHolder, position: Int) {
        // The position indexes directly into introList, which is valid because getItemCount
        // reports the size of that same list.
        val intro = introList[position]
        holder.bind(intro)
    }

    /**
     * The three views are looked up once per holder and reused each time the holder is bound.
     */
    inner class IntroSliderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleTv = view.findViewById<TextView>(R.id.sliderTitle)
        private val descriptionTv = view.findViewById<TextView>(R.id.sliderDescriptionTv)
        private val imageIv = view.findViewById<ImageView>(R.id.sliderImageIv)

        fun bind(sliderItem: Content) {
            titleTv.text = sliderItem.name
            descriptionTv.text = sliderItem.genre
            // Every page gets the same bundled logo drawable, whatever the item.
            Glide.with(imageIv.context).load(R.drawable.logo_sq).into(imageIv)
        }
    }
}
