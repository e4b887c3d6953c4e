/*
 * Binds a list of episodes into rows of the item_similar_video layout, showing each episode's
 * title, duration, a badge for non-free content and a Glide-loaded thumbnail. One row position is
 * held as selected and starts at the first row. A tap reports the episode to the registered
 * ItemClickListener, moves the selection there and rebinds every row. Each bind of the selected
 * row schedules the now-playing overlay on that holder's own Handler, while other rows reset the
 * overlay at once. A listener must be registered through setItemClickListener before any row is
 * tapped, and both the context and the list must be non-null before the first bind.
 */
package com.velmera.robiscreen.modules.contentdetail.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.response.dramaSerial.Episodelist
import com.velmera.robiscreen.app.util.SessionManager

class EpisodeItemAdapter(
    private val context: Context?,
    private val contentList: MutableList<Episodelist>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemClickListener: ItemClickListener? = null
    /**
     * Index of the highlighted row; starting at 0 means the first episode shows the overlay before
     * any tap, and each tap replaces it.
     */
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

    override fun getItemCount(): Int {
        return contentList!!.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as HorizontalListViewHolder
        val content = contentList!![position]

        // A new SessionManager is built from the context on every bind, so playStatus is read
        // afresh for each row.
        sessionManager = SessionManager(context!!)

//Content Title
        if (content.title == null || content.title!!.isEmpty()) {
            viewHolder.titleTv.text = "No name found"
        } else {
            viewHolder.titleTv.text = content.title
        }

        //Content Type and genre
        viewHolder.contentTypeTv.visibility = View.GONE
        if (content.cp == null || content.cp!!.isEmpty()) {
            viewHolder.contentTypeTv.visibility = View.GONE
        } else {
            viewHolder.contentTypeTv.text = content.cp
        }

        //Content Duration
        if (content.duration == null || content.duration!!.isEmpty()) {
            viewHolder.durationTv.visibility = View.GONE
        } else {
            // A duration of "45:00" is shown as "🕑 45:00"; a null or empty duration hides the
            // field instead.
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
            .load(content.image)
            .into(viewHolder.catThumbnailIv)

// this for handle all clickable views
        holder.itemView.setOnClickListener {
            itemClickListener!!.onItemClickListener(position, content)
            selectedPosition = position
            // Rebinding all rows clears the overlay from the previously selected row through the
            // else branch below and schedules it on the newly tapped one.
            notifyDataSetChanged()
        }
        // show the "now playing" overlay on the selected episode after a short delay
        // A rebind cancels the overlay still pending from this holder's previous bind.
        viewHolder.handler.removeCallbacksAndMessages(null)
        if (selectedPosition == position) {
            // The overlay appears 500 ms after the bind and also hides the play icon. The holder's
            // Handler posts to the looper of the thread that created the holder.
            viewHolder.handler.postDelayed({
                viewHolder.nowPlayingTv.visibility = View.VISIBLE
                viewHolder.viewShadow.visibility = View.VISIBLE
                viewHolder.imageViewPlay.visibility = View.GONE
            }, 500)
        } else {
            // Rows that are not selected reset all three views right away, because a recycled
            // holder may still show the overlay from an earlier selection.
            viewHolder.nowPlayingTv.visibility = View.GONE
            viewHolder.viewShadow.visibility = View.GONE
            viewHolder.imageViewPlay.visibility = View.VISIBLE
        }
    }

    inner class HorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var contentTypeTv: TextView = itemView.findViewById(R.id.contentTypeTv)
        var durationTv: TextView = itemView.findViewById(R.id.durationTv)
        var catThumbnailIv: ImageView = itemView.findViewById(R.id.imageIv)
        var freeIv: TextView = itemView.findViewById(R.id.freeIv)
        var imageViewPlay: ImageView = itemView.findViewById(R.id.imageViewPlay)
        var viewShadow: View = itemView.findViewById(R.id.viewShadow)
        var nowPlayingTv: TextView = itemView.findViewById(R.id.nowPlayingTv)
        /**
         * One Handler per holder lets removeCallbacksAndMessages(null) cancel only this row's
         * pending overlay.
         */
        val handler = Handler()

    }

    interface ItemClickListener {
        fun onItemClickListener(position: Int, content: Episodelist)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
