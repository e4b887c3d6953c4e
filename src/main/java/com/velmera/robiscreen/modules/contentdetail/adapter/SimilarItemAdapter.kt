/*
 * Binds similar-content items into rows of the item_similar_video layout, each showing the name,
 * duration, a badge for non-free content and a Glide-loaded thumbnail. The list can grow after
 * creation: addNewVideosToList appends items and rebinds every row. A tap reports the item and its
 * bind-time position to the registered ItemClickListener, records it in selectedPosition and
 * rebinds all rows. A listener must be registered through setItemClickListener before any tap, and
 * the context must be non-null before the first bind.
 */
package com.velmera.robiscreen.modules.contentdetail.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.response.similarItem.Content
import com.velmera.robiscreen.app.util.SessionManager

class SimilarItemAdapter(
    private val context: Context?,
    private val contentList: MutableList<Content>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemClickListener: ItemClickListener? = null
    private var selectedPosition = 0
    private var sessionManager: SessionManager? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_similar_video, parent, false)
        return HorizontalListViewHolder(view)
    }

    /**
     * The list passed to the constructor is mutated in place, so the caller's reference also sees
     * the appended items; notifyDataSetChanged then rebinds all rows rather than only the added
     * range.
     */
    fun addNewVideosToList(content: List<Content>) {
        contentList.addAll(content)
        Log.e("tag", "notified")
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val content = contentList[position]
        // Built anew for every row, so playStatus is read at each bind.
        sessionManager = SessionManager(context!!)
        val viewHolder = holder as HorizontalListViewHolder

//Content Title
        if (content.name == null || content.name!!.isEmpty()) {
            viewHolder.titleTv.text = "No name found"
        } else {
            viewHolder.titleTv.text = content.name
        }

        //Content Type and genre
        if (content.genre == null || content.genre!!.isEmpty()) {
            viewHolder.contentTypeTv.visibility = View.GONE
        } else {
            viewHolder.contentTypeTv.text = content.genre
        }
        // This runs after the genre check, so the genre label ends hidden on every bind whatever
        // the genre holds.
        viewHolder.contentTypeTv.visibility = View.GONE

        //Content Duration
        if (content.duration == null || content.duration!!.isEmpty()) {
            viewHolder.durationTv.visibility = View.GONE
        } else {
            val durationValue = "🕑 ${content.duration}"
            viewHolder.durationTv.text = durationValue
            viewHolder.durationTv.visibility = View.VISIBLE
        }

        //for content free with free subscription
        if (sessionManager!!.playStatus == 1) {
            viewHolder.freeIv.visibility = View.GONE
        } else {
            if ("1" == content.isfree) {
                viewHolder.freeIv.visibility = View.GONE
            } else {
                viewHolder.freeIv.visibility = View.VISIBLE
            }
        }
        // load thumbnail to imageView from url link using Glide library
        Glide.with(holder.itemView.getContext())
            .load(content.imageLocation)
            .into(viewHolder.catThumbnailIv)

// this for handle all clickable views
        holder.itemView.setOnClickListener {
            itemClickListener!!.onItemClickListener(position, content)
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    interface ItemClickListener {
        fun onItemClickListener(position: Int, content: Content)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    inner class HorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var nowPlayingTv: TextView = itemView.findViewById(R.id.nowPlayingTv)
        var contentTypeTv: TextView = itemView.findViewById(R.id.contentTypeTv)
        var durationTv: TextView = itemView.findViewById(R.id.durationTv)
        var catThumbnailIv: ImageView = itemView.findViewById(R.id.imageIv)
        var freeIv: TextView = itemView.findViewById(R.id.freeIv)
        var imageViewPlay: ImageView = itemView.findViewById(R.id.imageViewPlay)

    }
}
