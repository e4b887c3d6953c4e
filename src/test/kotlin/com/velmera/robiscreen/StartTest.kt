/*
 * Robolectric checks that the app starts into MainActivity with HomeFragment and three bottom
 * tabs, and that two back presses on the home tab exit, also after the activity has been
 * recreated.
 */
package com.velmera.robiscreen

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velmera.robiscreen.app.MainActivity
import com.velmera.robiscreen.example.Host
import com.velmera.robiscreen.modules.home.view.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashOpensMainActivityWithTheHomeTab() {
        Host.standIn
        Host.setNetwork(true)
        val activity = Host.startApp() as AppCompatActivity

        assertTrue(activity is MainActivity)
        // R.id.frameLayout is the container the home fragment has to be in.
        val home = activity.supportFragmentManager.findFragmentById(R.id.frameLayout)
        assertTrue(home is HomeFragment)
        val menu = activity.findViewById<BottomNavigationView>(R.id.mainNavView).menu
        assertEquals(listOf("Home", "Explore", "More"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun backTwiceOnHomeExitsAlsoAfterTheScreenTurned() {
        Host.standIn
        Host.setNetwork(true)
        val ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.settle()
        ctl.recreate() // as a rotation does
        Host.settle()
        // The first back press only shows the toast; the second one right after it finishes the
        // activity.
        ctl.get().onBackPressed()
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast())
        ctl.get().onBackPressed()
        assertTrue(ctl.get().isFinishing)
    }
}
