package com.velmera.robiscreen.example

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velmera.robiscreen.modules.splash.view.SplashActivity
import com.velmera.standin.ApiStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/**
 * Does the part of Android that Robolectric leaves to the caller: gives the device a network or
 * none, starts the activities that the app asks for, lets time pass, and reads the screen.
 */
object Host {

    /** The API stand-in, started once per run on a free port with a fresh state file. */
    val standIn: ApiStandIn by lazy {
        val state = Files.createTempFile("standin-state", ".json").also { Files.delete(it) }
        ApiStandIn.start(0, Paths.get("stubs/server/data"), state).also {
            System.setProperty("robiscreen.api.url", it.apiUrl())
            System.setProperty("robiscreen.msisdn.url", it.lookupUrl())
        }
    }

    /** Wi-Fi on (the default here) or no network at all. */
    fun setNetwork(online: Boolean) {
        val context = RuntimeEnvironment.getApplication()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).setActiveNetworkInfo(if (online) cm.activeNetworkInfo else null)
    }

    /** Launches the launcher activity, lets the splash delay pass and starts what it opens. */
    fun startApp(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        return follow(splash)!!
    }

    /** Starts the activity that [from] asked for last, as Android would; null if none. */
    fun follow(from: Activity): Activity? {
        val intent = shadowOf(from).nextStartedActivity ?: return null
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val next = Robolectric.buildActivity(cls, intent).setup().get()
        settle()
        return next
    }

    /** Runs the main looper while real time passes, so network answers reach the app. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        } while (System.currentTimeMillis() < end)
    }

    /** What the screen shows: the activity, its visible texts, lists and bottom bar. */
    fun screen(activity: Activity): String {
        val out = StringBuilder("Activity: ${activity.javaClass.simpleName}\n")
        dump(activity.window.decorView, out, "  ")
        return out.toString()
    }

    private fun dump(view: View, out: StringBuilder, indent: String) {
        if (!view.isShown) return
        when (view) {
            is BottomNavigationView -> {
                val menu = view.menu
                out.append(indent).append("[bottom bar] ")
                    .append((0 until menu.size()).joinToString(" / ") { menu.getItem(it).title })
                    .append('\n')
                return
            }
            is TextView -> if (view.text.isNotBlank()) out.append(indent).append(view.text).append('\n')
            is RecyclerView -> out.append(indent).append("[list, ${view.adapter?.itemCount ?: 0} items]\n")
            is ViewPager -> out.append(indent).append("[slider, ${view.adapter?.count ?: 0} slides]\n")
        }
        if (view is ViewGroup) {
            val inner = if (view is RecyclerView) "$indent  " else indent
            for (i in 0 until view.childCount) dump(view.getChildAt(i), out, inner)
        }
    }
}
