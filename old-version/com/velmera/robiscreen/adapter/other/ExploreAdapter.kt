/*
 * Shows explore entries in a grid, each with a title and an icon loaded with Glide. Every tap is
 * reported to the OnItemClickListener given in the constructor, together with the tapped view and
 * its position. The adapter keeps a reference to the list it receives, so when the caller changes
 * that list it must notify the adapter itself.
 */
package com.velmera.robiscreen.adapter.other

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.interfaces.OnItemClickListener
import com.velmera.robiscreen.model.ExploreItem
import com.google.android.material.card.MaterialCardView

class ExploreAdapter(
    private var videoViewList: List<ExploreItem>,
    private var itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<ExploreAdapter.VideoViewHolder>() {

    /**
     * Holds the lookups into item_explore_grid so each card finds its views only once.
     */
    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootCard: MaterialCardView = itemView.findViewById(R.id.rootCardV)
        var imageIv: ImageView = itemView.findViewById(R.id.imageIv)
        var iconIv: ImageView = itemView.findViewById(R.id.iconIv)
        var titleTv: TextView = itemView.findViewById(com.ebs.robiscreen.R.id.titleTv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_explore_grid, parent, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val currentItem = videoViewList[position]
        holder.titleTv.text = currentItem.title
        // drawableImage is loaded into the icon, and no_img is shown while the load is pending.
        Glide.with(holder.itemView.context)
            .load(currentItem.drawableImage)
            .placeholder(R.drawable.no_img)
            .into(holder.iconIv)
        // position is captured at bind time, so the listener gets the index the row had when it
        // was last bound.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClickListener(holder.itemView, position)
        }

    }

    override fun getItemCount(): Int {
        return videoViewList.size
    }


}
