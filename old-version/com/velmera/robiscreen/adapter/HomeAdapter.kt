/*
 * Builds a vertical home-screen list in which each HomeResponseItem becomes one row: a banner
 * slider for content view type 4, or a titled row that holds its own inner RecyclerView of
 * HomeItemAdapter posters for every other type. getItemViewType turns the item's numeric
 * contentviewtype into a view type, and onCreateViewHolder uses it to pick the layout and holder.
 * onBindViewHolder then switches again on the raw number to set the inner layout manager, adapter,
 * spacing and see-all button. Taps on posters and slides go to the ItemOClickListener, and see-all
 * taps go to the SeeAllItemClickListener; both are called with !!, so the host must set them
 * before any tap. Row 2 of a type-1 group gets a full-width art background that blurs and unblurs
 * on swipes.
 */
package com.velmera.robiscreen.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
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
import com.velmera.robiscreen.api.response.Content
import com.velmera.robiscreen.api.response.HomeResponseItem
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.HorizontalSpacesItemDecoration
import com.velmera.robiscreen.util.MyTouchListener
import com.velmera.robiscreen.util.StaggeredSpacesItemDecoration
import com.velmera.robiscreen.util.setMargin
import com.velmera.robiscreen.util.showLogE

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Holds the row list as given and never changes it. Every item needs a non-null, numeric
 * contentviewtype and non-null contents, because getItemViewType and onBindViewHolder read them
 * with !!. Context must be an Activity for the row-2 and slider code that casts it.
 */
