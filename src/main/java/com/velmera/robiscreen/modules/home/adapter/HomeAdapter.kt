/*
 * Builds the home screen as a vertical list of content groups. Each group's numeric
 * contentviewtype picks a view holder, and most groups become a titled row whose own horizontal
 * RecyclerView is filled by a fresh HomeItemAdapter over the group's contents. Kind 4 becomes an
 * image slider with one slide per content. Kind 1 changes shape by adapter position: a two-row
 * grid at position 1 and a strip over background art at position 2. Card and slide taps go to the
 * item listener with the tapped content, and see-all taps go to the see-all listener with the
 * group's position and the whole list; both listeners must be set before the user can tap, since
 * each tap calls them through !!.
 */
package com.velmera.robiscreen.modules.home.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.interfaces.ItemActionButtonClickListener
import com.denzcoskun.imageslider.interfaces.ItemClickListener
import com.denzcoskun.imageslider.models.SlideModel
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.response.Content
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.HorizontalSpacesItemDecoration
import com.velmera.robiscreen.app.util.MyTouchListener
import com.velmera.robiscreen.app.util.StaggeredSpacesItemDecoration
import com.velmera.robiscreen.app.util.setMargin
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.modules.home.model.HomeResponseItem

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Adapter over a fixed list of groups, one adapter position per group. The list is only read,
 * never changed, so getItemCount always equals its size.
 */
