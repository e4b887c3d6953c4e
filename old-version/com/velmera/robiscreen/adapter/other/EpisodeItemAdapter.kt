/*
 * Shows a list of episodes as cards with a title, an optional content type, an optional duration,
 * a badge for episodes that are not free, and a thumbnail loaded with Glide. Tapping a card passes
 * its position and episode to the listener set through setItemClickListener, marks that card as
 * selected and rebinds every row, which moves the "now playing" overlay to the tapped card.
 * Whether the badge appears also depends on a play status read from SessionManager on each bind.
 * Because selectedPosition starts at 0, the first episode is drawn as playing until another card
 * is tapped.
 */
package com.velmera.robiscreen.adapter.other

import android.annotation.SuppressLint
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
import com.velmera.robiscreen.api.response.dramaSerial.Episodelist
import com.velmera.robiscreen.util.SessionManager

class EpisodeItemAdapter(
    private val context: Context?,
    private val contentList: List<Episodelist>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be set through setItemClickListener before any card is tapped, since the click handler
     * dereferences it with !!.
     */
    private var setitemClickListener: ItemClickListener? = null
    /**
     * Index of the card that gets the now-playing overlay; starts at 0, so the first episode is
     * highlighted by default.
     */
    private var selectedPosition: Int = 0
    /**
     * Created again from context on every bind instead of once.
     */
    private var sessionManager: SessionManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_similar_video, parent, false)
        return HorizontalListViewHolder(view)
    }

    override fun getItemCount(): Int {
        // contentList must be non-null here, or the !! throws.
        return contentList!!.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val episode = contentList!![position]
        val mainHolder = holder as HorizontalListViewHolder
        // Requires a non-null context, which the !! enforces.
        sessionManager = SessionManager(context!!)
        // set Title
        if (episode.title.isNullOrEmpty()) {
            mainHolder.titleTv.text = "No name found"
        } else {
            mainHolder.titleTv.text = episode.title.toString()
        }
        // set content type
        mainHolder.contentTypeTv.visibility = View.GONE
        if (episode.cp.isNullOrEmpty()) {
            mainHolder.contentTypeTv.visibility = View.GONE
        } else {
            mainHolder.contentTypeTv.text = episode.cp.toString()
        }
        // set content duration
        if (episode.duration.isNullOrEmpty()) {
            mainHolder.durationTv.visibility = View.GONE
        } else {
            mainHolder.durationTv.text = "\uD83D\uDD51 " + episode.duration.toString()
        }
        // A play status of 1 hides the badge on every card; any other value shows it only on
        // episodes whose isfree is not "1".
        val playStatus = sessionManager!!.getPlayStatus()
        if (playStatus == 1) {
            mainHolder.freeIv.visibility = View.GONE
        } else {
            if (episode.isfree.equals("1")) {
                mainHolder.freeIv.visibility = View.GONE
            } else {
                mainHolder.freeIv.visibility = View.VISIBLE
            }
        }
        Glide.with(holder.itemView.context)
            .load(episode.image)
            .into(mainHolder.catThumbnailIv)

        // The listener is called before the selection changes, then notifyDataSetChanged rebinds
        // all rows so each row's captured position is refreshed.
        mainHolder.itemView.setOnClickListener {
            setitemClickListener!!.onItemClickListener(position, episode)
            selectedPosition = position
            notifyDataSetChanged()
        }
        // For the selected row, the overlay is shown and the play icon hidden 500 ms later on a
        // Handler tied to the current thread's looper; other rows hide the overlay immediately.
        if (selectedPosition == position) {
            Handler().postDelayed({
                mainHolder.nowPlayingTv.visibility = View.VISIBLE
                mainHolder.viewShadow.visibility = View.VISIBLE
                mainHolder.imageViewPlay.visibility = View.GONE
            }, 500)
        } else {
            mainHolder.nowPlayingTv.visibility = View.GONE
            mainHolder.viewShadow.visibility = View.GONE
        }
    }

    fun setItemClickListener(setitemClickListener: ItemClickListener) {
        this.setitemClickListener = setitemClickListener
    }

    /**
     * Finds each child view once per inflated card so later binds reuse them.
     */
    inner class HorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(com.ebs.robiscreen.R.id.titleTv)
        var contentTypeTv: TextView = itemView.findViewById(R.id.contentTypeTv)
        var durationTv: TextView = itemView.findViewById(R.id.durationTv)
        var catThumbnailIv: ImageView = itemView.findViewById(R.id.imageIv)
        var freeIv: TextView = itemView.findViewById(R.id.freeIv)
        var imageViewPlay: ImageView = itemView.findViewById(R.id.imageViewPlay)
        var viewShadow: View = itemView.findViewById(R.id.viewShadow)
        var nowPlayingTv: TextView = itemView.findViewById(R.id.nowPlayingTv)
    }

    /**
     * Receives the tapped row's adapter position and its episode.
     */
    interface ItemClickListener {
        fun onItemClickListener(position: Int, content: Episodelist)
    }
}