class HomeAdapter(
    val context: Context,
    private val groupItemList: List<HomeResponseItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both listeners start null and are dereferenced with !! inside click callbacks, so a tap
     * before the matching setter has run throws NullPointerException outside any try block.
     */
    private var seeAllClickListener: SeeAllItemClickListener? = null
    private var setItemClickListener: ItemOClickListener? = null

    /**
     * getItemViewType only ever returns 1, 2, 4, 9 or -1, so of these constants just those four
     * reach onCreateViewHolder's named cases, and -1 falls to its else branch.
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


    /**
     * Receives the tapped Content and its index within that row's contents, not the outer row
     * position.
     */
    interface ItemOClickListener {
        fun onItemClickListener(position: Int, content: Content)
    }

    /**
     * Receives the outer row position together with the whole row list, so the host can look up
     * the group itself.
     */
    interface SeeAllItemClickListener {
        fun onSeeAllClickListener(position: Int, groupItemList:List<HomeResponseItem>)
    }

    /**
     * Each setter replaces any earlier listener, so only the last one set receives callbacks.
     */
    fun setSeeAllClickListener(seeAllClickListener: SeeAllItemClickListener) {
        this.seeAllClickListener = seeAllClickListener
    }
    fun setItemClickListener(setItemClickListener: ItemOClickListener) {
        this.setItemClickListener = setItemClickListener
    }

    /**
     * Types 1, 2 and 9 share the title-and-more layout, and type 4 gets the slider layout.
     * Everything else, including -1, gets the layout with space on both sides. All but type 4 bind
     * through HomeGroupContentViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            CONTENT_VIEW_TYPE_SINGLE_1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recyclerview_main_title_more, parent, false)
                return HomeGroupContentViewHolder(view)
            }
            CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recyclerview_main_title_more, parent, false)
                return HomeGroupContentViewHolder(view)
            }

            CONTENT_VIEW_TYPE_SERIES_9 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recyclerview_main_title_more,parent,false)
                return HomeGroupContentViewHolder(view)
            }

            CONTENT_VIEW_TYPE_SLIDER_4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lib_slider_,parent,false)
                return BannerContentViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recyclerview_title_more_layout_space_both, parent, false)
                return HomeGroupContentViewHolder(view)
            }
        }
    }

    /**
     * One outer row per HomeResponseItem, so an empty list shows nothing and binds nothing.
     */
    override fun getItemCount() = groupItemList.size

    /**
     * Maps the item's contentviewtype string to a view type, e.g. "4" gives 4 and "3" gives -1. A
     * null or non-numeric value throws here, before any try block in onBindViewHolder can catch
     * it.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType =
            when (groupItemList[position].contentviewtype!!.toInt()) {
                1 -> CONTENT_VIEW_TYPE_SINGLE_1
                2 -> CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2
                4 -> CONTENT_VIEW_TYPE_SLIDER_4
                9 -> CONTENT_VIEW_TYPE_SERIES_9

                else -> -1
            }
        return viewType
    }
    /**
     * Switches on the raw number rather than the mapped view type. This lines up because every
     * number other than 4 maps to a HomeGroupContentViewHolder; for example, raw 3 was created
     * from the -1 layout and binds in the else branch. Each branch wraps its work in try, so a
     * failure is only logged and the row stays as far as it got.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val catName = groupItemList[position].catname
        val dt = groupItemList[position].dt
        val catCode = groupItemList[position].catcode
        val contentViewType = groupItemList[position].contentviewtype!!.toInt()
        val contentType =groupItemList[position].contenttype
        // Read outside the try blocks, so null contents throw from onBindViewHolder itself. The
        // slider branch uses this list directly to map slide indexes back to content.
        val contentList = groupItemList[position].contents!!
        val imageList = ArrayList<SlideModel>() // Create image list

        when (contentViewType) {
            CONTENT_VIEW_TYPE_SINGLE_1 -> {
                try {
                    val itemSquareViewHolder = viewHolder as HomeGroupContentViewHolder
                    itemSquareViewHolder.contentGroupTitleTv.text =
                        this.groupItemList[position].catname
                    // The see-all button shows only for more than four items: five items show it,
                    // while four leave it INVISIBLE so its space is still kept.
                    if (groupItemList[position].contents!!.size > 4) {
                        itemSquareViewHolder.seeAllContentBtn.visibility = View.VISIBLE
                    } else itemSquareViewHolder.seeAllContentBtn.visibility = View.INVISIBLE
                    itemSquareViewHolder.seeAllContentBtn.setOnClickListener {
                        // The lambda captures position at bind time; the outer list never changes,
                        // so the captured value still points at the same group when tapped.
                        seeAllClickListener!!.onSeeAllClickListener(position,groupItemList)
                    }

                    // A holder last bound at row 2 keeps that row's look, so the title, background,
                    // the layout's 12dp side padding and 4dp top margin, overscroll mode and swipe
                    // listener are reset here before the position decides the layout.
                    itemSquareViewHolder.contentGroupTitleTv.visibility = View.VISIBLE
                    itemSquareViewHolder.contentRecyclerView.background = null
                    // Density converts dp to pixels: at density 3.0, 12dp gives 36px of padding on
                    // each side and 4dp gives a 12px top margin.
                    val dp = context.resources.displayMetrics.density
                    itemSquareViewHolder.contentRecyclerView.setPaddingRelative((12 * dp).toInt(), 0, (12 * dp).toInt(), 0)
                    itemSquareViewHolder.contentRecyclerView.setMargin(0, (4 * dp).toInt(), 0, 0)
                    itemSquareViewHolder.contentRecyclerView.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
                    itemSquareViewHolder.touchListener?.let { itemSquareViewHolder.contentRecyclerView.removeOnItemTouchListener(it) }

                    // Row 1 uses a two-row horizontal grid, row 2 the full-width background-art
                    // strip, and any other position a plain horizontal strip.
                    when (position) {
                        1 ->{
                            itemSquareViewHolder.contentGroupTitleTv.gravity=Gravity.CENTER
                            // HomeItemAdapter receives "wide" here, "bgArt" in row 2 and "0" in
                            // every other strip of this adapter as its fourth argument.
                            val squirePosterAdapter = HomeItemAdapter(context, contentViewType.toString(),contentType.toString(), "wide",groupItemList[position].contents!!)
                            squirePosterAdapter.setItemClickListener(object :HomeItemAdapter.ItemClickListener{
                                override fun onItemClickListener(position: Int, content: Content) {
                                    // Forwards the inner index and content unchanged to the host
                                    // listener, as every inner adapter in this class does.
                                    setItemClickListener!!.onItemClickListener(position,content)
                                }
                            })
                            // Two spans in a horizontal orientation give two rows of posters that
                            // scroll sideways together.
                            val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
                            itemSquareViewHolder.contentRecyclerView.layoutManager = gridLayoutManager
                            itemSquareViewHolder.contentRecyclerView.adapter = squirePosterAdapter
                            // Decorations live on the inner RecyclerView, which the holder keeps
                            // across binds, so adding one only when none exists keeps repeated
                            // binds from stacking the spacing.
                            if (itemSquareViewHolder.contentRecyclerView.itemDecorationCount < 1) {
                                itemSquareViewHolder.contentRecyclerView.addItemDecoration(
                                    StaggeredSpacesItemDecoration(
                                        20
                                    )
                                )
                            }
                        }
                        2 ->{
                            // Hidden with GONE so the art strip takes the title's space; the reset
                            // at the top of this branch shows the title again when the holder is
                            // bound to another row.
                            itemSquareViewHolder.contentGroupTitleTv.visibility= View.GONE
                            itemSquareViewHolder.seeAllContentBtn.visibility= View.GONE

                            // The art drawable fills the inner list's background, behind the
                            // posters drawn over it.
                            itemSquareViewHolder.contentRecyclerView.background =
                                context.resources.getDrawable(R.drawable.bablu_new)


                            // Needs context to be an Activity; otherwise the cast throws and the
                            // catch below logs it, leaving this row partly bound.
                            val displayMetrics = DisplayMetrics()
                            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                            val screenWidth = displayMetrics.widthPixels
                            // A left padding of half the screen width makes the first poster start
                            // mid-screen over the art, e.g. 540px on a 1080px-wide screen. The top
                            // and bottom 10 are raw pixels.
                            itemSquareViewHolder.contentRecyclerView.setPadding(screenWidth/2, 10, 0, 10)

                            // These 10s are pixels, unlike the density-scaled values the reset
                            // step sets at the top of the branch.
                            itemSquareViewHolder.contentRecyclerView.setMargin( 0, 10, 0, 0)
                            itemSquareViewHolder.contentRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                            itemSquareViewHolder.contentRecyclerView.isNestedScrollingEnabled = true

                            // A single-row strip; together with the half-screen padding, the
                            // posters scroll in over the art from the middle.
                            itemSquareViewHolder.contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                            val posterAdapter = HomeItemAdapter(context, contentViewType.toString(),contentType.toString(), "bgArt",groupItemList[position].contents!!)
                            posterAdapter.setItemClickListener(object :HomeItemAdapter.ItemClickListener{
                                override fun onItemClickListener(position: Int, content: Content) {
                                    setItemClickListener!!.onItemClickListener(position,content)
                                }
                            })
                            itemSquareViewHolder.contentRecyclerView.adapter = posterAdapter
                            // Stored on the holder so the reset at the top of this branch removes
                            // it on the next bind, instead of leaving two listeners on the same
                            // list.
                            itemSquareViewHolder.touchListener = MyTouchListener(context, itemSquareViewHolder.contentRecyclerView,
                                object : MyTouchListener.OnTouchActionListener {
                                    override fun onLeftSwipe(view: View?, position: Int) {
                                        // Blurred copy of the background art
                                        val customTarget = object : SimpleTarget<Bitmap?>() {
                                            // Runs once Glide has loaded and blurred the bitmap
                                            // asynchronously, then wraps it as the inner list's
                                            // new background.
                                            override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: Transition<in Bitmap?>?
                                            ) {
                                                val drawable: Drawable = BitmapDrawable(context.resources, resource)
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    itemSquareViewHolder.contentRecyclerView.background = drawable
                                                }
                                            }
                                        }

                                        // BlurTransformation(15, 3) blurs with radius 15 after
                                        // downsampling the image by 3, so a left swipe swaps the
                                        // sharp art for a softened copy.
                                        Glide.with(context as Activity)
                                            .asBitmap()
                                            .load(R.drawable.bablu_new)
                                            .apply(RequestOptions.bitmapTransform(BlurTransformation(15, 3)))
                                            .into(customTarget)
                                    }

                                    // A right swipe loads the sharp drawable straight from
                                    // resources, undoing the left-swipe blur without going through
                                    // Glide.
                                    override fun onRightSwipe(view: View?, position: Int) {
                                        itemSquareViewHolder.contentRecyclerView.setBackground(
                                            (context as Activity).resources.getDrawable(R.drawable.bablu_new))
                                    }

                                    override fun onClick(view: View?, position: Int) {

                                    }
                                })
                            itemSquareViewHolder.contentRecyclerView.addOnItemTouchListener(itemSquareViewHolder.touchListener!!)
                            if (itemSquareViewHolder.contentRecyclerView.itemDecorationCount < 1) {
                                itemSquareViewHolder.contentRecyclerView.addItemDecoration(
                                    HorizontalSpacesItemDecoration(
                                        18
                                    )
                                )
                            }
                        }
                        else -> {
                            // Positions other than 1 and 2 get a plain single-row strip with the
                            // default "0" mode and 18 spacing.
                            itemSquareViewHolder.contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            val posterAdapter = HomeItemAdapter(context, contentViewType.toString(),contentType.toString(), "0",groupItemList[position].contents!!)
                            posterAdapter.setItemClickListener(object :HomeItemAdapter.ItemClickListener{
                                override fun onItemClickListener(position: Int, content: Content) {
                                    setItemClickListener!!.onItemClickListener(position,content)
                                }
                            })
                            itemSquareViewHolder.contentRecyclerView.adapter = posterAdapter
                            if (itemSquareViewHolder.contentRecyclerView.itemDecorationCount < 1) {
                                itemSquareViewHolder.contentRecyclerView.addItemDecoration(
                                    HorizontalSpacesItemDecoration(
                                        18
                                    )
                                )
                            }
                        }
                    }

                } catch (e: Exception) {
                    // Logs only the message; the row keeps whatever was set before the failure.
                    showLogE("Home Adapter- ${e.message}")
                }
            }

            CONTENT_VIEW_TYPE_CONTINUE_PLAYING_2 -> {
                try {
                    val itemSquareViewHolder = viewHolder as HomeGroupContentViewHolder

                    // An empty group collapses the title, button and list to GONE. The else branch
                    // must set them back to VISIBLE, because a recycled holder may last have shown
                    // an empty group.
                    if (groupItemList[position].contents!!.isEmpty()){
                        itemSquareViewHolder.contentGroupTitleTv.visibility=View.GONE
                        itemSquareViewHolder.seeAllContentBtn.visibility=View.GONE
                        itemSquareViewHolder.contentRecyclerView.visibility=View.GONE
                    } else{
                        itemSquareViewHolder.contentGroupTitleTv.visibility=View.VISIBLE
                        itemSquareViewHolder.seeAllContentBtn.visibility=View.VISIBLE
                        itemSquareViewHolder.contentRecyclerView.visibility=View.VISIBLE
                        itemSquareViewHolder.contentGroupTitleTv.text =
                            this.groupItemList[position].catname


                        if (groupItemList[position].contents!!.size > 4) {
                            itemSquareViewHolder.seeAllContentBtn.visibility = View.VISIBLE
                        } else itemSquareViewHolder.seeAllContentBtn.visibility = View.INVISIBLE
                        itemSquareViewHolder.seeAllContentBtn.visibility = View.INVISIBLE

                        itemSquareViewHolder.seeAllContentBtn.setOnClickListener {
                            val bundle = Bundle()
                            bundle.putString("title", catName)
                            bundle.putString("catcode", catCode)
                            seeAllClickListener!!.onSeeAllClickListener(position,groupItemList)
                        }

                        // A fresh layout manager and adapter replace those from whatever group
                        // this holder showed before.
                        itemSquareViewHolder.contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        val posterAdapter = HomeItemAdapter(context, contentViewType.toString(),contentType.toString(), "0",groupItemList[position].contents!!)
                        posterAdapter.setItemClickListener(object :HomeItemAdapter.ItemClickListener{
                            override fun onItemClickListener(position: Int, content: Content) {
                                setItemClickListener!!.onItemClickListener(position,content)
                            }
                        })
                        itemSquareViewHolder.contentRecyclerView.adapter = posterAdapter

                        if (itemSquareViewHolder.contentRecyclerView.itemDecorationCount < 1) {
                            itemSquareViewHolder.contentRecyclerView.addItemDecoration(
                                HorizontalSpacesItemDecoration(
                                    18
                                )
                            )
                        }
                    }

                } catch (e: Exception) {
                    showLogE("Home Adapter- ${e.message}")
                }
            }


            // Series rows use a horizontal strip like the default, with the see-all button set
            // INVISIBLE regardless of how many items the group has.
            CONTENT_VIEW_TYPE_SERIES_9 -> {
                try {
                    val itemSquareViewHolder = viewHolder as HomeGroupContentViewHolder
                    itemSquareViewHolder.contentGroupTitleTv.text =
                        this.groupItemList[position].catname
                    itemSquareViewHolder.contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    val posterAdapter = HomeItemAdapter(context, contentViewType.toString(),contentType.toString(), "0",groupItemList[position].contents!!)
                    itemSquareViewHolder.seeAllContentBtn.visibility = View.INVISIBLE
                    itemSquareViewHolder.seeAllContentBtn.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("title", catName)
                        bundle.putString("catcode", catCode)
                        showLogE("catCode= $catCode")

                        seeAllClickListener!!.onSeeAllClickListener(position,groupItemList)
                    }

                    posterAdapter.setItemClickListener(object :HomeItemAdapter.ItemClickListener{
                        override fun onItemClickListener(position: Int, content: Content) {
                            setItemClickListener!!.onItemClickListener(position,content)
                        }
                    })

                    itemSquareViewHolder.contentRecyclerView.adapter = posterAdapter

                    if (itemSquareViewHolder.contentRecyclerView.itemDecorationCount < 1) {
                        itemSquareViewHolder.contentRecyclerView.addItemDecoration(
                            HorizontalSpacesItemDecoration(
                                18
                            )
                        )
                    }

                } catch (e: Exception) {
                    showLogE("Home Adapter- ${e.message}")
                }
            }
            // The slider row turns every content's imageLocation into a slide, sizes the slider
            // from the screen width and forwards taps by slide index.
            CONTENT_VIEW_TYPE_SLIDER_4 -> {
                try {
                    val bannerContentViewHolder = viewHolder as BannerContentViewHolder
                    // Slides are appended in contentList order into a list created fresh on each
                    // bind, so a slide index passed back by the slider is also the index into
                    // contentList.
                    for (item in contentList) {
                        var hasStars: Boolean
                        if (item.isfree == "1") {
                            hasStars = true
                            item.imageLocation
                        } else {
                            hasStars = false
                            item.imageLocation
                        }
                        val imageUrl: String = item.imageLocation
                        // setup the images
                        imageList.add(SlideModel(imageUrl))
                    }

                    // getRealMetrics includes the system bars, so deviceWidth is the full physical
                    // width in pixels.
                    val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display: Display = wm.getDefaultDisplay()
                    val metrics = DisplayMetrics()
                    display.getRealMetrics(metrics)
                    val deviceHeight: Int = metrics.heightPixels
                    val deviceWidth: Int = metrics.widthPixels
                    // Slider height is about 56% of the screen width
                    val mHeight: Double = (deviceWidth / 10) * 5.6

                    showLogE("height $deviceHeight, width= $deviceWidth, MY mHeight= $mHeight ")

                    val heightinDP: Int
                    val finalheightinDP: Int
                    val displayMetrics = DisplayMetrics()
                    (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                    heightinDP = Common.pxToDp(displayMetrics.heightPixels)
                    val mList = Common.getStatusbarAppbarBottombarInDp(context)
                    finalheightinDP = deviceHeight - mList[0] - mList[1] - mList[2] - mList[2]
                    showLogE("full height: "+ heightinDP+", Status bar: "+ mList[0]+", Appbar: "+ mList[1]+", bottom Nav bar: "+ mList[2]+", FINAL height: "+finalheightinDP)

                    // Integer division runs first: 1080 / 10 = 108, and 108 × 5.6 = 604.8,
                    // truncated to 604 pixels. Every width from 1080 to 1089 gives that same
                    // height.
                    bannerContentViewHolder.imageSlider.getLayoutParams().height = mHeight.toInt()
                    bannerContentViewHolder.imageSlider.setImageList(imageList, ScaleTypes.FIT)

                    // The play button and the slide itself both forward the same content, looked
                    // up by slide index in contentList.
                    bannerContentViewHolder.imageSlider.setItemPlayClickListener(object : ItemActionButtonClickListener {
                        override fun onItemSelected(position: Int) {
                            val item = contentList[position]
                            // The position passed on here is the slide index, not the outer row
                            // position.
                            setItemClickListener!!.onItemClickListener(position,item)
                        }
                    })

                    bannerContentViewHolder.imageSlider.setItemClickListener(object : ItemClickListener {
                        override fun onItemSelected(position: Int) {
                            val item = contentList[position]
                            setItemClickListener!!.onItemClickListener(position,item)
                        }
                    })

                } catch (e: Exception) {
                    showLogE("Home Adapter- ${e.message}")
                }
            }
            else -> {
                // Reached for any raw number other than 1, 2, 4 and 9, whose holders came from the
                // layout with space on both sides.
                try {
                    val itemSquareViewHolder = viewHolder as HomeGroupContentViewHolder
                    itemSquareViewHolder.contentGroupTitleTv.text =
                        this.groupItemList[position].catname

                    if (groupItemList[position].contents!!.size > 4) {
                        itemSquareViewHolder.seeAllContentBtn.visibility = View.VISIBLE
                    } else itemSquareViewHolder.seeAllContentBtn.visibility = View.INVISIBLE
                    itemSquareViewHolder.seeAllContentBtn.setOnClickListener {
                        seeAllClickListener!!.onSeeAllClickListener(position,groupItemList)
                    }

                    // Any other type is shown as a single horizontal strip, like a plain type-1 row.
                    itemSquareViewHolder.contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    val posterAdapter = HomeItemAdapter(context, contentViewType.toString(),contentType.toString(), "0",groupItemList[position].contents!!)
                    posterAdapter.setItemClickListener(object :HomeItemAdapter.ItemClickListener{
                        override fun onItemClickListener(position: Int, content: Content) {
                            setItemClickListener!!.onItemClickListener(position,content)
                        }
                    })
                    itemSquareViewHolder.contentRecyclerView.adapter = posterAdapter
                    if (itemSquareViewHolder.contentRecyclerView.itemDecorationCount < 1) {
                        itemSquareViewHolder.contentRecyclerView.addItemDecoration(
                            HorizontalSpacesItemDecoration(
                                18
                            )
                        )
                    }

                } catch (e: Exception) {
                    showLogE("Home Adapter- ${e.message}")
                }
            }
        }
    }

    /**
     * Gives the child at index the active drawable and every other child the inactive one. Every
     * child must be an ImageView or the cast throws, and an index outside 0 until childCount
     * leaves all children inactive.
     */
    private fun setCurrentIndicator(index: Int, layout: LinearLayout) {
        val childCount = layout.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val imageView = layout[i] as ImageView
                if (i == index) {
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.slider_active_sq
                        )
                    )
                } else {
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.slider_inactive_sq
                        )
                    )
                }
            }
        }
    }

    /**
     * Holds only the slider; its slides, height and listeners are set anew on each bind.
     */
    inner class BannerContentViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageSlider :ImageSlider =itemView.findViewById(R.id.image_slider)
    }

    /**
     * Reused for every non-slider row, so whatever one bind changes on these views stays for the
     * next row's bind unless that bind resets it.
     */
    inner class HomeGroupContentViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var contentGroupTitleTv: TextView = itemView.findViewById(R.id.itemNameTv)
        var seeAllContentBtn: ImageView = itemView.findViewById(R.id.seeAllBtn)
        var contentRecyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        // The swipe listener row 2 adds, kept so a rebind can remove it instead of adding another.
        var touchListener: RecyclerView.OnItemTouchListener? = null
    }

}
