/*
 * Turns a list of home-screen category groups into vertically stacked rows, where each group's
 * numeric contentviewtype string picks both the inflated layout and how the row is filled.
 * getItemViewType parses that string to choose between a titled row holder and an image-slider
 * holder, and onBindViewHolder parses it again to fill the chosen holder. Most rows host a nested
 * horizontal RecyclerView driven by a CategoryItemAdapter, while slider rows feed image slides to
 * an ImageSlider. Taps inside any row are forwarded to the single item listener set by the host,
 * and "see all" taps go to a separate listener.
 */
package com.velmera.robiscreen.adapter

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
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.interfaces.ItemActionButtonClickListener
import com.denzcoskun.imageslider.interfaces.ItemClickListener
import com.denzcoskun.imageslider.models.SlideModel
import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.response.Content
import com.velmera.robiscreen.api.response.HomeResponseItem
import com.velmera.robiscreen.util.HorizontalSpacesItemDecoration
import com.velmera.robiscreen.util.StaggeredSpacesItemDecoration

/**
 * The group list is held by reference and read on every bind, and each group must carry a
 * non-null, numeric contentviewtype and a non-null contents list, or parsing and the non-null
 * assertions below throw.
 */
class CategoryMainAdapter(
    private val context: Context,
    private val groupItemList: List<HomeResponseItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only 1, 2, 4 and 9 get their own branch in the view-type and bind logic; every other value,
     * including 3, 5, 6, 7 and 8, is handled by the shared fallback branches.
     */
    companion object {
        const val EMPTY_SPACE = 100
        const val CONTENT_VIEW_TYPE_SINGLE_1 = 1
        const val CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 = 2
        const val CONTENT_VIEW_TYPE_3 = 3
        const val CONTENT_VIEW_TYPE_SLIDER_4 = 4
        const val CONTENT_VIEW_TYPE_CIRCULAR_5 = 5
        const val CONTENT_VIEW_TYPE_RECTANGULAR_6 = 6
        const val CONTENT_VIEW_TYPE_SQUARE_SLIDER_7 = 7
        const val CONTENT_VIEW_TYPE_SINGLE_SQUIRE_8 = 8
        const val CONTENT_VIEW_TYPE_SERIES_9 = 9
    }

    /**
     * Null until setSeeAllClickListener is called; the see-all handler on type-1 rows dereferences
     * it with !!, so a tap before registration throws.
     */
    private var seeAllClickListener: SeeAllItemClickListener? = null

    /**
     * Receives the outer row position plus the whole group list, so the host can look up the
     * tapped group itself.
     */
    interface SeeAllItemClickListener {
        fun onSeeAllClickListener(position: Int, groupItemList: List<HomeResponseItem>)
    }

    /**
     * Every nested item tap and every slider tap goes through this with !!, so the host must
     * register it before the user can tap content.
     */
    private var setItemClickListener: CategoryMainAdapter.ItemOClickListener? = null

    /**
     * The position passed is the index inside the tapped row's contents, not the row's index in
     * the outer list.
     */
    interface ItemOClickListener {
        fun onItemClickListener(position: Int, content: Content?)
    }

    fun setSeeAllClickListener(seeAllClickListener: SeeAllItemClickListener) {
        this.seeAllClickListener = seeAllClickListener
    }

    fun setItemClickListener(setItemClickListener: ItemOClickListener) {
        this.setItemClickListener = setItemClickListener
    }

    /**
     * Types 1, 2 and 9 share the titled-row layout, 4 gets the slider layout, and everything else,
     * which getItemViewType reports as -1, gets the layout with space on both sides; all
     * non-slider layouts become HomeGroupContentViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            CONTENT_VIEW_TYPE_SINGLE_1 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_recyclerview_main_title_more, parent, false)
                viewHolder = HomeGroupContentViewHolder(view)
            }
            CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_recyclerview_main_title_more, parent, false)
                viewHolder = HomeGroupContentViewHolder(view)
            }
            // Type 4 is the only branch that makes a BannerContentViewHolder, which
            // onBindViewHolder depends on when it casts for slider rows.
            CONTENT_VIEW_TYPE_SLIDER_4 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_lib_slider_, parent, false)
                viewHolder = BannerContentViewHolder(view)
            }
            CONTENT_VIEW_TYPE_SERIES_9 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_recyclerview_main_title_more, parent, false)
                viewHolder = HomeGroupContentViewHolder(view)
            }
            else -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_recyclerview_title_more_layout_space_both, parent, false)
                viewHolder = HomeGroupContentViewHolder(view)
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return groupItemList.size
    }

    /**
     * Maps the group's parsed type onto itself for the four specially handled values and onto -1
     * otherwise, so RecyclerView keeps a separate recycling pool per handled layout and one pool
     * for the fallback layout.
     */
    override fun getItemViewType(position: Int): Int {
        // Integer.parseInt throws NumberFormatException on a non-numeric string, and the !! throws
        // on a null type, so bad server data fails here before any binding.
        return when (Integer.parseInt(groupItemList[position].contentviewtype!!)) {
            CONTENT_VIEW_TYPE_SINGLE_1 -> {
                CONTENT_VIEW_TYPE_SINGLE_1
            }
            CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 -> {
                CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2
            }
            CONTENT_VIEW_TYPE_SLIDER_4 -> {
                CONTENT_VIEW_TYPE_SLIDER_4
            }
            CONTENT_VIEW_TYPE_SERIES_9 -> {
                CONTENT_VIEW_TYPE_SERIES_9
            }

            else -> {
                -1
            }
        }
    }

    /**
     * Branches on the raw parsed type rather than on getItemViewType, but the two agree: an
     * unhandled value such as 3 falls into else in both places, so the else branch below always
     * receives a HomeGroupContentViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val catname = groupItemList[position].catname
        val dt = groupItemList[position].dt
        val catcode = groupItemList[position].catcode
        // Parsed again here because the holder does not remember the type it was created for.
        val contentviewtype = groupItemList[position].contentviewtype!!.toInt()
        val contenttype = groupItemList[position].contenttype
        val contents = groupItemList[position].contents!!

        when (contentviewtype) {
            CONTENT_VIEW_TYPE_SINGLE_1 -> {
                (viewHolder as HomeGroupContentViewHolder).contentGroupTitleTv.text = groupItemList[position].catname
                // The see-all icon shows only when a group has more than four items, so five items
                // show it and four hide it; INVISIBLE keeps its space so titles line up across
                // rows.
                if (groupItemList[position].contents!!.size > 4) {
                    viewHolder.seeAllContentBtn.visibility = View.VISIBLE
                } else {
                    viewHolder.seeAllContentBtn.visibility = View.INVISIBLE
                }

                // Captures this bind's position; a fresh listener is set on every bind, so a
                // recycled holder always reports its current row.
                viewHolder.seeAllContentBtn.setOnClickListener {
                    seeAllClickListener!!.onSeeAllClickListener(position, groupItemList)
                }

                // Only the third row of the list, at index 2, gets the centred title and a two-row
                // horizontal staggered grid whose items use the "wide" style; every other type-1
                // row uses a plain horizontal list.
                if (position == 2) {
                    viewHolder.contentGroupTitleTv.gravity = Gravity.CENTER
                    val categoryItemAdapter = CategoryItemAdapter(
                        context,
                        contentviewtype.toString(),
                        contenttype.toString(),
                        "wide",
                        groupItemList[position].contents!!
                    )


                    categoryItemAdapter.setItemClickListener(object :
                        CategoryItemAdapter.ItemClickListener {
                        override fun onItemClickListener(position: Int, content: Content) {
                            setItemClickListener!!.onItemClickListener(position, content)
                        }
                    })

                    // Two spans laid out horizontally means items fill two stacked rows and scroll
                    // sideways, so eight items take four columns.
                    val mWideStaggeredCategoryOneLayoutManager =
                        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
                    viewHolder.contentRecyclerView.layoutManager = mWideStaggeredCategoryOneLayoutManager
                    viewHolder.contentRecyclerView.adapter = categoryItemAdapter

                    // Decorations accumulate on a recycled RecyclerView, so the count check stops
                    // each rebind from adding another spacing decoration and widening the gaps.
                    if (viewHolder.contentRecyclerView.itemDecorationCount < 1) {
                        viewHolder.contentRecyclerView.addItemDecoration(StaggeredSpacesItemDecoration(30))
                    }
                } else {
                    // A new layout manager and adapter are set on every bind, replacing whatever
                    // the recycled holder showed for an earlier group.
                    viewHolder.contentRecyclerView.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    val categoryItemAdapter = CategoryItemAdapter(
                        context,
                        contentviewtype.toString(),
                        contenttype.toString(),
                        "0",
                        groupItemList[position].contents!!
                    )
                    categoryItemAdapter.setItemClickListener(object :
                        CategoryItemAdapter.ItemClickListener {
                        override fun onItemClickListener(position: Int, content: Content) {
                            setItemClickListener!!.onItemClickListener(position, content)
                        }
                    })
                    viewHolder.contentRecyclerView.adapter = categoryItemAdapter

                    if (viewHolder.contentRecyclerView.itemDecorationCount < 1) {
                        viewHolder.contentRecyclerView.addItemDecoration(HorizontalSpacesItemDecoration(18))
                    }
                }
            }
            CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 -> {
                // An empty continue-playing group hides the title, button and list with GONE, so
                // the row takes no height instead of leaving a blank strip.
                if (groupItemList[position].contents!!.isEmpty()) {
                    (viewHolder as HomeGroupContentViewHolder).contentGroupTitleTv.visibility = View.GONE
                    viewHolder.seeAllContentBtn.visibility = View.GONE
                    viewHolder.contentRecyclerView.visibility = View.GONE
                } else {
                    (viewHolder as HomeGroupContentViewHolder).contentGroupTitleTv.visibility = View.VISIBLE
                    viewHolder.seeAllContentBtn.visibility = View.VISIBLE
                    viewHolder.contentRecyclerView.visibility = View.VISIBLE
                    viewHolder.contentGroupTitleTv.text = groupItemList[position].catname

                    // Same threshold as type 1: more than four items shows the see-all icon, and
                    // this overrides the VISIBLE set just above.
                    if (groupItemList[position].contents!!.size > 4) {
                        viewHolder.seeAllContentBtn.visibility = View.VISIBLE
                    } else {
                        viewHolder.seeAllContentBtn.visibility = View.INVISIBLE
                    }

                    //;*********************when see all btn click start********************
                    viewHolder.seeAllContentBtn.setOnClickListener {
                        val args = Bundle()
                        args.putString("title", catname)
                        args.putString("catcode", catcode)
                    }
                    //;*********************when see all btn click end********************

                    viewHolder.contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    val categoryItemAdapter = CategoryItemAdapter(
                        context,
                        contentviewtype.toString(),
                        contenttype.toString(),
                        "0",
                        groupItemList[position].contents!!
                    )

                    categoryItemAdapter.setItemClickListener(object :
                        CategoryItemAdapter.ItemClickListener {
                        override fun onItemClickListener(position: Int, content: Content) {
                            setItemClickListener!!.onItemClickListener(position, content)
                        }
                    })

                    viewHolder.contentRecyclerView.adapter = categoryItemAdapter

                    if (viewHolder.contentRecyclerView.itemDecorationCount < 1) {
                        viewHolder.contentRecyclerView.addItemDecoration(HorizontalSpacesItemDecoration(18))
                    }
                }
            }
            CONTENT_VIEW_TYPE_SLIDER_4 -> {
                // Built fresh per bind so slides from an earlier group bound to this holder do not
                // carry over.
                val imageList = ArrayList<SlideModel>() // Create image list

                val sliderLayoutHolder = viewHolder as BannerContentViewHolder

                // Slides are added in the same order as contents, which is what lets the click
                // handlers below index contents by slide position.
                for (content in contents) {
                    val isPremium = content.isfree == "1"
                    val url = "https://media-host.example/yt_th_poster/"+content.contentid +".jpg"
                    imageList.add(SlideModel(url))
                }
                // ScaleTypes.FIT sets how each slide image is scaled inside the slider.
                sliderLayoutHolder.imageSlider.setImageList(imageList, ScaleTypes.FIT)
                // The play button and the slide itself both report the slide position, and both
                // map it back to the matching content item before calling the host listener.
                sliderLayoutHolder.imageSlider.setItemPlayClickListener(object : ItemActionButtonClickListener{
                    override fun onItemSelected(position: Int) {
                        val content=contents[position]
                        setItemClickListener!!.onItemClickListener(position,content)
                    }

                })

                sliderLayoutHolder.imageSlider.setItemClickListener(object : ItemClickListener{
                    override fun onItemSelected(position: Int) {
                        val content=contents[position]
                        setItemClickListener!!.onItemClickListener(position,content)
                    }

                })

            }
            // Series rows always show the title and a horizontal list and never touch the see-all
            // icon, so its visibility comes from the inflated layout.
            CONTENT_VIEW_TYPE_SERIES_9 -> {
                (viewHolder as HomeGroupContentViewHolder).contentGroupTitleTv.text = groupItemList[position].catname
                //;*********************set adapter start********************
                viewHolder.contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val categoryItemAdapter= CategoryItemAdapter(
                    context, contentviewtype.toString(),
                    contenttype.toString(),
                    "0",
                    groupItemList[position].contents!!
                )

                categoryItemAdapter.setItemClickListener(object : CategoryItemAdapter.ItemClickListener{
                    override fun onItemClickListener(position: Int, content: Content) {
                        setItemClickListener!!.onItemClickListener(position, content)
                    }

                })

                viewHolder.contentRecyclerView.adapter = categoryItemAdapter

                // Same guard as the other list rows, keeping a single spacing decoration on a
                // reused list.
                if (viewHolder.contentRecyclerView.itemDecorationCount < 1) {
                    viewHolder.contentRecyclerView.addItemDecoration(
                        HorizontalSpacesItemDecoration(18)
                    )
                }
                //;*********************set adapter end********************
            }

            else -> {
                (viewHolder as HomeGroupContentViewHolder).contentGroupTitleTv.text = groupItemList[position].catname
                if (groupItemList[position].contents!!.size > 4) {
                    viewHolder.seeAllContentBtn.visibility = View.VISIBLE
                } else {
                    viewHolder.seeAllContentBtn.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun setCurrentIndicator(index: Int,layout: LinearLayout) {
        val childCount: Int = layout!!.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val imageView = layout!![i] as ImageView
                if (i == index) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.slider_active_sq))
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.slider_inactive_sq))
                }
            }
        }
    }
    //;--------------------view holder start------------------------
    inner class HomeGroupContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The three views are looked up once in init and reused across binds, which is why each
         * bind must reset text, visibility and adapters.
         */
        var contentGroupTitleTv: TextView
        var seeAllContentBtn: ImageView
        var contentRecyclerView: RecyclerView

        init {
            contentGroupTitleTv = itemView.findViewById(R.id.itemNameTv)
            seeAllContentBtn = itemView.findViewById(R.id.seeAllBtn)
            contentRecyclerView = itemView.findViewById(com.ebs.robiscreen.R.id.recyclerView)
        }
    }


    /**
     * Holds only the slider, looked up when the holder is created; bind replaces its images and
     * listeners each time.
     */
    inner class BannerContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageSlider : ImageSlider = itemView.findViewById(R.id.image_slider)

    }
    //;--------------------view holder end------------------------
}
