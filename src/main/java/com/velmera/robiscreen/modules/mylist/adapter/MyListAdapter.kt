/*
 * Shows a mutable list of Content items in a RecyclerView and reports row taps to a registered
 * listener. contentViewType picks the row layout and decides whether rows get filled with name,
 * genre, duration, a badge and a Glide-loaded thumbnail. Badge visibility depends on both the
 * item's isfree value and a playStatus read from a SessionManager built on each bind.
 * setItemClickListener should run before any row is tapped.
 */
package com.velmera.robiscreen.modules.mylist.adapter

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
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.modules.mylist.model.Content

/**
 * contentList is held by reference and grown in place by addNewVideosToList, and context must be
 * non-null by the time rows are bound.
 */
class MyListAdapter(private val context: Context?, private val contentViewType: String, private val contentList: MutableList<Content>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemClickListener: ItemOClickListener? = null
    private var sessionManager: SessionManager? = null

    companion object {
        const val CONTENT_VIEW_TYPE_SQUIRE_1 = "1"
    }

    /**
     * Both branches build the same holder type, so either layout must contain every view id looked
     * up in HorizontalListViewHolder; viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_my_list, parent, false)
            return HorizontalListViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_single_video_seeall, parent, false)
            return HorizontalListViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        sessionManager = SessionManager(context!!)
        val item  = contentList[position]
        // Only in mode "1" are rows filled in; in any other mode the inflated layout is shown as
        // it is.
        if (contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1) {
            val horizontalListViewHolder: HorizontalListViewHolder = holder as HorizontalListViewHolder

            // Missing or empty fields either get placeholder text or hide their view, and
            // visibility is set in both branches because recycled holders keep the previous item's
            // state.
            if (item.name.isNullOrEmpty() ) {
                horizontalListViewHolder.titleTv.setText("No name found")
            }
            else {
                horizontalListViewHolder.titleTv.setText(item.name)
            }

            if (item.genre.isNullOrEmpty() ) {
                horizontalListViewHolder.contentTypeTv.visibility = View.GONE
            }
            else {
                horizontalListViewHolder.contentTypeTv.setText(""+item.genre)
                horizontalListViewHolder.contentTypeTv.visibility = View.VISIBLE
            }

            if (item.duration.isNullOrEmpty() ) {
                horizontalListViewHolder.durationTv.visibility = View.GONE
            }
            else {
                horizontalListViewHolder.durationTv.setText("\uD83D\uDD51 " + item.duration)
                horizontalListViewHolder.durationTv.visibility = View.VISIBLE
            }

            // Example: playStatus 1 hides the badge on every row; otherwise an item with isfree
            // "1" hides it, and any other value, null included, shows it.
            if (sessionManager!!.playStatus == 1) {
                horizontalListViewHolder.isFreeTv.visibility = View.GONE
            }
            else {
                if (item.isfree == "1") {
                    horizontalListViewHolder.isFreeTv.visibility = View.GONE
                }
                else {
                    horizontalListViewHolder.isFreeTv.visibility = View.VISIBLE
                }
            }

            Glide.with(horizontalListViewHolder.itemView.context)
                    .load(item.imageLocation)
                    .into(horizontalListViewHolder.catThumbnailIv)

            // position is captured at bind time; appended items don't shift it, and
            // notifyDataSetChanged rebinds every row anyway.
            horizontalListViewHolder.itemView.setOnClickListener {
                itemClickListener!!.onItemClickListener(position, item)
            }


        }
    }

    fun setItemClickListener(itemClickListener: ItemOClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface ItemOClickListener {
        fun onItemClickListener(position: Int, content: Content)
    }

    /**
     * Appended items leave earlier positions unchanged, but notifyDataSetChanged still redraws all
     * rows.
     */
    fun addNewVideosToList(content: List<Content>) {
        contentList.addAll(content)
        Log.e("tag", "notified")
        notifyDataSetChanged()
    }

    inner class HorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView
        var contentTypeTv: TextView
        var durationTv: TextView
        var catThumbnailIv: ImageView
        var isFreeTv: TextView


        init {
            titleTv = itemView.findViewById(R.id.titleTv)
            catThumbnailIv = itemView.findViewById(R.id.imageIv)
            contentTypeTv = itemView.findViewById(R.id.contentTypeTv)
            durationTv = itemView.findViewById(R.id.durationTv)
            isFreeTv = itemView.findViewById(R.id.isFreeTv)
        }
    }
}
