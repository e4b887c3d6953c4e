/*
 * Runs a full-screen intro pager whose slides come from AppIntroViewModel's data LiveData, which
 * is built with AppIntroRepository through IntroViewModelFactory. Each emission makes a new
 * IntroSliderAdapter, adds one dot per slide and marks the first one. After that, page changes
 * repaint the dots and set the action button to Next or Start. The action button moves forward one
 * page or, on the last page, leaves, and the skip button leaves at once. Leaving stores first
 * launch as false, opens MainActivity and finishes this activity.
 */
package com.velmera.robiscreen.modules.intro.view

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.MainActivity
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.databinding.ActivityIntroSliderBinding
import com.velmera.robiscreen.modules.intro.adapter.IntroSliderAdapter
import com.velmera.robiscreen.modules.intro.repository.AppIntroRepository
import com.velmera.robiscreen.modules.intro.viewmodel.AppIntroViewModel
import com.velmera.robiscreen.modules.intro.viewmodel.IntroViewModelFactory

class MyIntroSliderActivity : AppCompatActivity() {

    lateinit var binding: ActivityIntroSliderBinding
    private lateinit var appIntroViewModel: AppIntroViewModel
    private var mAdapter: IntroSliderAdapter? = null
    private lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature is requested before setContentView below, because window features
        // cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = ActivityIntroSliderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val repository = AppIntroRepository(application)
        val factory = IntroViewModelFactory(repository)

        // The provider scopes the view model to this activity, so it survives configuration
        // changes and the factory is used only when no instance exists yet.
        appIntroViewModel = ViewModelProvider(this, factory)[AppIntroViewModel::class.java]

        sessionManager = SessionManager(this@MyIntroSliderActivity)


        // Observed with this activity as lifecycle owner, so lists arrive only while it is at
        // least started. Each list replaces the adapter and adds its dots.
        appIntroViewModel.data.observe(this) {
            mAdapter = IntroSliderAdapter(it, "intro")
            binding.viewPager.adapter = mAdapter
            setupIndicators()
            // Matches page 0, the page a newly set adapter shows.
            setCurrentIndicator(0)
        }



        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentIndicator(position)
            }
        })

        binding.actionButton.setOnClickListener {
            // With 3 slides on page 1, 1 + 1 = 2 < 3, so the pager moves to page 2. On page 2, 3
            // is not below 3, so the intro ends.
            if (binding.viewPager.currentItem + 1 < mAdapter!!.itemCount) {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            } else {
                goToAnotherActivity()
            }
        }
        binding.skipBtn.setOnClickListener{
            goToAnotherActivity()
        }

    }

    /**
     * finish() removes this screen from the back stack, so Back from MainActivity does not return
     * to the slides.
     */
    private fun goToAnotherActivity() {
        sessionManager.setFirstTimeLaunch(false)
        val intent = Intent(this@MyIntroSliderActivity, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun setupIndicators() {
        // Makes one ImageView per adapter item, each starting inactive. setCurrentIndicator finds
        // them by child index, so they are added in page order.
        val indicators = arrayOfNulls<ImageView>(mAdapter!!.itemCount)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes raw pixels, not dp, and every dot shares this one params object.
        layoutParams.setMargins(8, 0, 8, 0)
        for (i in indicators.indices) {
            indicators[i] = ImageView(applicationContext)
            indicators[i]!!.setImageDrawable(
                ContextCompat.getDrawable(
                    applicationContext, R.drawable.indicator_inactive
                )
            )
            indicators[i]!!.layoutParams = layoutParams
            binding.indicatorLayout!!.addView(indicators[i])
        }
    }

    /**
     * Gives only the child at index the active drawable. The label becomes Start on the last page,
     * for example index 3 of 4 slides, and Next on any other page.
     */
    private fun setCurrentIndicator(index: Int) {
        val childCount: Int = binding.indicatorLayout!!.childCount
        for (i in 0 until childCount) {
            val imageView = binding.indicatorLayout[i] as ImageView
            if (i == index) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext, R.drawable.indicator_active
                    )
                )
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext, R.drawable.indicator_inactive
                    )
                )
            }
        }
        if (index == mAdapter!!.itemCount - 1) {
            binding.actionButton.text = "Start"
        } else {
            binding.actionButton.text = "Next"
        }
    }


}
