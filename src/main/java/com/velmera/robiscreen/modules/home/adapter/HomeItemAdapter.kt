/*
 * Turns a list of Content items into RecyclerView rows for one home-screen section. The
 * constructor values contentViewType and uiCode pick a single row layout and holder class for the
 * whole adapter; the per-row viewType is not used. onCreateViewHolder inflates that layout and
 * wraps it in the matching inner holder. onBindViewHolder casts the holder back and fills in the
 * title, the Glide thumbnail, the isFreeTv badge and, for some styles, watch progress or an
 * episode count. Taps go to the ItemClickListener registered through setItemClickListener.
 */
package com.velmera.robiscreen.modules.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.response.Content
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.google.android.material.card.MaterialCardView
import com.makeramen.roundedimageview.RoundedImageView

/**
 * context is read only in onBindViewHolder, where it is force-unwrapped for SessionManager, so it
 * must be non-null by the time rows are bound.
 */
class HomeItemAdapter(
    private val context: Context?,
    private val contentViewType: String,
    private val contentType: String,
    private val uiCode: String,
    private val contentList: List<Content>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-style codes are strings compared with contentViewType. Only "1", "2" and "9" get their
     * own branches; every other code falls through to the default item_single_video layout in
     * onCreateViewHolder.
     */
    companion object {
        const val CONTENT_VIEW_TYPE_SQUIRE_1 = "1"
        const val CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 = "2"
        const val CONTENT_VIEW_TYPE_3 = "3"
        const val CONTENT_VIEW_TYPE_SLIDER_4 = "4"
        const val CONTENT_VIEW_TYPE_CIRCULAR_5 = "5"
        const val CONTENT_VIEW_TYPE_RECTANGULAR_6 = "6"
        const val CONTENT_VIEW_TYPE_7 = "7"
        const val CONTENT_VIEW_TYPE_SINGLE_SQUIRE_8 = "8"
        const val CONTENT_VIEW_TYPE_SERIES_9 = "9"

        val CT_SINGLE_SONG = 1
        val CT_ALBUM = 2
        val CT_PLAYLIST = 3
        val CT_BANNER = 4
        val CT_PROMO = 5
    }

    /**
     * This field is rebuilt on every bind, so each row reads the current playStatus rather than
     * one cached when the adapter was built.
     */
    private var sessionManager: SessionManager? = null
    /**
     * This stays null until setItemClickListener is called, and the click lambdas force-unwrap it.
     * A tap before registration therefore throws when the tap happens, which is outside the bind's
     * try block.
     */
    private var itemClickListener: ItemClickListener? = null

    /**
     * The layout depends only on the adapter's fields, so all rows share one holder class. The
     * casts in onBindViewHolder rely on the same branch order being followed there.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1) {

            // With style "1", uiCode "wide" gets its own holder, while "bgArt" and any other value
            // share HorizontalListViewHolder. Both item_dark_bg_video and item_single_video must
            // therefore provide every id that holder looks up.
            if (uiCode == "wide") {

                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_single_video_wide, parent, false)
                return HorizontalWideListViewHolder(view)
            } else if (uiCode == "bgArt"){
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dark_bg_video, parent, false)
                return HorizontalListViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_single_video, parent, false)
                return HorizontalListViewHolder(view)
            }

        } else if (contentViewType == CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_continue_watching, parent, false)
            return ContinueWatchingViewHolder(view)
        } else if (contentViewType == CONTENT_VIEW_TYPE_SERIES_9) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_episode_video, parent, false)
            return SeriesViewHolder(view)

        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_single_video, parent, false)
            return HorizontalListViewHolder(view)
        }

    }

    /**
     * The row count is the size of the list passed in, and the adapter never changes that list.
     */
    override fun getItemCount(): Int {
        return contentList.size
    }

    /**
     * Every branch binds inside try/catch, so a failed cast or bad field is only logged through
     * showLogE, and that row keeps whatever its recycled views last showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contentList[position]
        sessionManager = SessionManager(context!!)
        if (contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1) {
            try {

                if (uiCode == "wide") {

                    (holder as HorizontalWideListViewHolder).titleTv.text = content.name

                    holder.catHostNameTv.visibility = View.GONE

                    Glide.with(holder.itemView.context)
                        .load(content.imageLocation)
                        .placeholder(R.drawable.no_img)
                        .into(holder.catThumbnailIv)

                    // When playStatus is 1 the badge is hidden for every item. Otherwise it is
                    // hidden only when isfree is exactly "1" (case-sensitive), so for example "0"
                    // or a null value shows it.
                    if (sessionManager!!.playStatus == 1) {
                        holder.isFreeTv.visibility = View.GONE
                    } else {
                        if (content.isfree.equals("1", false)) {
                            holder.isFreeTv.visibility = View.GONE
                        } else {
                            holder.isFreeTv.visibility = View.VISIBLE
                        }
                    }

                    // The lambda captures the position and Content as they were at bind time and
                    // passes both to the listener.
                    holder.itemView.setOnClickListener {
                        itemClickListener!!.onItemClickListener(position, content)
                    }

                }

                else{

                    (holder as HorizontalListViewHolder).titleTv.text = content.name

                    // In both uiCode cases the host-name view is hidden. The non-bgArt branch
                    // still writes content.cp into it.
                    if (uiCode == "bgArt"){
                        holder.catHostNameTv.visibility = View.GONE
                    }else{
                        holder.catHostNameTv.visibility = View.GONE
                        holder.catHostNameTv.text = content.cp

                    }

                    var cId = content.contentid

                    Glide.with(holder.itemView.context)
                        .load(content.imageLocation)
                        .placeholder(R.drawable.no_img)
                        .into(holder.catThumbnailIv)

                    holder.itemView.setOnClickListener {
                        itemClickListener!!.onItemClickListener(position, content)
                    }
                    if (sessionManager!!.playStatus == 1) {
                        holder.isFreeTv.visibility = View.GONE
                    } else {
                        if (content.isfree.equals("1", false)) {
                            holder.isFreeTv.visibility = View.GONE
                        } else {
                            holder.isFreeTv.visibility = View.VISIBLE
                        }
                    }

                }

            } catch (e: Exception) {
                showLogE("Home Adapter- ${e.message}")
            }

        } else if (contentViewType == CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2) {
            try {
                (holder as ContinueWatchingViewHolder).titleTv.text = content.name

                var cId = content.contentid
                Glide.with(holder.itemView.context)
                    .load(content.imageLocation)
                    .placeholder(R.drawable.no_img)
                    .into(holder.catThumbnailIv)

                holder.itemView.setOnClickListener {
                    itemClickListener!!.onItemClickListener(position, content)
                }
                if (sessionManager!!.playStatus == 1) {
                    holder.isFreeTv.visibility = View.GONE
                } else {
                    if (content.isfree.equals("1", false)) {
                        holder.isFreeTv.visibility = View.GONE
                    } else {
                        holder.isFreeTv.visibility = View.VISIBLE
                    }
                }

                // The progress drawable is tinted on every bind with the SRC_IN mode, which keeps
                // the drawable's shape and replaces its colour.
                holder.progressBarTime.progressDrawable.setColorFilter(
                    Color.parseColor("#E51000"),
                    PorterDuff.Mode.SRC_IN
                )
                // Percent watched, e.g. playposition 45 and lengthinsec 180 give 4500 / 180 = 25.
                // A missing position or length shows no progress.
                val length = content.lengthinsec ?: 0
                // playposition is widened to Long before multiplying by 100, so a large position
                // cannot overflow Int before the division.
                holder.progressBarTime.progress =
                    if (length > 0) ((content.playposition?.toLong() ?: 0) * 100 / length).toInt() else 0

            } catch (e: Exception) {
                showLogE("Home Adapter- ${e.message}")
            }

        } else if (contentViewType == CONTENT_VIEW_TYPE_SERIES_9) {

            try {
                (holder as SeriesViewHolder).titleTv.text = content.name

                // Series rows never show the free badge and use episodeTvNew in place of
                // episodeTv, whatever playStatus is.
                holder.isFreeTv.visibility = View.GONE
                holder.episodeTv.visibility = View.GONE
                holder.episodeTvNew.visibility = View.VISIBLE

                // The count is turned into text and suffixed, so epcount 12 shows "12 episodes".
                holder.episodeTvNew.text = content.epcount.toString() + " episodes"

                var cId = content.contentid
                Glide.with(holder.itemView.context)
                    .load(content.imageLocation)
                    .placeholder(R.drawable.no_img)
                    .into(holder.catThumbnailIv)

                holder.itemView.setOnClickListener {
                    itemClickListener!!.onItemClickListener(position, content)
                }

            } catch (e: Exception) {
                showLogE("Home Adapter- ${e.message}")
            }

        }

    }

    /**
     * The views are looked up once when the holder is created and reused when the row is recycled.
     * Any inflated layout missing one of these ids fails here, because the properties are
     * non-null.
     */
    inner class HorizontalListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var catHostNameTv: TextView = itemView.findViewById(R.id.hostNameTv)
        var catThumbnailIv: RoundedImageView = itemView.findViewById(R.id.imageIv)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
        var rootCardView: MaterialCardView = itemView.findViewById(R.id.rootCardV)
    }

    /**
     * This holder is used only for style "1" with uiCode "wide". It has no card field.
     */
    inner class HorizontalWideListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
       var catHostNameTv: TextView = itemView.findViewById(R.id.hostNameTv)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
        var catThumbnailIv: RoundedImageView = itemView.findViewById(R.id.imageIv)
    }


    /**
     * This holder adds the progress bar, and its thumbnail is a plain ImageView, unlike the
     * rounded one in the other holders.
     */
    inner class ContinueWatchingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var progressBarTime: ProgressBar = itemView.findViewById(R.id.cwProgress)
        var catThumbnailIv: ImageView = itemView.findViewById(R.id.imageIv)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
        var rootCardView: MaterialCardView = itemView.findViewById(R.id.rootCardV)
    }


    /**
     * This holder carries both episode text views so the bind code can hide one and fill the
     * other.
     */
    inner class SeriesViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var episodeTv: TextView = itemView.findViewById(R.id.episodeTv)

        var episodeTvNew: TextView = itemView.findViewById(R.id.episodeTvNew)
        var catThumbnailIv: RoundedImageView = itemView.findViewById(R.id.imageIv)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
        var rootCardView: MaterialCardView = itemView.findViewById(R.id.rootCardV)
    }



    /**
     * Call this before rows can be tapped. It replaces any earlier listener, and rows already
     * bound pick up the new one because their lambdas read the field when tapped.
     */
    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Receives the adapter position captured at bind time and the tapped Content item.
     */
    interface ItemClickListener {
        fun onItemClickListener(position: Int, content: Content)
    }
}
