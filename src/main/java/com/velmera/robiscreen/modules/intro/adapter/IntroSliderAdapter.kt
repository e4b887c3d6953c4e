/*
 * Feeds SliderItem entries into a RecyclerView and picks one of two item layouts for the whole
 * adapter, based on the type string. Each holder looks up its title, description and image views
 * once. On every bind, it copies the item's text and drawable resource into those views.
 */
package com.velmera.robiscreen.modules.intro.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmera.robiscreen.R
import com.velmera.robiscreen.modules.intro.model.SliderItem

class IntroSliderAdapter(
    private val introList: MutableList<SliderItem>,
    private val type: String,
) : RecyclerView.Adapter<IntroSliderAdapter.IntroSliderViewHolder>() {

    /**
     * When run, appends the list's current items to itself, so 3 items become 6, then redraws
     * every row.
     */
    private val runnable = Runnable {
        introList.addAll(introList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroSliderViewHolder {
        // Only the exact value "slider" selects the home layout; any other type gets the intro
        // content layout, and both layouts must contain the three ids used below.
        val holder: IntroSliderViewHolder = if (type == "slider") {
            val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_home_slider, parent, false)
            IntroSliderViewHolder(mView)
        } else{
            val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_intro_slider_content, parent, false)
            IntroSliderViewHolder(mView)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return introList.size
    }

    override fun onBindViewHolder(holder: IntroSliderViewHolder, position: Int) {
        holder.bind(introList[position])
    }


    inner class IntroSliderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleTv: TextView = view.findViewById(R.id.sliderTitle)
        private val descriptionTv: TextView = view.findViewById(R.id.sliderDescriptionTv)
        private val imageIv: ImageView = view.findViewById(R.id.sliderImageIv)

        fun bind(sliderItem: SliderItem) {
            titleTv.text = sliderItem.title
            descriptionTv.text = sliderItem.description
            // drawableImage is passed as a resource id, not a bitmap or URL.
            imageIv.setImageResource(sliderItem.drawableImage)
        }

    }
}
