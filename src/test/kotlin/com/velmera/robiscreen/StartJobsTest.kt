/*
 * Robolectric tests of what the app does at start and on resume: storing the number lookup in
 * SessionManager, the no-network screen, logging in again, update dialogs driven by server config
 * and by Firebase Remote Config, and sending the push token. Tests change values on Host.standIn,
 * such as the lookup number and config keys, and put them back in finally blocks so later tests
 * see the original values. Results are read back through the session getter, and loops with a
 * deadline poll around Host.settle for results that need more than one settle.
 */
package com.velmera.robiscreen

import android.app.Activity
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velmera.robiscreen.app.MainActivity
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.example.Host
import com.velmera.robiscreen.modules.exception.view.NoInternetActivity
import com.velmera.standin.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 3: the start-up jobs (splash, no network, re-login on resume, update prompts, push token). */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val s get() = Host.standIn
    /**
     * A getter that builds a new SessionManager on each use, so the test keeps no copy of stored
     * values.
     */
    private val session get() = SessionManager(RuntimeEnvironment.getApplication())

    @Before
    fun online() {
        Host.standIn
        Host.setNetwork(true)
    }

    private fun launchMain(): Activity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Host.settle() }

    /** The latest dialog, showing, as its visible texts; and whether it can be cancelled. */
    private fun dialog(): Pair<List<String>, Boolean> {
        // Unlike texts in MoreScreensTest this walk does not stop at hidden parents; isShown on
        // each TextView already covers its ancestors.
        val d = ShadowDialog.getLatestDialog()!!
        assertTrue(d.isShowing)
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(d.window!!.decorView)
        // isCancelable tells the forced update dialog (false) from the optional one (true).
        return texts to shadowOf(d).isCancelable
    }

    private fun startWithLookup(msisdn: String): Activity {
        // The lookup number holds only for this start and is cleared in finally even if startApp
        // throws, so later starts see no number.
        s.setLookupMsisdn(msisdn)
        try {
            return Host.startApp()
        } finally {
            s.setLookupMsisdn("")
        }
    }

    @Test
    fun startStoresWhatTheLookupFindsAndOpensMain() {
        val main = startWithLookup("8801811300001")

        assertTrue(main is MainActivity)
        // A found number stores isMsisdn "yes", the number, country BD and the server's lookup
        // URL.
        assertEquals("yes", session.isMsisdn)
        assertEquals("8801811300001", session.phone)
        assertEquals("BD", session.countryCode)
        assertEquals(s.baseUrl() + "/msisdn/hlr", session.hlrurl)
    }

    @Test
    fun lookupWithoutNumberStoresNoAndMalaysianNumberStoresMy() {
        // An empty lookup stores "no" and an empty phone, with BD as country; a +60 number gives
        // "yes" and MY.
        startWithLookup("")
        assertEquals("no", session.isMsisdn)
        assertEquals("", session.phone)
        assertEquals("BD", session.countryCode)

        startWithLookup("+60123456789")
        assertEquals("yes", session.isMsisdn)
        assertEquals("MY", session.countryCode)
    }

    @Test
    fun startWithoutNetworkOpensNoInternetScreen() {
        // With the network off, start ends on NoInternetActivity; Try again while still offline
        // only shows a snackbar and starts nothing.
        Host.setNetwork(false)
        val screen = Host.startApp()
        assertTrue(screen is NoInternetActivity)

        screen.findViewById<View>(R.id.tryAgainButton).performClick()
        Host.settle(300)
        val snackbar = screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Please connect your device with internet", snackbar.text.toString())
        assertNull(shadowOf(screen).nextStartedActivity)

        // Once online, the same button starts MainActivity and closes the no-network screen.
        Host.setNetwork(true)
        screen.findViewById<View>(R.id.tryAgainButton).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)

        // A separate instance checks that the exit button finishes it.
        val again = Robolectric.buildActivity(NoInternetActivity::class.java).setup().get()
        again.findViewById<View>(R.id.exitAppBtn).performClick()
        assertTrue(again.isFinishing)
    }

    /** A user registered at the stand-in whose number and password the session holds. */
    private fun signIn(number: String, pass: String) {
        // Registers the user at the server and stores the same credentials in the session.
        synchronized(s.state()) {
            s.users()[number] = State.User().apply { msisdn = number; password = pass; cc = "BD" }
        }
        s.save()
        session.phone = number
        session.password = pass
    }

    /**
     * True only when the session's current login token is among the tokens of a session of this
     * user that is not displaced.
     */
    private fun tokenIsOpenSessionOf(msisdn: String) =
        s.users()[msisdn]!!.sessions.values.any { !it.displaced && session.loginToken in it.tokens }

    @Test
    fun resumeLogsGuestUserAndLookedUpNumberInAgain() {
        // Without credentials the login on resume fails and leaves the token empty.
        launchMain()
        assertEquals("fail", session.resultStatus)
        assertEquals("", session.loginToken)

        signIn("8801811300010", "246810")
        launchMain()
        assertEquals("success", session.resultStatus)
        assertTrue(tokenIsOpenSessionOf("8801811300010"))

        // A looked-up number with an empty password still logs in, and the auth icon is hidden
        // afterwards.
        s.setLookupMsisdn("8801811300011")
        try {
            session.setMsisdn("yes")
            session.phone = "8801811300011"
            session.password = ""
            val main = launchMain()
            assertEquals("success", session.resultStatus)
            assertTrue(tokenIsOpenSessionOf("8801811300011"))
            assertFalse(main.findViewById<View>(R.id.ivUserAuth).isShown)
        } finally {
            s.setLookupMsisdn("")
        }
    }

    @Test
    fun higherServerVersionShowsUpdateDialogForcedOrNot() {
        // setConfig returns the value it replaced; these are kept so finally can restore all three
        // keys.
        val version = s.setConfig("currentversion", 2)
        val enforce = s.setConfig("enforce", 1)
        val text = s.setConfig("enforcetext", "Please update to go on watching")
        try {
            // currentversion 2 with enforce 1 gives a dialog with only Update that cannot be
            // cancelled.
            launchMain()
            assertEquals(listOf("Update required", "Please update to go on watching", "Update") to false, dialog())

            // enforce 0 adds Cancel and makes the dialog cancelable.
            s.setConfig("enforce", 0)
            launchMain()
            assertEquals(listOf("Update available", "Please update to go on watching", "Cancel", "Update") to true, dialog())

            // With currentversion 1 no dialog is shown, so the count of shown dialogs stays the
            // same.
            s.setConfig("currentversion", 1)
            val shown = ShadowDialog.getShownDialogs().size
            launchMain()
            assertEquals(shown, ShadowDialog.getShownDialogs().size)
        } finally {
            s.setConfig("currentversion", version)
            s.setConfig("enforce", enforce)
            s.setConfig("enforcetext", text)
        }
    }

    private fun awaitDefault(rc: FirebaseRemoteConfig, key: String, value: String) {
        // Polls for up to ten seconds, since setDefaultsAsync completes asynchronously; the final
        // assert reports the value if the deadline passes first.
        val end = System.currentTimeMillis() + 10_000
        while (rc.getString(key) != value && System.currentTimeMillis() < end) Host.settle(50)
        assertEquals(value, rc.getString(key))
    }

    @Test
    fun remoteConfigDefaultsDecideTheUpdatePrompt() {
        val rc = FirebaseRemoteConfig.getInstance()
        // The bundled defaults name 1.0, the app's own version, so no dialog appears.
        awaitDefault(rc, "latest_version_name", "1.0")
        launchMain()
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        try {
            // latest_version_name 1.1 with force_update 1 gives the forced dialog with the app's
            // update message.
            rc.setDefaultsAsync(mapOf("latest_version_name" to "1.1", "force_update" to 1L))
            awaitDefault(rc, "latest_version_name", "1.1")
            val main = launchMain()
            val message = main.getString(R.string.dialog_update_available_message)
            assertEquals(listOf("Update required", message, "Update") to false, dialog())
        } finally {
            // Puts the bundled XML defaults back and waits for them, so later tests read 1.0
            // again.
            rc.setDefaultsAsync(R.xml.remote_config_defaults)
            awaitDefault(rc, "latest_version_name", "1.0")
        }
    }

    @Test
    fun startSendsThisInstallsPushTokenOnce() {
        signIn("8801811300020", "135790")
        val device = "5f3a9c01d2e4b687"
        // A fixed ANDROID_ID, so the sent token can be found by deviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, device)
        launchMain()
        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 seconds until the session marks the token as sent.
        while (session.firebaseDeviceidIsSend != "yes" && System.currentTimeMillis() < end) Host.settle(100)

        assertEquals("yes", session.firebaseDeviceidIsSend)
        val sent = s.state().pushTokens.single { it.deviceId == device }
        // The record holds platform android, the logged-in number, the current FCM token, and
        // Build brand and model.
        assertEquals(listOf("android", "8801811300020", FirebaseMessaging.getInstance().token.result, Build.BRAND, Build.MODEL),
            listOf(sent.platform, sent.msisdn, sent.token, sent.brand, sent.model))

        // After a second start the same record object is still the only one for this device, so
        // the token was not sent again.
        launchMain()
        Host.settle(500)
        assertSame(sent, s.state().pushTokens.single { it.deviceId == device })
    }
}
