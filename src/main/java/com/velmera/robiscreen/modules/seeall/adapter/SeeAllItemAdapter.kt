/*
 * Shows a list of Content items in a RecyclerView, choosing the row layout from a string view type
 * that is fixed when the adapter is built. Both layouts use one ViewHolder that looks up the same
 * five view ids, so each layout has to contain them. Only view type "1" fills the row during
 * binding. Rows of any other type keep their layout as inflated. Clicks go to the listener given
 * to setSeeAllClickListener, which must be set before any bound row is tapped. addNewVideosToList
 * adds more items to the same list the adapter reads.
 */
package com.velmera.robiscreen.modules.seeall.adapter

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

class SeeAllItemAdapter(private val context: Context?, private val contentViewType: String, private val contentList: MutableList<Content>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val CONTENT_VIEW_TYPE_SQUIRE_1 = "1"
    }


    private var seeAllClickListener: SeeAllItemClickListener? = null
    private var sessionManager: SessionManager? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Only the exact string "1" gets the grid layout. Every other value, including an empty
        // string, gets the single-video layout.
        if (contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1 ) {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_see_all_video_grid, parent, false)
            return HorizontalListViewHolder(view)
        }
        else {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_single_video_seeall, parent, false)
            return HorizontalListViewHolder(view)
        }
    }



    override fun getItemCount(): Int {
        return contentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content: Content = contentList[position]
        // A new SessionManager is built from the adapter's context on every bind, so the context
        // must not be null when rows are bound.
        sessionManager = SessionManager(context!!)

        // Rows of any type other than "1" are left exactly as their layout was inflated.
        if (contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1 ) {
            (holder as HorizontalListViewHolder).titleTv.text = if(content.name.isNullOrEmpty()) "No name found" else content.name
            holder.genreTv.visibility=View.GONE

            // The duration is padded with one space on each side. A null duration is shown as "
            // null ".
            holder.textViewDuration.text = " " + content.duration + " "
            // The free badge is hidden when the play status is 1 or the item's isfree is "1". For
            // example, status 0 with isfree "0" or null shows the badge.
            if (sessionManager!!.getPlayStatus() == 1) {
                holder.isFreeTv.visibility = View.GONE
            } else if (content.isfree.equals("1")) {
                holder.isFreeTv.visibility = View.GONE
            } else {
                holder.isFreeTv.visibility = View.VISIBLE
            }
            Glide.with(holder.itemView.context).load(content.imageLocation)
                .placeholder(R.drawable.no_img)
                .into(holder.catThumbnailIv);

            holder.itemView.setOnClickListener {
                // The listener gets the position captured at bind time, not the holder's current
                // adapter position.
                seeAllClickListener!!.onSeeAllClickListener(position, content)
            }

        }

    }

    /**
     * to add new list to the existing one
     */
    fun addNewVideosToList(content: List<Content>) {
        // New items are appended after the existing ones without any duplicate check, and then the
        // whole list is redrawn.
        contentList.addAll(content)
        Log.e("tag", "notified")
        notifyDataSetChanged()
    }

    /**
     * ViewHolder class to bind the data
     */
    inner class HorizontalListViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each of these lookups needs its id to exist in both inflated layouts, because each
         * result is stored in a non-null view type.
         */
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var genreTv: TextView = itemView.findViewById(R.id.genreTv)
        var textViewDuration: TextView = itemView.findViewById(R.id.textViewDuration)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
        var catThumbnailIv: ImageView = itemView.findViewById(R.id.imageIv)
    }

    /**
     * click listener to get the position and content of the clicked item
     */
    interface SeeAllItemClickListener {
        fun onSeeAllClickListener(position: Int, content: Content)
    }

    fun setSeeAllClickListener(seeAllClickListener: SeeAllItemClickListener) {
        this.seeAllClickListener = seeAllClickListener
    }
}
