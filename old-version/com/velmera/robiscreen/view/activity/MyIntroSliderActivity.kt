/*
 * Runs an intro in which a ViewPager2 pages through three fixed slides. A row of dot ImageViews in
 * indicatorLayout and the action button's label follow the selected page, because the page-change
 * callback calls setCurrentIndicator. The action button moves one page forward, or leaves on the
 * last page, and skip leaves at once. Leaving stores firstTimeLaunch as false, opens MainActivity
 * and finishes this activity.
 */
package com.velmera.robiscreen.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import com.velmera.robiscreen.MainActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.IntroSliderAdapter
import com.velmera.robiscreen.model.SliderItem
import com.velmera.robiscreen.util.SessionManager
import com.google.android.material.button.MaterialButton

class MyIntroSliderActivity : AppCompatActivity() {

    /**
     * The list is fixed at construction, so itemCount is 3 and pages run 0 to 2; the dot count,
     * the last-page test and the Next/Start label all come from its size.
     */
    private val introSliderAdapter = IntroSliderAdapter(
        mutableListOf(
            SliderItem("Title 1", "Sub title 1","", R.drawable.logo),
            SliderItem("Title 2", "Sub title 2","",R.drawable.no_img),
            SliderItem("Title 3", "Sub title 3","", R.drawable.logo),
        ), "intro"
    )
    private lateinit var sessionManager: SessionManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full screen without title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // requestWindowFeature has to run before content is added, so it and these flags come
        // before setContentView.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_intro_slider)

        //initialize SessionManager class
        sessionManager = SessionManager(this)

        findViewById<ViewPager2>(R.id.viewPager).adapter = introSliderAdapter

        // setCurrentIndicator walks the children of indicatorLayout, so the dots must exist first.
        // Calling it with 0 makes the first dot active and sets the label to Next, since 0 is not
        // 3 - 1.
        setupIndicators()
        setCurrentIndicator(0)

        findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setCurrentIndicator(position)
                }
            })

        // Set next button on click listener
        findViewById<MaterialButton>(R.id.actionButton).setOnClickListener {
            // Go to next item
            if (findViewById<ViewPager2>(R.id.viewPager).currentItem + 1 < introSliderAdapter.itemCount) {
                // Example: on page 1, 1 + 1 = 2 < 3, so the pager animates to page 2. On page 2, 3
                // < 3 fails and the else branch leaves.
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(
                    findViewById<ViewPager2>(
                        R.id.viewPager
                    ).currentItem + 1,
                    true
                )
            } else {
                // Go to another activity
                goToAnotherActivity()
            }
        }

        // Set skip button on click listener
        findViewById<TextView>(R.id.skipBtn).setOnClickListener {
            // Go to another activity
            goToAnotherActivity()
        }
    }

    private fun goToAnotherActivity() {
        // Stored before MainActivity starts; both the last-page Next press and skip reach this.
        sessionManager.firstTimeLaunch = false
        startActivity(
            Intent(this, MainActivity::class.java)
        )
        // finish takes the intro off the back stack, so Back from MainActivity does not come back
        // here.
        finish()
    }

    private fun setupIndicators() {
        val indicators = arrayOfNulls<ImageView>(introSliderAdapter.itemCount)
        val layoutParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        // Every dot shares this one LayoutParams; setMargins takes pixels, so each dot gets 8 px
        // left and right.
        layoutParams.setMargins(8, 0, 8, 0)
        for (i: Int in indicators.indices) {
            indicators[i] = ImageView(applicationContext)
            indicators[i]?.setImageDrawable(
                ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.indicator_inactive
                )
            )
            indicators[i]?.layoutParams = layoutParams
            findViewById<LinearLayout>(R.id.indicatorLayout).addView(indicators[i])
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setCurrentIndicator(position: Int) {
        val childCount = findViewById<LinearLayout>(R.id.indicatorLayout).childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                // The cast expects every child to be an ImageView, which holds while
                // setupIndicators is the only code adding children.
                val imageView = findViewById<LinearLayout>(R.id.indicatorLayout)[i] as ImageView
                if (i == position) {
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.indicator_active
                        )
                    )
                } else {
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.indicator_inactive
                        )
                    )
                }
            }
        }
        // Example: with 3 slides, only position 2 shows Start; every other position shows Next.
        if (position == introSliderAdapter.itemCount - 1) {
            findViewById<MaterialButton>(R.id.actionButton).text = "Start"
        } else {
            findViewById<MaterialButton>(R.id.actionButton).text = "Next"
        }
    }
}
