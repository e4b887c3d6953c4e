/*
 * Robolectric tests that drive the More tab of MainActivity and the screens it leads to: info
 * pages, feedback, the account history, the rate dialog, the notification detail and the intro
 * slider. Each test seeds users through logIn, which writes both the users map of Host.standIn and
 * the device SessionManager. It then builds activities with Robolectric and checks the next
 * started intent through started(), the visible texts through texts() or dialogTexts(), or the
 * latest toast. Host.settle is called after every action whose outcome the following assertions
 * read.
 */
package com.velmera.robiscreen

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.velmera.robiscreen.app.MainActivity
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.example.Host
import com.velmera.robiscreen.modules.feedback.view.FeedBackActivity
import com.velmera.robiscreen.modules.info.view.InfoActivity
import com.velmera.robiscreen.modules.intro.view.MyIntroSliderActivity
import com.velmera.robiscreen.modules.notification.view.NotificationDetailActivity
import com.velmera.robiscreen.modules.subscription.history.view.MyAccountActivity
import com.velmera.standin.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files
import java.nio.file.Paths

/** Issue 7: More tab, info pages, feedback, my account, rate the app, notification detail, intro. */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    /**
     * A getter rather than a stored value, so each use reads Host.standIn again.
     */
    private val s get() = Host.standIn
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun online() {
        // Every test starts with the network on; a test that needs it off switches it itself, as
        // feedbackChecksNetworkLoginAndLength does.
        Host.standIn
        Host.setNetwork(true)
    }

    /** A registered user (paid only when pack is given), logged in on this device. */
    private fun logIn(msisdn: String, pack: String = State.NO_PACK): State.User {
        // The same password is given to the server user and to the session below, so a login by
        // the app with the session's credentials matches the registered user.
        val user = State.User().apply { this.msisdn = msisdn; password = "135790"; cc = "BD"; packCode = pack }
        // The users map is changed while holding the state object's monitor, the same lock the
        // other tests take before touching state; save() follows outside the lock.
        synchronized(s.state()) { s.users()[msisdn] = user }
        s.save()
        // The device side of the login: after this a newly built MainActivity shows the number
        // instead of Guest, as the first test checks.
        SessionManager(app).apply { phone = msisdn; password = "135790" }
        return user
    }

    private fun moreTab(): Activity {
        // setup() takes the activity through create, start and resume; the settle calls before and
        // after the click come before the caller looks up views of the More tab.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.settle()
        main.findViewById<View>(R.id.navigation_more).performClick()
        Host.settle(300)
        // Returns the MainActivity itself, since the More tab's views are found through the
        // activity.
        return main
    }

    /**
     * Shorthands for the tests; both throw if the id is not in the current layout, because
     * findViewById then returns null.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** The activity [a] started last, as "Class key=value ..." with the extras sorted. */
    private fun started(a: Activity): String {
        // nextStartedActivity takes the intent off Robolectric's queue, so each call reports the
        // next start; it is null when nothing was started, and the line below then throws.
        val i = shadowOf(a).nextStartedActivity
        // Keys are sorted so the string does not depend on bundle order; an intent with the single
        // extra type=login gives " type=login", and one with no extras gives "".
        val extras = i.extras?.keySet()?.sorted()?.joinToString("") { " $it=${i.extras!!.get(it)}" } ?: ""
        // Only the simple class name is kept, so the login intent becomes "AuthActivity
        // type=login", the form the rows maps use.
        return i.component!!.className.substringAfterLast('.') + extras
    }

    /**
     * Collects non-blank texts depth-first in child order, so expected lists follow layout order;
     * isShown is false whenever an ancestor is hidden, which drops a hidden subtree, and Buttons
     * count as TextViews.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * getLatestDialog is null when no dialog was shown, which fails the !!; a dialog that was
     * shown and then dismissed fails the isShowing check instead.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()!!.let { assertTrue(it.isShowing); texts(it.window!!.decorView) }

    @Test
    fun moreTabShowsGuestOrUserHeaderAndEachRowOpensItsScreen() {
        val guest = moreTab()
        assertEquals("Guest", guest.text(R.id.msisdnTv))
        assertEquals("Login/Register for best experience", guest.text(R.id.msisdnTextTv))
        // Rows meant only for a logged-in user must not be shown to a guest.
        for (id in listOf(R.id.logoutTV, R.id.myAccountTV, R.id.myListTV, R.id.loginDividerView))
            assertFalse(guest.findViewById<View>(id).isShown)
        // Each row id maps to the started() string its click must produce; for a guest the profile
        // row leads to login.
        val rows = mapOf(
            R.id.profileLayout to "AuthActivity type=login", R.id.subscriptionTV to "SubActivity",
            R.id.feedbackTV to "FeedBackActivity", R.id.versionTV to "InfoActivity title=Version type=info",
            R.id.helpTV to "InfoActivity title=Help type=help", R.id.licenseTV to "InfoActivity title=License type=license",
            R.id.privacyTV to "InfoActivity title=Privacy Policy type=privacy")
        // Each click is checked at once, since started() consumes the intent that click queued.
        for ((id, screen) in rows) {
            guest.click(id)
            assertEquals(screen, started(guest))
        }

        // A new MainActivity is built after logIn, so it starts with the session already holding
        // the user.
        logIn("8801811700001")
        val user = moreTab()
        assertEquals("8801811700001", user.text(R.id.msisdnTv))
        assertEquals("Subscribe to enjoy more videos", user.text(R.id.msisdnTextTv))
        // For a logged-in user the profile row leads to the packages screen instead of login.
        val userRows = mapOf(R.id.profileLayout to "SubActivity", R.id.myListTV to "MyListActivity", R.id.myAccountTV to "MyAccountActivity")
        for ((id, screen) in userRows) {
            user.click(id)
            assertEquals(screen, started(user))
        }
        // Logout only asks first: the dialog shows the question and a single visible Logout
        // button.
        user.click(R.id.logoutTV)
        Host.settle(300)
        assertEquals(listOf("Are you sure to log out?", "Logout"), dialogTexts())
    }

    /**
     * Opens InfoActivity with the same type and title extras the More rows send, then settles with
     * a longer wait than the taps elsewhere, since the page text has to come back from the server.
     */
    private fun info(type: String, title: String): Activity {
        val intent = Intent(app, InfoActivity::class.java).putExtra("type", type).putExtra("title", title)
        return Robolectric.buildActivity(InfoActivity::class.java, intent).setup().get().also { Host.settle(800) }
    }

    @Test
    fun infoPagesShowDeviceDetailsOrTheStandInsPagesOrTheError() {
        // Type info is filled on the device from android.os.Build and the app's version name, with
        // no server page.
        val version = info("info", "Version")
        assertEquals(listOf("Version", "Brand: " + Build.MANUFACTURER, "Model: " + Build.MODEL,
            "OS API: ${Build.VERSION.SDK_INT}, OS Version: ${Build.VERSION.RELEASE}", "Current app version: 1.0"),
            texts(version.window.decorView))

        // For each type the expected text is stubs/server/data/info/<type>.html, read relative to
        // the working directory and rendered with Html.fromHtml; the spinner must be hidden once
        // the page is shown.
        for ((type, title) in listOf("help" to "Help", "license" to "License", "privacy" to "Privacy Policy")) {
            val page = info(type, title)
            val html = String(Files.readAllBytes(Paths.get("stubs/server/data/info/$type.html")))
            assertEquals(title, page.text(R.id.pageTitle))
            assertEquals(Html.fromHtml(html).toString(), page.text(R.id.tv_info))
            assertFalse(page.findViewById<View>(R.id.progressBarMain).isShown)
        }

        // A type the server has no page for must end on the error view with the spinner hidden.
        val missing = info("terms", "Terms")
        assertTrue(missing.findViewById<View>(R.id.error_tv).isShown)
        assertFalse(missing.findViewById<View>(R.id.progressBarMain).isShown)
    }

    /**
     * Builds FeedBackActivity directly, types the message and taps send; callers tell success from
     * refusal by isFinishing and the latest toast.
     */
    private fun feedback(message: String): Activity {
        val screen = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        screen.findViewById<TextView>(R.id.feedbackET).text = message
        screen.click(R.id.sendBTN)
        Host.settle(800)
        return screen
    }

    @Test
    fun feedbackReachesTheStandInAndThanks() {
        // Goes through the More row and Host.follow, so the row and the screen it opens are tested
        // together.
        logIn("8801811700002")
        val more = moreTab()
        more.click(R.id.feedbackTV)
        val screen = Host.follow(more)!!
        screen.findViewById<TextView>(R.id.feedbackET).text = "Videos start quickly, thank you"
        screen.click(R.id.sendBTN)
        Host.settle(800)

        assertTrue(screen is FeedBackActivity)
        // The message must arrive in the server's feedback list under this number, which shows the
        // send used the session's msisdn.
        assertTrue(s.state().feedback.any { it.msisdn == "8801811700002" && it.message == "Videos start quickly, thank you" })
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast())
        // Success closes the screen; each refusal in the next test leaves it open.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun feedbackChecksNetworkLoginAndLength() {
        // The checks run in order: with the network off and nobody logged in, the toast names the
        // connection, not the login.
        Host.setNetwork(false)
        assertFalse(feedback("A message long enough").isFinishing)
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())

        Host.setNetwork(true)
        assertFalse(feedback("A message long enough").isFinishing)
        assertEquals("You are not logged in", ShadowToast.getTextOfLatestToast())

        logIn("8801811700003")
        // Ten characters are rejected as too short and nothing is stored for this number; the 21
        // characters of "A message long enough" pass the length check.
        assertFalse(feedback("0123456789").isFinishing)
        assertEquals("Message is too short", ShadowToast.getTextOfLatestToast())
        assertTrue(s.state().feedback.none { it.msisdn == "8801811700003" })
    }

    @Test
    fun unreachableOrFailingServerNeitherCrashesInfoNorThanksForFeedback() {
        // With the server unreachable the help page must load without any crash, and feedback
        // still closes the screen but toasts the generic error instead of thanks.
        withServerUnreachable {
            logIn("8801811700004")
            assertEquals(emptyList<Throwable>(), crashesDuring { info("help", "Help") })

            assertTrue(feedback("A message long enough").isFinishing)
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        }
        withServerErrors {
            // The toast is reset so the assertion below cannot pass on the toast left by the
            // unreachable case.
            ShadowToast.reset()
            assertTrue(feedback("A message long enough").isFinishing)
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun myAccountShowsPackAndHistoryFromTheStandIn() {
        // RS_DAILY on the server user is what the account screen turns into its active-pack line.
        val user = logIn("8801811700005", pack = "RS_DAILY")
        synchronized(s.state()) {
            // Entries are added newest first and the list keeps that order; the second has an
            // empty pack and amount, so its row shows the purpose as title and ৳00.00 as amount.
            user.history.add(State.LogEntry().apply { datetime = "2024-05-02 09:00:00"; purpose = "Subscribed"; pack = "Robi Screen daily"; amount = "2.44" })
            user.history.add(State.LogEntry().apply { datetime = "2024-05-01 08:00:00"; purpose = "Unsubscribed"; pack = ""; amount = "" })
        }
        s.save()
        val more = moreTab()
        // A paid user gets no subscribe prompt under the number.
        assertFalse(more.findViewById<View>(R.id.msisdnTextTv).isShown)
        more.click(R.id.myAccountTV)
        val account = Host.follow(more)!!

        assertTrue(account is MyAccountActivity)
        assertEquals("Active pack: Robi Screen daily (BDT 2.44, 1 day)", account.text(R.id.packSubTv))
        // Each row gives title, datetime and amount; the title is the pack name when there is one,
        // otherwise the purpose.
        assertEquals(listOf("Robi Screen daily", "2024-05-02 09:00:00", "৳2.44", "Unsubscribed", "2024-05-01 08:00:00", "৳00.00"),
            texts(account.findViewById<RecyclerView>(R.id.recyclerView)))
    }

    @Test
    fun rateAppFallsBackToItsOwnDialogWhichOpensTheStore() {
        val main = moreTab()
        main.click(R.id.rateusTV)
        Host.settle(500)
        val message = main.getString(R.string.rate_app_message)
        assertEquals(listOf("Rate this app", message, "No, thanks", "Rate now"), dialogTexts())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle(300)
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.velmera.robiscreen", store.dataString)

        // The drawer entry opens the same dialog with an extra Later button that the More row's
        // dialog lacks.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_rateus, 0)
        Host.settle(500)
        assertEquals(listOf("Rate this app", message, "Later", "No, thanks", "Rate now"), dialogTexts())
    }

    @Test
    fun rateAppWithoutAStoreAppOrAfterLeavingTheTabDoesNotCrash() {
        val main = moreTab()
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so the positive button must cope with that and still dismiss the dialog.
        shadowOf(app).checkActivities(true) // no app here opens market:// links
        main.click(R.id.rateusTV)
        Host.settle(500)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle(300)
        assertFalse(dialog.isShowing)

        // A second request, left for the Home tab before it completes, must not show a new dialog,
        // so the latest dialog is still the first one.
        main.click(R.id.rateusTV)
        main.findViewById<View>(R.id.navigation_home).performClick() // before the review request completes
        (main as AppCompatActivity).supportFragmentManager.executePendingTransactions()
        Host.settle(500)
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun notificationDetailShowsItsExtrasAndLeadsOn() {
        // image points at the server's baseUrl so the picture can be fetched; url and buttonText
        // feed the more button.
        val intent = Intent(app, NotificationDetailActivity::class.java).putExtra("title", "New season")
            .putExtra("timestamp", "2024-05-01 10:00").putExtra("description", "All episodes are out")
            .putExtra("image", s.baseUrl() + "/images/1.png").putExtra("url", "https://example.org/season")
            .putExtra("buttonText", "Watch now")
        val screen = Robolectric.buildActivity(NotificationDetailActivity::class.java, intent).setup().get()
        Host.settle(500)
        // The image has no text, so the visible texts are title, timestamp, description and button
        // label, in layout order.
        assertEquals(listOf("New season", "2024-05-01 10:00", "All episodes are out", "Watch now"), texts(screen.window.decorView))

        // moreBtn opens url through ACTION_VIEW; exitAppBtn then finishes the screen and starts
        // MainActivity.
        screen.click(R.id.moreBtn)
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://example.org/season", open.dataString)

        screen.click(R.id.exitAppBtn)
        assertTrue(screen.isFinishing)
        assertEquals("MainActivity", started(screen))
    }

    @Test
    fun introSlidesThenOpensMainWithFirstLaunchCleared() {
        val intro = Robolectric.buildActivity(MyIntroSliderActivity::class.java).setup().get()
        Host.settle(300)
        val pager = intro.findViewById<ViewPager2>(R.id.viewPager)
        // Four slides, with one indicator child for each.
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(4, intro.findViewById<ViewGroup>(R.id.indicatorLayout).childCount)
        assertEquals(listOf("Skip", "Title 1", "Sub title 1", "Next"), texts(intro.window.decorView))

        // Three taps move from slide 0 to slide 3, the last one, where the label turns to Start;
        // the fourth tap leaves for MainActivity.
        repeat(3) { intro.click(R.id.actionButton) }
        assertEquals(3, pager.currentItem)
        assertEquals("Start", intro.text(R.id.actionButton))
        intro.click(R.id.actionButton)
        assertEquals("MainActivity", started(intro))
        assertTrue(intro.isFinishing)
        // Finishing the intro clears the first-launch flag, so a new SessionManager reads false.
        assertFalse(SessionManager(app).isFirstTimeLaunch())

        // The flag is set back to true to show that Skip clears it as well.
        SessionManager(app).setFirstTimeLaunch(true)
        val again = Robolectric.buildActivity(MyIntroSliderActivity::class.java).setup().get()
        again.click(R.id.skipBtn)
        assertEquals("MainActivity", started(again))
        assertFalse(SessionManager(app).isFirstTimeLaunch())
    }
}
