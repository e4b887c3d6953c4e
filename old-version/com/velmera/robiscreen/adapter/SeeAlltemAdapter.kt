/*
 * Lists "see all" content with one layout for the whole adapter, chosen by contentViewType. "1"
 * uses a grid item and any other value uses a single-video item. Only the "1" case fills in title,
 * duration, badge, thumbnail and click handling during binding. Taps go to the listener set
 * through setSeeAllClickListener. addNewVideosToList appends items and redraws the whole list.
 */
package com.velmera.robiscreen.adapter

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
import com.velmera.robiscreen.api.response.seeAll.Content
import com.velmera.robiscreen.util.SessionManager

class SeeAlltemAdapter(
    private val context: Context?,
    private val contentViewType: String,
    private val contentList: MutableList<Content>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * contentViewType is compared with this value in both onCreateViewHolder and onBindViewHolder.
     */
    companion object {
        const val CONTENT_VIEW_TYPE_SQUIRE_1 = "1"
    }

    private var seeAllClickListener: SeeAllItemClickListener? = null
    /**
     * This field is reassigned with a fresh SessionManager on every bind.
     */
    private var sessionManager: SessionManager? = null

    /**
     * Both layouts use this holder, so each must contain all five ids. The properties are
     * non-null, so a missing view throws when the holder is created.
     */
    inner class HorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(com.ebs.robiscreen.R.id.titleTv)
        var genreTv: TextView = itemView.findViewById(R.id.genreTv)
        var textViewDuration: TextView = itemView.findViewById(R.id.textViewDuration)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
        var catThumbnailIv: ImageView = itemView.findViewById(R.id.imageIv)

    }

    interface SeeAllItemClickListener {
        fun onSeeAllClickListener(position: Int, content: Content)
    }

    fun setSeeAllClickListener(seeAllClickListener: SeeAllItemClickListener) {
        this.seeAllClickListener = seeAllClickListener
    }

    /**
     * getItemViewType is not overridden, so viewType is always 0 and the layout comes from
     * contentViewType alone.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (this.contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_see_all_video_grid, parent, false)
            HorizontalListViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_single_video_seeall, parent, false)
            HorizontalListViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item: Content = contentList[position]
        // Binding throws if the adapter was constructed with a null context.
        sessionManager = SessionManager(context!!)
        if (contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1) {
            val horizontalListViewHolder = (holder as HorizontalListViewHolder)
            // The test reads catname, but the text shown is name. An item with a catname and a
            // null name ends up with empty text.
            if (item.catname.isNullOrEmpty()) {
                horizontalListViewHolder.titleTv.text = "No name found"
            } else {
                horizontalListViewHolder.titleTv.text = item.name
            }

            horizontalListViewHolder.genreTv.visibility = View.GONE
            // The duration is padded with a space on each side. A null duration renders as " null
            // " through the string template.
            horizontalListViewHolder.textViewDuration.text = " ${item.duration} "

            // This is the same badge rule as in the search list: playStatus 1 hides it, otherwise
            // it shows unless isfree is "1".
            if(sessionManager!!.playStatus == 1){
                horizontalListViewHolder.isFreeTv.visibility = View.GONE
            }else{
                if(item.isfree == "1"){
                    horizontalListViewHolder.isFreeTv.visibility = View.GONE
                }else{
                    horizontalListViewHolder.isFreeTv.visibility = View.VISIBLE
                }
            }

            Glide.with(holder.itemView.context)
                .load(item.imageLocation)
                .placeholder(R.drawable.no_img)
                .into(horizontalListViewHolder.catThumbnailIv)

            // A tap throws if setSeeAllClickListener was never called. The position reported is
            // the one from this bind.
            holder.itemView.setOnClickListener {
                seeAllClickListener!!.onSeeAllClickListener(position, item)
            }
        }
    }

    /**
     * This mutates the list passed to the constructor, so the caller's list grows too.
     */
    fun addNewVideosToList(content: List<Content>) {
        contentList.addAll(content)
        Log.e("tag", "notified")
        notifyDataSetChanged()
    }
}
