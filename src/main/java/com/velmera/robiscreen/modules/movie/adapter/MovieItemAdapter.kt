/*
 * Shows a list of Content items in a RecyclerView, as grid cells or as single-item rows, chosen
 * once by the contentViewType string passed in. Only the grid type has its views filled in by
 * onBindViewHolder; the other type inflates its layout and leaves it as inflated. The adapter
 * holds the caller's list object, so addNewVideosToList appends to the same list the caller passed
 * in. Taps pass the item's position and Content to a listener that must be set through
 * setSeeAllClickListener before any cell is tapped.
 */
package com.velmera.robiscreen.modules.movie.adapter

import android.annotation.SuppressLint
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
import com.velmera.robiscreen.modules.seeall.model.Content

class MovieItemAdapter(
    private val context: Context?,
    private val contentViewType: String,
    private val contentList: MutableList<Content>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Value of contentViewType that selects both the grid layout and the only binding branch.
         */
        const val CONTENT_VIEW_TYPE_SQUIRE_1 = "1"
    }

    private var seeAllClickListener: SeeAllItemClickListener? = null
    private var sessionManager: SessionManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1) {
            HorizontalListViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_see_all_video_grid, parent, false)
            )
        } else {
            HorizontalListViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_single_video_seeall, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return this.contentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val content: Content = this.contentList[position]

        // A new SessionManager is built on every bind from the constructor's context, which must
        // be non-null here or the bind throws.
        sessionManager = SessionManager(context!!)

        if (this.contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1) {
            (holder as HorizontalListViewHolder).also {
                if (content.name.isNullOrEmpty()) {
                    it.titleTv.text = "No name found"
                } else {
                    it.titleTv.text = content.name
                }
                it.genreTv.visibility = View.GONE
                it.textViewDuration.text = " ${content.duration} "

                // The free label shows only for a non-free item while playStatus is not 1; for
                // example playStatus 0 with isfree "0" shows it, while playStatus 1 hides it
                // whatever isfree says.
                if (sessionManager!!.playStatus == 1){
                    it.isFreeTv.visibility = View.GONE
                }else{
                    if (content.isfree.equals("1")){
                        it.isFreeTv.visibility = View.GONE
                    }else{
                        it.isFreeTv.visibility = View.VISIBLE
                    }
                }

                Glide.with(holder.itemView.context)
                    .load(content.imageLocation)
                    .into(it.catThumbnailIv)

                // The position is captured when the row is bound, and the listener is dereferenced
                // with !!, so a tap before setSeeAllClickListener throws.
                it.itemView.setOnClickListener() {
                    seeAllClickListener!!.onSeeAllClickListener(position, content)
                }
            }
        }
    }

    fun addNewVideosToList(content: List<Content>) {
        contentList.addAll(content)
        Log.e("tag", "notified")
        // Every row is rebound, not just the appended ones.
        notifyDataSetChanged()
    }

    inner class HorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var genreTv: TextView = itemView.findViewById(R.id.genreTv)
        var textViewDuration: TextView = itemView.findViewById(R.id.textViewDuration)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)

        var catThumbnailIv: ImageView = itemView.findViewById(R.id.imageIv)
    }

    // for outer interaction
    interface SeeAllItemClickListener {
        fun onSeeAllClickListener(position: Int, content: Content)
    }

    fun setSeeAllClickListener(seeAllClickListener: SeeAllItemClickListener) {
        this.seeAllClickListener = seeAllClickListener
    }
}
