package com.denzcoskun.imageslider

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.interfaces.ItemActionButtonClickListener
import com.denzcoskun.imageslider.interfaces.ItemClickListener
import com.denzcoskun.imageslider.models.SlideModel
import com.velmera.robiscreen.R
import com.velmera.robiscreen.databinding.ImageSliderLayoutItemBinding

/**
 * Shows a list of slides in a swipeable ViewPager, one page per SlideModel, with a row of dots
 * under them. Each page is drawn from image_slider_layout_item: the image (loaded with Glide),
 * the title when the slide has one, and a play button that appears once a play listener is set.
 * A tap on a page reports its position to the ItemClickListener, a tap on the play button to the
 * ItemActionButtonClickListener. Pages change only when the user swipes.
 */
class ImageSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewPager = ViewPager(context)
    private val dots = LinearLayout(context)
    private val pagerAdapter = SlideAdapter()

    private var slides: List<SlideModel> = emptyList()
    private var scaleType: ScaleTypes? = null
    private var itemClickListener: ItemClickListener? = null
    private var itemPlayClickListener: ItemActionButtonClickListener? = null

    // Pages currently alive in the ViewPager, so a listener set later can update them.
    private val livePages = HashSet<ImageSliderLayoutItemBinding>()

    init {
        viewPager.id = View.generateViewId()
        addView(viewPager, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))

        dots.orientation = LinearLayout.HORIZONTAL
        dots.gravity = Gravity.CENTER
        val dotsParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        )
        dotsParams.bottomMargin = dp(8)
        addView(dots, dotsParams)

        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectDot(position)
            }
        })
    }

    /**
     * Replaces the slides and shows the first one. A null scaleType keeps the layout's own.
     */
    fun setImageList(imageList: List<SlideModel>, scaleType: ScaleTypes? = null) {
        this.slides = ArrayList(imageList)
        this.scaleType = scaleType
        pagerAdapter.notifyDataSetChanged()
        viewPager.setCurrentItem(0, false)
        buildDots()
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Sets the listener of the play button and shows that button on every page.
     */
    fun setItemPlayClickListener(itemActionButtonClickListener: ItemActionButtonClickListener) {
        this.itemPlayClickListener = itemActionButtonClickListener
        for (page in livePages) {
            page.ivGifContainer.visibility = View.VISIBLE
        }
    }

    private fun bindPage(binding: ImageSliderLayoutItemBinding, position: Int) {
        val slide = slides[position]
        scaleType?.let { binding.ivAutoImageSlider.scaleType = it.imageScaleType }
        Glide.with(binding.ivAutoImageSlider)
            .load(slide.imageUrl)
            .placeholder(R.drawable.no_img)
            .error(R.drawable.no_img)
            .fallback(R.drawable.no_img)
            .into(binding.ivAutoImageSlider)

        if (slide.title.isNullOrEmpty()) {
            binding.flShadowContainer.visibility = View.GONE
        } else {
            binding.tvAutoImageSlider.text = slide.title
            binding.flShadowContainer.visibility = View.VISIBLE
        }

        binding.ivGifContainer.visibility =
            if (itemPlayClickListener != null) View.VISIBLE else View.GONE
        binding.ivGifContainer.setOnClickListener {
            itemPlayClickListener?.onItemSelected(position)
        }
        binding.root.setOnClickListener {
            itemClickListener?.onItemSelected(position)
        }
    }

    private fun buildDots() {
        dots.removeAllViews()
        if (slides.size < 2) {
            dots.visibility = View.GONE
            return
        }
        dots.visibility = View.VISIBLE
        val size = dp(7)
        for (i in slides.indices) {
            val dot = View(context)
            val params = LinearLayout.LayoutParams(size, size)
            params.setMargins(dp(3), 0, dp(3), 0)
            dots.addView(dot, params)
        }
        selectDot(viewPager.currentItem)
    }

    private fun selectDot(selected: Int) {
        for (i in 0 until dots.childCount) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(if (i == selected) Color.WHITE else Color.argb(120, 255, 255, 255))
            dots.getChildAt(i).background = shape
        }
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private inner class SlideAdapter : PagerAdapter() {

        override fun getCount(): Int = slides.size

        override fun isViewFromObject(view: View, obj: Any): Boolean =
            obj is ImageSliderLayoutItemBinding && obj.root === view

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = ImageSliderLayoutItemBinding.inflate(
                LayoutInflater.from(container.context), container, false
            )
            bindPage(binding, position)
            container.addView(binding.root)
            livePages.add(binding)
            return binding
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val binding = obj as ImageSliderLayoutItemBinding
            livePages.remove(binding)
            container.removeView(binding.root)
        }

        // Every page is rebuilt when the list changes, so old pages never show stale slides.
        override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
    }
}
