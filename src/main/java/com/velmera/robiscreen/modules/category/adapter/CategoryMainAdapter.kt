/*
 * Shows a vertical list of category groups, where each HomeResponseItem becomes either a titled
 * horizontal row of content cards or an image slider, depending on its contentviewtype.
 * getItemViewType turns that value into a holder kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the holder, nesting a CategoryItemAdapter inside each row
 * (mostly through showRow). Taps on cards and slides go to the one ItemOClickListener, and see-all
 * taps on type-1 rows go to the SeeAllItemClickListener. Both are set after construction and must
 * be set before the user taps, because they are called with !!. Holders are recycled, so binding
 * resets visibility, gravity and item decorations that an earlier row may have changed.
 */
package com.velmera.robiscreen.modules.category.adapter

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.interfaces.ItemActionButtonClickListener
import com.denzcoskun.imageslider.interfaces.ItemClickListener
import com.denzcoskun.imageslider.models.SlideModel
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.response.Content
import com.velmera.robiscreen.app.util.HorizontalSpacesItemDecoration
import com.velmera.robiscreen.app.util.StaggeredSpacesItemDecoration
import com.velmera.robiscreen.modules.home.model.HomeResponseItem

class CategoryMainAdapter(
    private val context: Context,
    private val groupItemList: List<HomeResponseItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called with !! from the type-1 see-all button, so a tap before setSeeAllClickListener
     * throws.
     */
    private var seeAllClickListener: SeeAllItemClickListener? = null
    /**
     * Shared by every nested row and by the slider; called with !!, so it must be set before any
     * item is tapped.
     */
    private var itemClickListener: ItemOClickListener? = null

    /**
     * Types 1, 2 and 9 share one layout and holder class, and type 4 gets the slider layout.
     * Everything else, including the -1 that getItemViewType returns for unknown kinds, gets the
     * spaced layout with the same holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            CONTENT_VIEW_TYPE_SINGLE_1 -> {
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_recyclerview_main_title_more, parent, false
                )
                HomeGroupContentViewHolder(view)
            }

            CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 -> {
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_recyclerview_main_title_more,
                    parent, false
                )
                HomeGroupContentViewHolder(view)
            }

            CONTENT_VIEW_TYPE_SLIDER_4 -> {
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_lib_slider_,
                    parent, false
                )
                BannerContentViewHolder(view)
            }

            CONTENT_VIEW_TYPE_SERIES_9 -> {
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_recyclerview_main_title_more,
                    parent, false
                )
                HomeGroupContentViewHolder(view)
            }

            else -> {
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_recyclerview_title_more_layout_space_both,
                    parent, false
                )
                HomeGroupContentViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return groupItemList.size
    }

    /**
     * A null contentviewtype throws here. Values 1, 2, 4 and 9 pass through unchanged, and any
     * other value becomes -1; for example "9" gives 9, while "5" gives -1.
     */
    override fun getItemViewType(position: Int): Int {
        val contentviewtype = groupItemList[position].contentviewtype!!
        return when (contentviewtype.toInt()) {
            CONTENT_VIEW_TYPE_SINGLE_1 -> {
                CONTENT_VIEW_TYPE_SINGLE_1
            }

            CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 -> {
                CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2
            }

            CONTENT_VIEW_TYPE_SLIDER_4 -> {
                return CONTENT_VIEW_TYPE_SLIDER_4
            }

            CONTENT_VIEW_TYPE_SERIES_9 -> {
                return CONTENT_VIEW_TYPE_SERIES_9
            }

            else -> -1
        }
    }

    /**
     * Switches on the row's raw contentviewtype, not on getItemViewType, so kinds mapped to -1
     * land in the else branch. The casts hold because every kind except 4 was given a
     * HomeGroupContentViewHolder. The row's contents must be non-null.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val title = groupItemList[position].catname
        val description = groupItemList[position].dt
        val catcode = groupItemList[position].catcode
        val contentViewtypeInt = groupItemList[position].contentviewtype!!.toInt()
        val contentType = groupItemList[position].contenttype
        var contentList = groupItemList[position].contents!!
        when (contentViewtypeInt) {
            CONTENT_VIEW_TYPE_SINGLE_1 -> {
                val holder: HomeGroupContentViewHolder =
                    viewHolder as HomeGroupContentViewHolder
                holder.contentGroupTitleTv.text = groupItemList[position].catname
                // More than four items shows the button: 5 items makes it visible, 4 makes it
                // INVISIBLE, which keeps its space in the layout rather than collapsing it the way
                // GONE would.
                if (groupItemList[position].contents!!.size > 4) {
                    holder.seeAllContentBtn.visibility = View.VISIBLE
                } else {
                    holder.seeAllContentBtn.visibility = View.INVISIBLE

                }
                holder.seeAllContentBtn.setOnClickListener {
                    // Passes the outer row position and the whole group list, so the listener
                    // picks the group itself.
                    seeAllClickListener!!.onSeeAllClickListener(position, groupItemList)
                }
                // A recycled holder gets the layout's title gravity and no spacing back
                holder.contentGroupTitleTv.gravity = Gravity.CENTER_VERTICAL
                // Removing from index 0 until the count is zero clears every decoration, whichever
                // branch added it.
                while (holder.contentRecyclerView.itemDecorationCount > 0) {
                    holder.contentRecyclerView.removeItemDecorationAt(0)
                }

                // The third group is shown as a centered, two-row horizontal grid
                if (position == 2) {
                    holder.contentGroupTitleTv.gravity = Gravity.CENTER

                    // Gets its own adapter with the "wide" argument instead of going through
                    // showRow, so this row's tap wiring is repeated here.
                    val contentAdapter = CategoryItemAdapter(
                        context,
                        contentViewtypeInt.toString(),
                        contentType.toString(),
                        "wide",
                        groupItemList[position].contents!!
                    )
                    contentAdapter.setItemClickListener(object :
                        CategoryItemAdapter.ItemClickListener {
                        override fun onItemClickListener(itemPosition: Int, content: Content) {
                            // itemPosition is the index inside this group's contents, not the outer
                            // row position.
                            itemClickListener!!.onItemClickListener(itemPosition, content)
                        }
                    })

                    // Two rows scrolling horizontally; items fill column by column across the two
                    // spans.
                    val gridLayoutManager =
                        StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
                    holder.contentRecyclerView.layoutManager = gridLayoutManager
                    holder.contentRecyclerView.adapter = contentAdapter
                    // The decorations were removed above, so this adds the grid's spacing once.
                    if (holder.contentRecyclerView.itemDecorationCount < 1) {
                        // Uses a different decoration and spacing value from the one showRow adds
                        // to linear rows.
                        val itemDecoration = StaggeredSpacesItemDecoration(30)
                        holder.contentRecyclerView.addItemDecoration(itemDecoration)
                    }
                } else {
                    // Every other type-1 row is a plain linear row; its decorations were cleared
                    // just above, so showRow adds its spacing again.
                    showRow(holder.contentRecyclerView, contentViewtypeInt.toString(), contentType, groupItemList[position].contents!!)
                }

            }

            CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 -> {
                val holder: HomeGroupContentViewHolder =
                    viewHolder as HomeGroupContentViewHolder
                contentList = groupItemList[position].contents!!
                // An empty group collapses all three views with GONE so the row takes no height.
                if (contentList.isEmpty()) {
                    holder.contentGroupTitleTv.visibility = View.GONE
                    holder.seeAllContentBtn.visibility = View.GONE
                    holder.contentRecyclerView.visibility = View.GONE
                } else {
                    // Restores visibility, because this holder may have been collapsed while
                    // showing an empty group.
                    holder.contentGroupTitleTv.visibility = View.VISIBLE
                    holder.seeAllContentBtn.visibility = View.VISIBLE
                    holder.contentRecyclerView.visibility = View.VISIBLE
                    holder.contentGroupTitleTv.text = groupItemList[position].catname
                    // Same more-than-four rule as type 1, applied after the VISIBLE above, so it
                    // decides the final state.
                    if (groupItemList[position].contents!!.size > 4) {
                        holder.seeAllContentBtn.visibility = View.VISIBLE
                    } else {
                        holder.seeAllContentBtn.visibility = View.INVISIBLE
                    }
                    // Only fills a Bundle with the title and catcode; the seeAllClickListener is
                    // not called from this branch.
                    holder.seeAllContentBtn.setOnClickListener { v: View? ->
                        val bundle = Bundle()
                        bundle.putString("title", title)
                        bundle.putString("catcode", catcode)
                    }
                    showRow(holder.contentRecyclerView, contentViewtypeInt.toString(), contentType, groupItemList[position].contents!!)
                }
            }

            CONTENT_VIEW_TYPE_SERIES_9 -> {
                val holder: HomeGroupContentViewHolder =
                    viewHolder as HomeGroupContentViewHolder
                // Sets only the title and the row; the see-all button's visibility and click
                // handler are left as the holder already has them.
                holder.contentGroupTitleTv.text = groupItemList[position].catname
                showRow(holder.contentRecyclerView, contentViewtypeInt.toString(), contentType, groupItemList[position].contents!!)
            }

            CONTENT_VIEW_TYPE_SLIDER_4 -> {
                // One slide per content in the same order, so a slider index equals the index in
                // contentList, which both callbacks below depend on.
                val list: MutableList<SlideModel> = ArrayList<SlideModel>()
                val bannerHolder: BannerContentViewHolder =
                    viewHolder as BannerContentViewHolder
                for (contents in contentList) {
                    val custom: Boolean = contents.isfree == "1"
                    // The slide image is a poster URL built from the content id.
                    val posterUrl: String =
                        "https://cdn.example/yt_th_poster/" + contents.contentid + ".jpg"
                    val image =
                        SlideModel(posterUrl)
                    list.add(image)
                }
                // FIT scales each image to fit inside the slider.
                bannerHolder.imageSlider.setImageList(list, ScaleTypes.FIT)

                // The play button and a plain tap on a slide both report the same index and
                // content to itemClickListener.
                bannerHolder.imageSlider.setItemPlayClickListener(object :
                    ItemActionButtonClickListener {
                    override fun onItemSelected(index: Int) {
                        val content: Content = contentList[index]
                        itemClickListener!!.onItemClickListener(index, content)
                    }
                })
                bannerHolder.imageSlider.setItemClickListener(object : ItemClickListener {
                    override fun onItemSelected(index: Int) {
                        val content:Content = contentList.get(index);

                        itemClickListener!!.onItemClickListener(index, content);
                    }

                })
            }

            else -> {
                // Kinds without a layout of their own show their contents as a plain type-1 row.
                // The see-all button gets no click handler in this branch.
                val holder: HomeGroupContentViewHolder =
                    viewHolder as HomeGroupContentViewHolder
                // Uses the same more-than-four visibility rule as type 1, but without clearing
                // decorations; showRow's count check keeps the spacing from being added twice.
                holder.contentGroupTitleTv.text = groupItemList[position].catname
                if (groupItemList[position].contents!!.size > 4) {
                    holder.seeAllContentBtn.visibility = View.VISIBLE
                } else {
                    holder.seeAllContentBtn.visibility = View.INVISIBLE
                }
                // Passes type 1 rather than the row's own value, so the nested cards are drawn as
                // type-1 cards.
                showRow(holder.contentRecyclerView, CONTENT_VIEW_TYPE_SINGLE_1.toString(), contentType, groupItemList[position].contents!!)
            }
        }
    }

    // A horizontal row of the group's contents, as cards of the given view type. Item taps go to
    // itemClickListener, and the spacing is added only once to a recycled list.
    private fun showRow(list: RecyclerView, viewType: String, contentType: String?, contents: List<Content>) {
        // A new layout manager and adapter are set on every bind, which replaces whatever a
        // recycled holder held.
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The "0" goes in the argument slot where the type-1 grid row passes "wide".
        val contentAdapter = CategoryItemAdapter(context, viewType, contentType.toString(), "0", contents)
        contentAdapter.setItemClickListener(object : CategoryItemAdapter.ItemClickListener {
            override fun onItemClickListener(itemPosition: Int, content: Content) {
                itemClickListener!!.onItemClickListener(itemPosition, content)
            }
        })
        list.adapter = contentAdapter
        // Only adds spacing when the list has none, so rebinding a recycled row does not stack
        // gaps.
        if (list.itemDecorationCount < 1) {
            val horizontalSpacesItemDecoration = HorizontalSpacesItemDecoration(18)
            list.addItemDecoration(horizontalSpacesItemDecoration)
        }
    }

    /**
     * Gives the active drawable to the child at position and the inactive drawable to every other
     * child. If position is outside 0 until childCount, all children become inactive; for example,
     * three dots with position 1 leave only the middle dot active. Every child must be an
     * ImageView or the cast throws.
     */
    private fun setCurrentIndicator(position: Int, layout: LinearLayout) {
        val childCount = layout.childCount
        for (i in 0 until childCount) {
            val imageView: ImageView = layout.getChildAt(i) as ImageView
            if (i == position) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.slider_active_sq
                    )
                )
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.slider_inactive_sq
                    )
                )
            }
        }
    }

    /**
     * Looks up the three views once, when the holder is created; both title-row layouts must
     * contain these ids.
     */
    inner class HomeGroupContentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var contentGroupTitleTv: TextView = itemView.findViewById(R.id.itemNameTv)
        var seeAllContentBtn: ImageView = itemView.findViewById(R.id.seeAllBtn)
        var contentRecyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

    }

    /**
     * The slider layout must contain image_slider.
     */
    inner class BannerContentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var imageSlider: ImageSlider = itemView.findViewById(R.id.image_slider)
    }

    interface SeeAllItemClickListener {
        /**
         * Gets the tapped row's position and the full group list.
         */
        fun onSeeAllClickListener(position: Int, groupItemList: List<HomeResponseItem>)
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    fun setSeeAllClickListener(seeAllClickListener: SeeAllItemClickListener) {
        this.seeAllClickListener = seeAllClickListener
    }

    /**
     * One listener serves every row and slide; a later call replaces the earlier one.
     */
    fun setItemClickListener(itemClickListener: ItemOClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface ItemOClickListener {
        /**
         * position is the index inside the tapped group's contents, or the slide index, not the
         * outer row position.
         */
        fun onItemClickListener(position: Int, content: Content)
    }

    /**
     * Codes compared with each group's contentviewtype. Only 1, 2, 4 and 9 have branches of their
     * own; the other values here reach the default layout and binding.
     */
    companion object {
        const val CONTENT_VIEW_TYPE_SINGLE_1 = 1
        const val CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 = 2
        const val CONTENT_VIEW_TYPE_3 = 3
        const val CONTENT_VIEW_TYPE_SLIDER_4 = 4
        const val CONTENT_VIEW_TYPE_CIRCULAR_5 = 5
        const val CONTENT_VIEW_TYPE_RECTANGULAR_6 = 6
        const val CONTENT_VIEW_TYPE_SQUARE_SLIDER_7 = 7
        const val CONTENT_VIEW_TYPE_SINGLE_SQUIRE_8 = 8
        const val CONTENT_VIEW_TYPE_SERIES_9 = 9
        const val EMPTY_SPACE = 100
    }
}
