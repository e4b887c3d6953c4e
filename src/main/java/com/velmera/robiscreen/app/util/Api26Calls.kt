/*
 * Wraps Android calls that exist only from API level 26: building a NotificationChannel and
 * registering a receiver on a PlayerActivity with flags. Callers must reach these static methods
 * only on API 26 or later.
 */
package com.velmera.robiscreen.app.util

import android.app.NotificationChannel
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

import com.velmera.robiscreen.modules.contentdetail.view.PlayerActivity

object Api26Calls {
    @JvmStatic
    fun newNotificationChannel(id: String, name: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun registerReceiver(playerActivity: PlayerActivity, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent? {
        return playerActivity.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    @JvmStatic
    fun doNothing() {
    }
}
