/*
 * Shows search results as video tiles with a title, duration, Glide-loaded thumbnail and a paid
 * badge. Results live in a mutable list that addNewVideosToList extends before redrawing every
 * tile. A tile tap passes its position and Content to the listener registered through
 * setItemClickListener. The listener must be set before any tap, because the click handler
 * dereferences it with !!.
 */
package com.velmera.robiscreen.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.response.search.Content
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.makeramen.roundedimageview.RoundedImageView

class SearchAdapter(private val context: Context, private val mList: MutableList<Content>) :
    RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {

    /**
     * This stays null until setItemClickListener is called, and a tap before then throws
     * NullPointerException.
     */
    private var setItemClickListener: ItemOClickListener? = null

    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(com.ebs.robiscreen.R.id.titleTv)
        var genreTv: TextView = itemView.findViewById(R.id.genreTv)
        var durationTv: TextView = itemView.findViewById(R.id.textViewDuration)
        var catThumbnailIv: RoundedImageView = itemView.findViewById(R.id.imageIv)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
    }

    interface ItemOClickListener {
        fun onItemClickListener(position: Int, content: Content)
    }

    fun setItemClickListener(setItemClickListener: ItemOClickListener) {
        this.setItemClickListener = setItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_video_grid, parent, false)
        return SearchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val item = mList[position]
        // A null name throws here. An empty name hides the title with GONE, so the tile reserves
        // no space for it.
        val name = item.name!!
        if (name.isNotEmpty()) {
            holder.titleTv.visibility = View.VISIBLE
            holder.titleTv.text = name
        } else {
            holder.titleTv.visibility = View.GONE
        }

        holder.durationTv.text = item.duration
        holder.genreTv.visibility = View.GONE

        // width is an Int and density a Float, so img_w is a Float in dp. For example, a 1080 px
        // wide screen at density 2.75 gives 540 / 2.75 ≈ 196.4.
        val width = context.resources.displayMetrics.widthPixels / 2
        val density = context.resources.displayMetrics.density
        val img_w = width / density

        showLogE("Search image- width: $img_w")

        Glide.with(context).load(item.imageLocation)
            .placeholder(R.drawable.no_img).into(holder.catThumbnailIv)

        // The bound position and item are captured in the lambda, so a tap reports the values from
        // the last bind of this holder.
        holder.itemView.setOnClickListener {
            setItemClickListener!!.onItemClickListener(position, item)
        }

        // A new SessionManager is built on every bind to read playStatus.
        val sessionManager = SessionManager(context)
        // playStatus 1 hides the badge on every tile. Otherwise the badge shows for any item whose
        // isfree is not exactly "1", including null.
        if (sessionManager.playStatus == 1) {
            holder.isFreeTv.visibility = View.GONE
        } else {
            if (item.isfree == "1") {
                holder.isFreeTv.visibility = View.GONE
            } else {
                holder.isFreeTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible tile, not only the appended range.
     */
    fun addNewVideosToList(newList: List<Content>) {
        mList.addAll(newList)
        Log.e("tag", "notified")
        notifyDataSetChanged()
    }
}
