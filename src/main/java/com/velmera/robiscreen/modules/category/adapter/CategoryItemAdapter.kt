/*
 * Shows a horizontal row of Content items in a RecyclerView, using one card layout for the whole
 * list rather than per item. onCreateViewHolder picks the holder class from contentViewType (and
 * uiCode for type "1"), and onBindViewHolder branches on the same strings, so its casts match the
 * holder that was created. Binding fills in the title and thumbnail, sets a badge from
 * SessionManager's playStatus and the item's isfree flag, and forwards taps to the
 * ItemClickListener. That listener must be set through setItemClickListener before any card is
 * tapped.
 */
package com.velmera.robiscreen.modules.category.adapter

import android.annotation.SuppressLint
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
import com.google.android.material.card.MaterialCardView
import com.makeramen.roundedimageview.RoundedImageView

/**
 * contentViewType and uiCode are fixed for the adapter's lifetime, so every row uses the same
 * layout. context must be non-null by the time items are bound, because binding dereferences it
 * with !!.
 */
class CategoryItemAdapter(
        private val context: Context?,
        private val contentViewType: String,
        private val contentType: String,
        private val uiCode: String,
        private val contentList: List<Content>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rebuilt from context on every bind rather than once, so each bind reads playStatus through a
     * fresh instance.
     */
    private var sessionManager: SessionManager? = null
    /**
     * Stays null until setItemClickListener is called; click handlers dereference it with !!.
     */
    private var itemClickListener: ItemClickListener? = null

    companion object {

        val CT_SINGLE_SONG = 1
        val CT_ALBUM = 2
        val CT_PLAYLIST = 3
        val CT_BANNER = 4
        val CT_PROMO = 5

        /**
         * String codes compared against contentViewType. Only "1", "2" and "9" get their own
         * layout and binding branch.
         */
        const val CONTENT_VIEW_TYPE_SQUIRE_1 = "1"
        const val CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 = "2"
        const val CONTENT_VIEW_TYPE_3 = "3"
        const val CONTENT_VIEW_TYPE_SLIDER_4 = "4"
        const val CONTENT_VIEW_TYPE_CIRCULAR_5 = "5"
        const val CONTENT_VIEW_TYPE_RECTANGULAR_6 = "6"
        const val CONTENT_VIEW_TYPE_7 = "7"
        const val CONTENT_VIEW_TYPE_SINGLE_SQUIRE_8 = "8"
        const val CONTENT_VIEW_TYPE_SERIES_9 = "9"
    }


    /**
     * Square card from item_single_video, used for code "1" without the wide uiCode and as the
     * fallback for unmatched codes.
     */
    inner class HorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var catHostNameTv: TextView = itemView.findViewById(R.id.hostNameTv)
        var catThumbnailIv: RoundedImageView =
            itemView.findViewById(R.id.imageIv)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
        var rootCardView: MaterialCardView = itemView.findViewById(R.id.rootCardV)
    }

    /**
     * Variant for code "1" when uiCode is "wide"; unlike the square card it has no root card view.
     */
    inner class HorizontalWideListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var catHostNameTv: TextView = itemView.findViewById(R.id.hostNameTv)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
        var catThumbnailIv: ImageView =
            itemView.findViewById(R.id.imageIv)
    }

    /**
     * Card for code "2" with a progress bar showing how far the item has been played.
     */
    inner class ContinueWatchingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var progressBarTime: ProgressBar = itemView.findViewById(R.id.cwProgress)
        var catThumbnailIv: ImageView = itemView.findViewById(R.id.imageIv)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
        var rootCardView: MaterialCardView = itemView.findViewById(R.id.rootCardV)
    }

    /**
     * Card for code "9". Binding hides episodeTv and writes the count into episodeTvNew.
     */
    inner class SeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var episodeTv: TextView = itemView.findViewById(R.id.episodeTv)
        var episodeTvNew: TextView = itemView.findViewById(R.id.episodeTvNew)
        var catThumbnailIv: RoundedImageView =
            itemView.findViewById(R.id.imageIv)
        var isFreeTv: TextView = itemView.findViewById(R.id.isFreeTv)
        var rootCardView: MaterialCardView = itemView.findViewById(R.id.rootCardV)
    }

    /**
     * The viewType argument is not consulted; the choice comes only from constructor fields, so
     * getItemViewType needs no override.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1) {
            // Exact, case-sensitive match; any other uiCode, including "Wide", gets the square
            // card.
            if (uiCode == "wide") {
                HorizontalWideListViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_single_video_wide,
                        parent,
                        false
                    )
                )
            } else {
                HorizontalListViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_single_video,
                        parent,
                        false
                    )
                )
            }
        } else if (contentViewType == CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2) {
            ContinueWatchingViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_continue_watching,
                    parent,
                    false
                )
            )
        } else if (contentViewType == CONTENT_VIEW_TYPE_SERIES_9) {
            SeriesViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_episode_video,
                    parent,
                    false
                )
            )
        } else {
            // Reached for codes such as "5" or "6". onBindViewHolder has no branch for these, so
            // the inflated card keeps its layout defaults.
            HorizontalListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_single_video,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position is captured by the click lambdas below, so a tap reports the position at bind
        // time.
        val content = contentList[position]
        // Throws NullPointerException here if the adapter was built with a null context.
        sessionManager = SessionManager(context!!)
        if (contentViewType == CONTENT_VIEW_TYPE_SQUIRE_1) {
            if (uiCode == "wide") {
                val wideHolder = holder as HorizontalWideListViewHolder
                wideHolder.titleTv.text = content.name
                wideHolder.catHostNameTv.visibility = View.GONE

                Glide.with(wideHolder.itemView.context).load(content.imageLocation)
                    .placeholder(R.drawable.no_img).into(wideHolder.catThumbnailIv)
                // A playStatus of 1 hides the badge on every item regardless of isfree.
                if (sessionManager!!.playStatus == 1) {
                    wideHolder.isFreeTv.visibility = View.GONE
                } else {
                    // Only the exact string "1" hides the badge; any other value, such as "0",
                    // shows it.
                    if (content.isfree.equals("1", ignoreCase = false)) {
                        wideHolder.isFreeTv.visibility = View.GONE
                    } else {
                        wideHolder.isFreeTv.visibility = View.VISIBLE

                    }
                }
                // Tapping before setItemClickListener has been called throws at the !!
                // dereference.
                wideHolder.itemView.setOnClickListener {
                    itemClickListener!!.onItemClickListener(
                        position,
                        content
                    )
                }
            } else {
                val singleVideoHolder = holder as HorizontalListViewHolder
                singleVideoHolder.titleTv.text = content.name
                singleVideoHolder.catHostNameTv.visibility = View.GONE
                // The text is assigned even though the view was just hidden, so it only shows if
                // visibility is changed elsewhere.
                singleVideoHolder.catHostNameTv.text = content.cp
                content.contentid
                Glide.with(singleVideoHolder.itemView.context).load(content.imageLocation)
                    .placeholder(R.drawable.no_img).into(singleVideoHolder.catThumbnailIv)
                singleVideoHolder.itemView.setOnClickListener {
                    itemClickListener!!.onItemClickListener(
                        position,
                        content
                    )
                }
                if (sessionManager!!.playStatus == 1) {
                    singleVideoHolder.isFreeTv.visibility = View.GONE
                } else {
                    if (content.isfree.equals(
                            "1",
                            ignoreCase = false
                        )
                    ) {
                        singleVideoHolder.isFreeTv.visibility = View.GONE
                    } else {
                        singleVideoHolder.isFreeTv.visibility = View.VISIBLE

                    }
                }
            }
        } else if (contentViewType == CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2) {
            val cwViewHolder = holder as ContinueWatchingViewHolder
            cwViewHolder.titleTv.text = content.name
            content.contentid
            Glide.with(cwViewHolder.itemView.context).load(content.imageLocation)
                .placeholder(R.drawable.no_img).into(cwViewHolder.catThumbnailIv)
            cwViewHolder.itemView.setOnClickListener {
                itemClickListener!!.onItemClickListener(
                    position,
                    content
                )
            }
            // Same badge rule as the square cards: hidden when playStatus is 1, otherwise hidden
            // only for isfree "1".
            if (sessionManager!!.playStatus == 1) {
                cwViewHolder.isFreeTv.visibility = View.GONE
            } else {
                if (content.isfree.equals(
                        "1",
                        ignoreCase = false
                    )
                ) {
                    cwViewHolder.isFreeTv.visibility = View.GONE
                } else {
                    cwViewHolder.isFreeTv.visibility = View.VISIBLE

                }
            }
            // The tint is applied to the bar's progress drawable on each bind, so every
            // continue-watching card draws in the same color.
            cwViewHolder.progressBarTime.progressDrawable.setColorFilter(
                Color.parseColor("#E51000"), PorterDuff.Mode.SRC_IN
            )
            // watched percentage of the full length; a missing position or length shows none
            val length = content.lengthinsec ?: 0
            // Example: playposition 90 and lengthinsec 360 give 90 * 100 / 360 = 25. The product
            // is computed as a Long before dividing, so large positions do not overflow Int. A
            // zero or missing length yields 0 instead of a division by zero.
            cwViewHolder.progressBarTime.progress =
                if (length > 0) ((content.playposition?.toLong() ?: 0) * 100 / length).toInt() else 0
        } else if (contentViewType == CONTENT_VIEW_TYPE_SERIES_9) {
            val seriesViewHolder = holder as SeriesViewHolder
            seriesViewHolder.titleTv.text = content.name
            // Series cards never show the badge; playStatus and isfree are not checked in this
            // branch.
            seriesViewHolder.isFreeTv.visibility = View.GONE
            seriesViewHolder.episodeTv.visibility = View.GONE
            seriesViewHolder.episodeTvNew.visibility = View.VISIBLE
            // An epcount of 12 shows "12 episodes". The SuppressLint on this method covers
            // building the text by concatenation.
            seriesViewHolder.episodeTvNew.text = "${content.epcount} episodes"
            content.contentid
            Glide.with(seriesViewHolder.itemView.context).load(content.imageLocation)
                .placeholder(R.drawable.no_img).into(seriesViewHolder.catThumbnailIv)
            seriesViewHolder.itemView.setOnClickListener {
                itemClickListener!!.onItemClickListener(
                    position,
                    content
                )
            }
        }
    }


    /**
     * Must be called before any tap reaches a bound card, since the click lambdas read the field
     * when the card is tapped.
     */
    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Receives the bound position and the Content item for the tapped card.
     */
    interface ItemClickListener {
        fun onItemClickListener(position: Int, content: Content)
    }
}
