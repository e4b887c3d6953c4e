/*
 * Feeds a list of ExploreItem entries into a RecyclerView grid, inflating item_explore_grid for
 * each cell and keeping its child views in VideoViewHolder. Binding sets the title text and loads
 * the item's drawableImage resource into the icon view through Glide, showing no_img until the
 * image is ready. Taps are not handled here: each cell's click is passed with its position to the
 * OnItemClickListener given at construction, so the caller decides what a tap does.
 */
package com.velmera.robiscreen.modules.explore.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.interfaces.OnItemClickListener
import com.velmera.robiscreen.modules.explore.model.ExploreItem
import com.google.android.material.card.MaterialCardView

class ExploreAdapter(
    private var videoViewList: List<ExploreItem>,
    private var itemClickListener: OnItemClickListener

) : RecyclerView.Adapter<ExploreAdapter.VideoViewHolder>() {
    /**
     * Looks up the cell's child views once per inflated cell, so rebinding while scrolling does
     * not repeat the findViewById calls.
     */
    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootCard: MaterialCardView = itemView.findViewById(R.id.rootCardV)
        var imageIv: ImageView = itemView.findViewById(R.id.imageIv)
        var iconIv: ImageView = itemView.findViewById(R.id.iconIv)
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_explore_grid, parent, false)
        return VideoViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return videoViewList.size
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = videoViewList[position]
        holder.titleTv.text = item.title
        Glide.with(holder.itemView.context)
            .load(item.drawableImage)
            .placeholder(R.drawable.no_img)
            .into(holder.iconIv)

        holder.itemView.setOnClickListener {
            // The position is the one captured when this cell was bound, and the listener uses it
            // to index back into the same list.
            itemClickListener.onItemClickListener(holder.itemView, position);
        }


    }
}
