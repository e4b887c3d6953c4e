/*
 * Shows one notification in full. Its title, timestamp, body, image URL, link and button label all
 * arrive as string extras of the starting intent, and onCreate binds them into the inflated
 * layout. The more button opens the link through an ACTION_VIEW intent. The exit button and the
 * back key both leave this screen and then start the parent activity that NavUtils resolves.
 */
package com.velmera.robiscreen.modules.notification.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.databinding.ActivityNotificationDetailBinding

class NotificationDetailActivity : AppCompatActivity() {

    lateinit var binding: ActivityNotificationDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val title = intent.getStringExtra("title")
        val timestamp = intent.getStringExtra("timestamp")
        val body = intent.getStringExtra("description")
        val featureImg = intent.getStringExtra("image")
        val appUrl = intent.getStringExtra("url")
        val btnTxt = intent.getStringExtra("buttonText")

        // Glide shows no_img while the image loads and also when the load fails.
        Glide.with(this)
            .load(featureImg)
            .placeholder(R.drawable.no_img)
            .error(R.drawable.no_img)
            .into(binding.featureGraphics)
        binding.header.setText(title)
        binding.timeStamp.setText(timestamp)
        binding.body.setText(body)
        binding.moreBtn.setText(btnTxt)

        binding.moreBtn.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appUrl))
            startActivity(intent)
        }

        binding.exitAppBtn.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // getParentActivityIntent builds an intent for the parent activity declared for this
        // activity, and it is started only after the default back handling has run.
        val upIntent = NavUtils.getParentActivityIntent(this@NotificationDetailActivity)
        startActivity(upIntent)
    }
}