class HomeAdapter(val context: Context, private val groupItemList: List<HomeResponseItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both listeners stay null until their setters run, and every tap path dereferences them with
     * !!, so an unset listener makes a tap throw.
     */
    private var itemClickListener: ItemOClickListener? = null
    private var seeAllClickListener: SeeAllItemClickListener? = null

    /**
     * Values of a group's contentviewtype. getItemViewType tells apart only 1, 2, 4 and 9; every
     * other value, including the rest listed here, becomes view type -1.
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
     * Types 1, 2 and 9 share one title-and-list layout, but RecyclerView pools holders by view
     * type, so a holder only ever comes back for rows of the same type. View type -1 gets its own
     * layout, and both layouts must contain the ids that HomeGroupContentViewHolder looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            CONTENT_VIEW_TYPE_SINGLE_1 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_recyclerview_main_title_more, parent, false)
                return HomeGroupContentViewHolder(view)
            }

            CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recyclerview_main_title_more, parent, false)
                return HomeGroupContentViewHolder(view)
            }

            CONTENT_VIEW_TYPE_SLIDER_4 -> {

                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lib_slider_, parent, false)
                return BannerContentViewHolder(view)
            }

            CONTENT_VIEW_TYPE_SERIES_9 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recyclerview_main_title_more, parent, false)
                return HomeGroupContentViewHolder(view)
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_recyclerview_title_more_layout_space_both, parent, false)
                return HomeGroupContentViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return groupItemList.size
    }

    /**
     * Parses contentviewtype on every call with no catch. For example "9" gives 9 and "5" gives
     * -1, while a null value throws a NullPointerException and "abc" throws a
     * NumberFormatException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (groupItemList[position].contentviewtype!!.toInt()) {
            CONTENT_VIEW_TYPE_SINGLE_1 -> CONTENT_VIEW_TYPE_SINGLE_1
            CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 -> CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2
            CONTENT_VIEW_TYPE_SLIDER_4 -> CONTENT_VIEW_TYPE_SLIDER_4
            CONTENT_VIEW_TYPE_SERIES_9 -> CONTENT_VIEW_TYPE_SERIES_9
            else -> -1
        }
    }

    /**
     * Branches on the raw contentviewtype rather than the holder's view type. For instance, a
     * group of kind 5 gets a holder from the -1 layout and is bound by the else branch below. Each
     * branch catches and logs its own exceptions, so a failure leaves the holder only partly
     * bound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val catName = groupItemList[position].catname
        val datetime = groupItemList[position].dt
        val catCode = groupItemList[position].catcode
        val groupViewType = groupItemList[position].contentviewtype!!.toInt()
        val contentType = groupItemList[position].contenttype
        // The !! here sits outside every try block, so a group whose contents is null throws out
        // of onBindViewHolder.
        val groupItems = groupItemList[position].contents!!

        when (groupViewType) {
            CONTENT_VIEW_TYPE_SINGLE_1 -> {
                try {
                    val itemSquareViewHolder = viewHolder as HomeGroupContentViewHolder
                    if (groupItemList[position].contents!!.size > 0) {
                        itemSquareViewHolder.contentGroupTitleTv.text = groupItemList[position].catname
                        // The threshold is strict: 5 contents show see-all, 4 do not. INVISIBLE
                        // keeps the button's space in the layout, so the title does not shift.
                        if (groupItemList[position].contents!!.size > 4)
                            itemSquareViewHolder.seeAllContentBtn.visibility = View.VISIBLE
                        else itemSquareViewHolder.seeAllContentBtn.visibility = View.INVISIBLE
                        // The lambda captures this bind's position, and a rebind replaces it with
                        // a new listener.
                        itemSquareViewHolder.seeAllContentBtn.setOnClickListener {
                            seeAllClickListener!!.onSeeAllClickListener(position, groupItemList)
                        }
                        // A holder recycled from row 1 or 2 gets the layout's title, list padding,
                        // background and no spacing back, and loses the art strip's swipe listener.
                        itemSquareViewHolder.contentGroupTitleTv.visibility = View.VISIBLE
                        itemSquareViewHolder.contentGroupTitleTv.gravity = Gravity.CENTER_VERTICAL
                        itemSquareViewHolder.contentRecyclerView.let { list ->
                            list.background = null
                            list.setPaddingRelative(itemSquareViewHolder.listPadding, 0, itemSquareViewHolder.listPadding, 0)
                            while (list.itemDecorationCount > 0) list.removeItemDecorationAt(0)
                            itemSquareViewHolder.swipeListener?.let { list.removeOnItemTouchListener(it) }
                        }

                        // Chosen by adapter position, not by data. The grid and art strip only
                        // appear when the group at position 1 or 2 is of kind 1; a group of
                        // another kind at those positions takes its own branch.
                        when (position) {

                            1 -> {
                                itemSquareViewHolder.let {
                                    it.contentGroupTitleTv.gravity = Gravity.CENTER
                                    val contentRecyclerView = it.contentRecyclerView
                                    // Two spans laid out horizontally give two rows of cards that
                                    // scroll sideways together. For example, 6 contents fill about
                                    // 3 columns.
                                    val staggeredGridLayoutManager =
                                        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
                                    contentRecyclerView.layoutManager = staggeredGridLayoutManager
                                }

                                val recyclerViewAdapter = HomeItemAdapter(
                                    context,
                                    groupViewType.toString(),
                                    contentType.toString(),
                                    "wide",
                                    groupItemList[position].contents!!
                                )
                                // The inner adapter reports the card's index within this group,
                                // and it is passed on unchanged.
                                recyclerViewAdapter.setItemClickListener(object :
                                    HomeItemAdapter.ItemClickListener {
                                    override fun onItemClickListener(position: Int, content: Content) {
                                        itemClickListener!!.onItemClickListener(position, content)
                                    }
                                })
                                itemSquareViewHolder.contentRecyclerView.adapter = recyclerViewAdapter

                                // The decorations were removed above, so this adds the grid's
                                // spacing once.
                                if (itemSquareViewHolder.contentRecyclerView.itemDecorationCount < 1) {
                                    val itemDecoration = StaggeredSpacesItemDecoration(20)
                                    itemSquareViewHolder.contentRecyclerView.addItemDecoration(itemDecoration)
                                }
                            }
                            2 -> {
                                // GONE removes the title and button from layout, so the art strip
                                // starts at the top of the row.
                                itemSquareViewHolder.contentGroupTitleTv.visibility = View.GONE
                                itemSquareViewHolder.seeAllContentBtn.visibility = View.GONE
                                itemSquareViewHolder.contentRecyclerView.background = context.resources.getDrawable(R.drawable.bablu_new)

                                // Requires context to be an Activity. Otherwise the cast throws
                                // here, the catch logs it, and the strip is left half set up.
                                val displayMetrics = DisplayMetrics()
                                (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                                val width = displayMetrics.widthPixels

                                // The left padding is half the screen width, so on a display 1080
                                // px wide the first card starts at x = 540. This leaves the left
                                // half of the background art uncovered until the user scrolls.
                                itemSquareViewHolder.contentRecyclerView.setPadding(width / 2, 10, 0, 10)
                                setMargin(itemSquareViewHolder.contentRecyclerView, 0, 10, 0, 0)
                                itemSquareViewHolder.contentRecyclerView.overScrollMode =
                                    View.OVER_SCROLL_NEVER
                                // Lets the horizontal strip take part in nested scrolling with the
                                // outer vertical list.
                                itemSquareViewHolder.contentRecyclerView.isNestedScrollingEnabled = true

                                itemSquareViewHolder.contentRecyclerView.layoutManager = LinearLayoutManager(
                                    context, RecyclerView.HORIZONTAL, false)
                                val recyclerViewAdapter = HomeItemAdapter(
                                    context,
                                    groupViewType.toString(),
                                    contentType.toString(),
                                    "bgArt",
                                    groupItemList[position].contents!!
                                )
                                recyclerViewAdapter.setItemClickListener(object :
                                    HomeItemAdapter.ItemClickListener {
                                    override fun onItemClickListener(position: Int, content: Content) {
                                        itemClickListener!!.onItemClickListener(position, content)
                                    }
                                })
                                // The stored swipe listener is removed at the start of the next
                                // type-1 bind of this holder, so listeners do not pile up across
                                // rebinds.
                                itemSquareViewHolder.contentRecyclerView.adapter = recyclerViewAdapter

                                // Swiping left blurs the background art, swiping right restores it
                                itemSquareViewHolder.contentRecyclerView.addOnItemTouchListener(
                                    MyTouchListener(context,
                                        itemSquareViewHolder.contentRecyclerView, object : MyTouchListener.OnTouchActionListener {
                                            override fun onLeftSwipe(view: View?, position: Int) {
                                                // Glide decodes the same drawable as a bitmap, blurs
                                                // it with radius 15 at a sampling factor of 3, and
                                                // hands the result to the target on the main thread.
                                                // The target writes to the holder captured at bind
                                                // time.
                                                Glide.with(context as Activity)
                                                    .asBitmap()
                                                    .load(R.drawable.bablu_new)
                                                    .apply(RequestOptions.bitmapTransform(BlurTransformation(15, 3)))
                                                    .into(object : SimpleTarget<Bitmap?>() {
                                                        override fun onResourceReady(
                                                            resource: Bitmap, transition: Transition<in Bitmap?>?
                                                        ) {
                                                            itemSquareViewHolder.contentRecyclerView.background = BitmapDrawable(context.resources, resource)
                                                        }
                                                    })
                                            }

                                            // Restores the unblurred drawable straight away, with
                                            // no load step. This callback also casts context to
                                            // Activity.
                                            override fun onRightSwipe(view: View?, position: Int) {
                                                itemSquareViewHolder.contentRecyclerView.background =
                                                    (context as Activity).resources.getDrawable(R.drawable.bablu_new)
                                            }

                                            override fun onClick(view: View?, position: Int) {
                                            }
                                        }).also { itemSquareViewHolder.swipeListener = it }
                                )

                                // Always true here because all decorations were cleared earlier in
                                // this bind. The strip gets 18 px spacing instead of the grid's
                                // 20.
                                if (itemSquareViewHolder.contentRecyclerView.itemDecorationCount < 1) {
                                    val itemDecoration = HorizontalSpacesItemDecoration(18)
                                    itemSquareViewHolder.contentRecyclerView.addItemDecoration(itemDecoration)
                                }
                            }
                            else -> {
                                // Every other position, including 0, gets a plain single-line row
                                // of type-1 cards.
                                showRow(itemSquareViewHolder.contentRecyclerView, groupViewType.toString(), contentType, groupItemList[position].contents!!)
                            }
                        }
                    } else {
                        // With no contents only the button is hidden. The title, list and
                        // listeners are left as they were.
                        itemSquareViewHolder.seeAllContentBtn.visibility = View.INVISIBLE
                    }

                } catch (exception: Exception) {
                    // Logged and swallowed, so one bad group does not stop the others from
                    // binding.
                    showLogE("Home Adapter- ${exception.message}")
                }
            }

            CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 -> {
                try {
                    val itemCircleViewHolder = viewHolder as HomeGroupContentViewHolder
                    // Visibility is set back to VISIBLE each time because a recycled holder may
                    // have had all three views set to GONE by an empty group.
                    if (groupItemList[position].contents!!.isNotEmpty()) {
                        itemCircleViewHolder.contentGroupTitleTv.visibility = View.VISIBLE
                        itemCircleViewHolder.seeAllContentBtn.visibility = View.VISIBLE
                        itemCircleViewHolder.contentRecyclerView.visibility = View.VISIBLE

                        itemCircleViewHolder.contentGroupTitleTv.text = groupItemList[position].catname

                        if (groupItemList[position].contents!!.size > 4)
                            itemCircleViewHolder.seeAllContentBtn.visibility = View.VISIBLE
                        else itemCircleViewHolder.seeAllContentBtn.visibility =
                            View.INVISIBLE

                        // Whatever the count check above chose, the button ends up invisible for
                        // this kind. Its click handler is still attached.
                        itemCircleViewHolder.seeAllContentBtn.visibility = View.INVISIBLE

                        itemCircleViewHolder.seeAllContentBtn.setOnClickListener {
                            val bundle = Bundle()
                            bundle.putString("title", catName)
                            bundle.putString("catcode", catCode)
                            seeAllClickListener!!.onSeeAllClickListener(position, groupItemList)
                        }


                        // Cards are built as type "2", whatever the group's contenttype says.
                        showRow(itemCircleViewHolder.contentRecyclerView, CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2.toString(), contentType, groupItemList[position].contents!!)
                    } else {
                        // An empty group collapses all three views so its row takes almost no
                        // height.
                        itemCircleViewHolder.contentGroupTitleTv.visibility = View.GONE
                        itemCircleViewHolder.seeAllContentBtn.visibility = View.GONE
                        itemCircleViewHolder.contentRecyclerView.visibility = View.GONE
                    }

                } catch (exception: Exception) {
                    showLogE("Home Adapter- ${exception.message}")
                }

            }
            CONTENT_VIEW_TYPE_SLIDER_4 -> {
                try {
                    val mySlideModels = ArrayList<SlideModel>()
                    val bannerSliderViewHolder = viewHolder as BannerContentViewHolder
                    // Slides are added in content order, one per content, so a slide index is also
                    // an index into groupItems.
                    for (content in groupItems) {
                        val isFree: Boolean = content.isfree == "1"
                        mySlideModels.add(SlideModel(content.imageLocation))
                    }
                    //image slider height setup
                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val realMetrics = DisplayMetrics()
                    // Real metrics give the full display size, system bars included, unlike the
                    // window metrics read later.
                    wm.defaultDisplay.getRealMetrics(realMetrics)
                    val width = realMetrics.widthPixels
                    val height = realMetrics.heightPixels
                    val mHeight = width / 10 * 5.6
                    showLogE("height $height, width= $width, MY mHeight= $mHeight ")
                    val displayMetrics = DisplayMetrics()
                    (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val fullHeight = displayMetrics.heightPixels
                    val fullwidth = displayMetrics.widthPixels
                    val screenHeight = Common.pxToDp(fullHeight)

                    val barHeights = Common.getStatusbarAppbarBottombarInPx(context)
                    var contentHeight = height
                    contentHeight -= barHeights[0]
                    contentHeight -= barHeights[1]
                    contentHeight -= barHeights[2]
                    contentHeight -= barHeights[2]

                    showLogE(
                        "full height: $screenHeight, " + "Status bar: ${
                            barHeights[0]
                        }, " + "Appbar: ${
                            barHeights[1]
                        }, " + "bottom Nav bar: ${
                            barHeights[2]
                        }, " + "FINAL " + "height: $contentHeight"
                    )
                    // Only mHeight sizes the slider, and it must be set before the image list is
                    // applied.
                    bannerSliderViewHolder.imageSlider.layoutParams.height = mHeight.toInt()
                    bannerSliderViewHolder.imageSlider.setImageList(mySlideModels, ScaleTypes.FIT)
                    // The play button and a plain slide tap both report the same content to the
                    // same listener.
                    bannerSliderViewHolder.imageSlider.setItemPlayClickListener(object :
                        ItemActionButtonClickListener {
                        override fun onItemSelected(position: Int) {
                            // Relies on the one-to-one slide order built above. A position outside
                            // groupItems would throw here, outside any try.
                            val content = groupItems[position]
                            itemClickListener!!.onItemClickListener(position, content)
                        }
                    })
                    bannerSliderViewHolder.imageSlider.setItemClickListener(object : ItemClickListener {
                        override fun onItemSelected(position: Int) {
                            val content = groupItems[position]
                            itemClickListener!!.onItemClickListener(position, content)
                        }
                    })

                } catch (exception: Exception) {
                    showLogE("Home Adapter- ${exception.message}")
                }
            }
            CONTENT_VIEW_TYPE_SERIES_9 -> {
                try {
                    val itemHorizontalViewHolder = viewHolder as HomeGroupContentViewHolder
                    // The title is set with no empty check. An empty group still shows its title
                    // over an empty list.
                    itemHorizontalViewHolder.contentGroupTitleTv.text = groupItemList[position].catname
                    showRow(itemHorizontalViewHolder.contentRecyclerView, CONTENT_VIEW_TYPE_SERIES_9.toString(), contentType, groupItemList[position].contents!!)

                    // The button is always invisible for this kind, though the handler below is
                    // still set.
                    itemHorizontalViewHolder.seeAllContentBtn.visibility = View.INVISIBLE
                    itemHorizontalViewHolder.seeAllContentBtn.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("title", catName)
                        bundle.putString("catcode", catCode)
                        showLogE("catCode= $catCode")
                        seeAllClickListener!!.onSeeAllClickListener(position, groupItemList)
                    }
                } catch (exception: Exception) {
                    showLogE("Home Adapter- ${exception.message}")
                }
            }
            else -> {
                try {
                    // Kinds without a layout of their own show their contents as a plain type-1
                    // row. The see-all button gets no click handler here.
                    val itemHorizontalViewHolder = viewHolder as HomeGroupContentViewHolder
                    itemHorizontalViewHolder.contentGroupTitleTv.text = groupItemList[position].catname
                    if (groupItemList[position].contents!!.size > 4)
                        itemHorizontalViewHolder.seeAllContentBtn.visibility = View.VISIBLE
                    else itemHorizontalViewHolder.seeAllContentBtn.visibility = View.INVISIBLE
                    showRow(itemHorizontalViewHolder.contentRecyclerView, CONTENT_VIEW_TYPE_SINGLE_1.toString(), contentType, groupItemList[position].contents!!)
                } catch (exception: Exception) {
                    showLogE("Home Adapter- ${exception.message}")
                }
            }
        }
    }

    // A horizontal row of the group's contents, as cards of the given view type. Item taps go to
    // itemClickListener, and the spacing is added only once to a recycled list.
    private fun showRow(list: RecyclerView, viewType: String, contentType: String?, contents: List<Content>) {
        // A new layout manager and a new adapter on every bind mean the inner list starts at its
        // first card each time it is rebound.
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // contentType.toString() turns a null contentType into the text "null" instead of
        // throwing.
        val adapter = HomeItemAdapter(context, viewType, contentType.toString(), "0", contents)
        // Reads itemClickListener when tapped, not when bound, so a listener set after binding
        // still receives taps.
        adapter.setItemClickListener(object : HomeItemAdapter.ItemClickListener {
            override fun onItemClickListener(position: Int, content: Content) {
                itemClickListener!!.onItemClickListener(position, content)
            }
        })
        list.adapter = adapter

        // Recycled lists keep their decorations, so this check adds the 18 px spacing once. A list
        // that already has any decoration gets none added.
        if (list.itemDecorationCount < 1) {
            val itemDecoration = HorizontalSpacesItemDecoration(18)
            list.addItemDecoration(itemDecoration)
        }
    }

    /**
     * Receives the card's or slide's index within its own group, not the group's adapter position.
     */
    interface ItemOClickListener {
        fun onItemClickListener(position: Int, content: Content)
    }

    /**
     * Receives the group's adapter position together with the whole group list, so the receiver
     * can look up the group itself.
     */
    interface SeeAllItemClickListener {
        fun onSeeAllClickListener(position: Int, groupItemList: List<HomeResponseItem>)
    }

    /**
     * Gives the child at index the active drawable and every other child the inactive one. Every
     * child must be an ImageView or the cast throws, and an index outside 0 until childCount
     * leaves all children inactive.
     */
    private fun setCurrentIndicator(index: Int, linearLayout: LinearLayout) {
        val childCount = linearLayout.childCount
        for (i in 0 until childCount) {
            val imageView = linearLayout[i] as ImageView
            if (i == index) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.slider_active_sq))
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.slider_inactive_sq))
            }
        }
    }

    /**
     * Replaces any earlier listener. Rows that are already bound read the field at tap time, so
     * they use the new one.
     */
    fun setSeeAllClickListener(seeAllClickListener: SeeAllItemClickListener) {
        this.seeAllClickListener = seeAllClickListener
    }

    fun setItemClickListener(itemClickListener: ItemOClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Inner class, so each holder keeps a reference to this adapter. All three lookups run once at
     * construction; a layout missing one of the ids makes construction throw, because a null
     * cannot go into these non-null fields.
     */
    inner class HomeGroupContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var contentGroupTitleTv: TextView = itemView.findViewById(R.id.itemNameTv)
        var seeAllContentBtn: ImageView = itemView.findViewById(R.id.seeAllBtn)
        var contentRecyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        // The list's padding as the layout sets it, and the art strip's swipe listener, if any
        val listPadding = contentRecyclerView.paddingStart
        /**
         * Set only by the art-strip branch and removed at the start of the next type-1 bind.
         */
        var swipeListener: MyTouchListener? = null
    }

    /**
     * Created only for view type 4. The slider's layout params are resized on every bind, not
     * here.
     */
    inner class BannerContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageSlider: ImageSlider = itemView.findViewById(R.id.image_slider)
    }
}
