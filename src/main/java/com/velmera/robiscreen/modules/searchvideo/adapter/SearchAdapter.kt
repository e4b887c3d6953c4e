/*
 * Feeds a RecyclerView grid of search result videos from a mutable list of Content that the
 * adapter keeps and grows. Each row is inflated from item_video_grid. onBindViewHolder fills the
 * row's title, duration and thumbnail, hides the genre, and decides the free badge from the
 * session play status and the item's isfree flag. addNewVideosToList appends more results and
 * refreshes the whole list. Taps go to the single listener set with setItemClickListener, which
 * must be set before any row is tapped because it is dereferenced with !!.
 */
package com.velmera.robiscreen.modules.searchvideo.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.modules.searchvideo.model.Content
import com.makeramen.roundedimageview.RoundedImageView

class SearchAdapter(
    private var context: Context,
    private var mList: MutableList<Content>,
    ) : RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {

    private var itemClickListener: ItemOClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_grid, parent, false)
        return SearchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {

        val contentItem = mList[position]

        // A missing or empty name hides the title.
        if (!contentItem.name.isNullOrEmpty()) {
            holder.titleTv.visibility = View.VISIBLE
            holder.titleTv.text = contentItem.name
        } else {
            holder.titleTv.visibility = View.GONE
        }

        holder.durationTv.text = contentItem.duration

        holder.genreTv.visibility = View.GONE

        // screenWidthPx is the screen width in pixels; half of it in dp is only logged. Example:
        // 1080 px at density 2.625 gives 540 / 2.625 ≈ 205.7.
        val screenWidthPx = context.resources.displayMetrics.widthPixels
        val imageWidth = screenWidthPx / 2
        val imageWidthDp = imageWidth / (context.resources.displayMetrics.density)
        showLogE("Search image- width: $imageWidthDp")

        Glide.with(context)
            .load(contentItem.imageLocation)
            .placeholder(R.drawable.no_img)
            .into(holder.catThumbnailIv)

        // The position is captured when the row is bound, so the listener receives the index the
        // row had at its last bind, together with that row's Content.
        holder.itemView.setOnClickListener {
            itemClickListener!!.onItemClickListener(position, contentItem)
        }

        // The badge shows only when playStatus is not 1 and isfree is not exactly "1". For
        // example, playStatus 0 with isfree "0" or null shows it, while playStatus 1 hides it
        // whatever isfree holds.
        if (SessionManager(context).playStatus == 1){
            holder.isFreeTv.visibility = View.GONE
        }else{
            if (contentItem.isfree.equals("1", ignoreCase = false)){
                holder.isFreeTv.visibility = View.GONE
            }else{
                holder.isFreeTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the appended ones, so existing positions
     * stay valid for the click listeners.
     */
    fun addNewVideosToList(newList: List<Content>) {
        mList.addAll(newList)
        Log.e("tag", "notified")
        notifyDataSetChanged()
    }

    fun setItemClickListener(itemClickListener: ItemOClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface ItemOClickListener {
        fun onItemClickListener(position: Int, content: Content)
    }

    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var genreTv: TextView = itemView.findViewById(R.id.genreTv)
        var durationTv: TextView = itemView.findViewById(R.id.textViewDuration)
        var catThumbnailIv: RoundedImageView = itemView.findViewById(R.id.imageIv)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
    }
}
