/*
 * Binds a list of similar-content items into cards that show name, genre, duration, thumbnail and
 * a free/paid marker, and reports taps to a registered listener. SessionManager's playStatus
 * decides whether the paid marker can appear at all. The list grows through addNewVideosToList,
 * which appends items and refreshes every row. A tap also refreshes every row after it records the
 * selected index. setItemClickListener must be called before the first tap.
 */
package com.velmera.robiscreen.adapter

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
import com.velmera.robiscreen.api.response.similarItem.Content
import com.velmera.robiscreen.util.SessionManager

class SimilarItemAdapter(private val context: Context?,
                         private val contentList: MutableList<Content>
)  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectedPosition = 0
    private var sessionManager: SessionManager? = null

    private var setitemClickListener: SimilarItemAdapter.ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_similar_video, parent, false)
        return HorizontalListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contentList[position]
        // A new SessionManager is built on each bind from the adapter's context, so context must
        // be non-null here or the assertion throws.
        sessionManager = SessionManager(context!!)


        val catHolder = holder as HorizontalListViewHolder

        if (content.catname.isNullOrEmpty()){
            catHolder.titleTv.text = "No name found"
        }else{
            catHolder.titleTv.text = content.name
        }

        if (content.genre.isNullOrEmpty()){
            catHolder.contentTypeTv.visibility = View.GONE
        }else{
            catHolder.contentTypeTv.text = content.genre
        }

        // This runs after the genre branch above, so the genre view ends up hidden whichever
        // branch ran.
        catHolder.contentTypeTv.visibility = View.GONE
        if (content.duration.isNullOrEmpty()){
            catHolder.durationTv.visibility = View.GONE
        }else{
            catHolder.durationTv.text = "\uD83D\uDD51" +" "+ content.duration
        }


        // When playStatus is 1 the marker is hidden for every item. Otherwise it is visible unless
        // isfree equals the string "1".
        if (sessionManager!!.playStatus == 1){
            catHolder.freeIv.visibility = View.GONE
        }else{
            if ((content.isfree.equals("1"))){
                catHolder.freeIv.visibility = View.GONE
            }else{
                catHolder.freeIv.visibility = View.VISIBLE
            }
        }


        // load the thumbnail image
        Glide.with(catHolder.itemView.context).load(content.imageLocation).into(catHolder.catThumbnailIv)


        // Reports the position and item captured when the row was bound. It then stores that index
        // in selectedPosition and rebinds every row.
        holder.itemView.setOnClickListener {

            setitemClickListener!!.onItemClickListener(position, content)

            selectedPosition = position
            notifyDataSetChanged()

        }
    }

    inner class HorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(com.ebs.robiscreen.R.id.titleTv)
        var nowPlayingTv: TextView = itemView.findViewById(R.id.nowPlayingTv)
        var contentTypeTv: TextView = itemView.findViewById(R.id.contentTypeTv)
        var durationTv: TextView = itemView.findViewById(R.id.durationTv)
        var catThumbnailIv: ImageView = itemView.findViewById(R.id.imageIv)
        var freeIv: TextView = itemView.findViewById(R.id.freeIv)
        var imageViewPlay: ImageView = itemView.findViewById(R.id.imageViewPlay)

    }

    /**
     * Appends to the same mutable list the caller passed to the constructor, so the caller's list
     * grows too, and then redraws all rows.
     */
    public fun addNewVideosToList(content: List<Content>){
        contentList.addAll(content)
        Log.e("tag", "notified")
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onItemClickListener(position: Int, content: Content)
    }


    fun setItemClickListener(setitemClickListener: SimilarItemAdapter.ItemClickListener) {
        this.setitemClickListener = setitemClickListener
    }

}
