/*
 * Drives PlayerActivity, MyListActivity and three list adapters under Robolectric as a user would,
 * and checks what they show and what reaches the server behind Host.standIn. Most tests plant a
 * user straight into Host.standIn's state and write the same phone and password into
 * SessionManager, so the app signs in as that user. Screens are reached in one of two ways:
 * tapping visible text on the app Host.startApp returns and following the activity it starts, or
 * building PlayerActivity directly with the "cc" and "ct" extras. Host.settle lets pending work
 * finish, while watch advances the main looper as real time passes, so playback and timers move
 * on.
 */
package com.velmera.robiscreen.player

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Looper
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.PopupBottomSheetFragment
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.app.network.response.dramaSerial.Episodelist
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.databinding.ActivityPlayerBinding
import com.velmera.robiscreen.example.Host
import com.velmera.robiscreen.modules.contentdetail.adapter.EpisodeItemAdapter
import com.velmera.robiscreen.modules.contentdetail.adapter.SimilarItemAdapter
import com.velmera.robiscreen.modules.contentdetail.model.ContentDetails
import com.velmera.robiscreen.modules.contentdetail.repository.ContentDetailRepository
import com.velmera.robiscreen.modules.contentdetail.view.PlayerActivity
import com.velmera.robiscreen.modules.contentdetail.viewmodel.ContentDetailViewModel
import com.velmera.robiscreen.modules.mylist.adapter.MyListAdapter
import com.velmera.robiscreen.modules.mylist.view.MyListActivity
import com.velmera.robiscreen.modules.subscription.subscribe.view.SubActivity
import com.velmera.standin.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** PlayerActivity and My List, run as a user would against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    /**
     * A getter rather than a stored value, so each read returns the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The API URL with its trailing "/api/" cut off; media and share links are built on this base,
     * so media("1001", "full") is this base plus "/media/1001/full.m3u8".
     */
    private val api get() = Host.standIn.apiUrl().removeSuffix("/api/")

    @Before
    fun online() {
        // The bare reference evaluates Host.standIn before the network is switched on, so whatever
        // its getter does happens first.
        Host.standIn
        // JUnit runs this before every test, so each one starts with the network on.
        Host.setNetwork(true)
    }

    /** A registered user, signed in on this device (the phone and password the app stores). */
    private fun signIn(msisdn: String): State.User {
        // The same password is written to SessionManager below, so the login the app sends matches
        // the stored user.
        val user = State.User().apply { this.msisdn = msisdn; password = "246810"; cc = "BD" }
        // The map is changed while holding the state object's monitor, as every write to this
        // state in these tests is.
        synchronized(Host.standIn.state()) { Host.standIn.users()[msisdn] = user }
        Host.standIn.save()
        // A distinct ANDROID_ID per number gives each user its own device id; a login sent with
        // any other deviceId counts as a second device.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-$msisdn")
        SessionManager(app).apply { phone = msisdn; password = "246810" }
        return user
    }

    /** Taps the row or card that shows [text] and starts the activity it asks for. */
    private fun tap(activity: Activity, text: String): Activity {
        // find returns null when no shown TextView has exactly this text, and Host.follow may
        // return null; both !! turn that into a test failure rather than a later error.
        click(find(activity.window.decorView, text)!!)
        return Host.follow(activity)!!
    }

    private fun click(view: View) {
        // Text views inside rows usually have no listener, so the walk climbs parents until one
        // does; if none has one, the cast of the topmost non-View parent fails.
        var v = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * Depth-first in child order, returning the first shown TextView whose whole text equals
     * [text]; hidden views and partial matches are skipped.
     */
    private fun find(root: View, text: String): TextView? {
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * setup() runs the activity through create, start and resume, and settle then lets its first
     * network loads finish before the test reads the screen.
     */
    private fun open(cc: String, ct: String): ActivityController<PlayerActivity> =
        Robolectric.buildActivity(PlayerActivity::class.java,
            Intent(app, PlayerActivity::class.java).putExtra("cc", cc).putExtra("ct", ct)).setup().also { Host.settle() }

    /**
     * Binds to the first child of the content frame, which is the layout the activity set, so the
     * binding's fields point at live views.
     */
    private fun ui(a: Activity) = ActivityPlayerBinding.bind(a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    /**
     * Null when the player has no current media item, as when playback is blocked; the !! fails
     * only if the PlayerView has no player at all.
     */
    private fun uri(a: Activity) = ui(a).playerView.player!!.currentMediaItem?.localConfiguration?.uri?.toString()
    private fun media(id: String, kind: String) = "$api/media/$id/$kind.m3u8"
    /**
     * singleOrNull gives null for zero or for several sheets, so assertNull checks that none is
     * open and !! also fails on duplicates.
     */
    private fun sheet(a: AppCompatActivity) =
        a.supportFragmentManager.fragments.filterIsInstance<PopupBottomSheetFragment>().singleOrNull()?.requireView()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * A themed parent, so rows inflated by the adapters resolve the app theme's attributes.
     */
    private fun list() = FrameLayout(ContextThemeWrapper(app, R.style.AppTheme))

    /** Lets [seconds] of real time pass while the device clock runs [speed] times as fast. */
    private fun watch(seconds: Int, speed: Int = 1) = repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L * speed))
        Thread.sleep(100)
    }

    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    fun freeItemTappedOnHomeShowsItsDetailsAndPlaysItsFullStream() {
        // Signing in before startApp means Home loads as this user.
        signIn("8801860000601")
        // The cast fails if tapping the card starts anything other than the player.
        val player = tap(Host.startApp(), "The Last Ferry") as PlayerActivity
        val ui = ui(player)
        assertEquals(listOf("The Last Ferry", "Thriller", "102 min", "Velmera Studios"),
            listOf(ui.videoTitele, ui.contentType, ui.duration, ui.productionHouse).map { it.text.toString() })
        // On the full stream the toggle offers the preview; a paid item showing its preview offers
        // "Full Video" instead.
        assertEquals("Preview", ui.playTv.text.toString())
        assertEquals(View.VISIBLE, ui.playerView.visibility)
        // A free item plays its full stream with no token query at all.
        assertEquals(media("1001", "full"), uri(player))
        assertNull(sheet(player))
        watch(1)
        // One second of looper and real time is enough for the player to load the served playlist
        // and reach READY.
        assertEquals(Player.STATE_READY, ui.playerView.player!!.playbackState)
    }

    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    fun paidItemPlaysThePreviewWithTheSubscribeSheetUntilTheUserIsSubscribed() {
        val user = signIn("8801860000602")
        var player = tap(Host.startApp(), "Monsoon Letters") as PlayerActivity
        // Without a pack the paid item loads only its preview, and the subscribe sheet stays open
        // over it.
        assertEquals(media("1002", "preview"), uri(player))
        assertEquals("Full Video", ui(player).playTv.text.toString())
        val sheet = sheet(player)!!
        assertEquals("Subscribe to watch full video", sheet.findViewById<TextView>(R.id.messageTv).text.toString())
        sheet.findViewById<View>(R.id.button).performClick()
        // The sheet's button starts SubActivity and finishes the player, so a fresh tap from Home
        // is needed below.
        assertEquals(SubActivity::class.java.name, shadowOf(player).nextStartedActivity.component!!.className)
        assertTrue(player.isFinishing)

        // Giving the user a pack code on the server side is what makes the same item play in full
        // on the next open.
        synchronized(Host.standIn.state()) { user.packCode = "RS_DAILY" }
        Host.standIn.save()
        player = tap(Host.startApp(), "Monsoon Letters") as PlayerActivity
        val full = uri(player)!!
        assertEquals(media("1002", "full"), full.substringBefore("?token="))
        // The token appended to the full URL must be one of the tokens the server keeps in this
        // user's sessions.
        assertTrue(full.substringAfter("?token=") in user.sessions.values.flatMap { it.tokens })
        assertEquals("Preview", ui(player).playTv.text.toString())
        assertNull(sheet(player))
        watch(1)
        assertEquals(Player.STATE_READY, ui(player).playerView.player!!.playbackState) // the stand-in took the token
        // Toggling to the preview drops the token; toggling back appends the login token
        // SessionManager holds on the device.
        ui(player).previewIV.performClick()
        assertEquals(media("1002", "preview"), uri(player))
        ui(player).previewIV.performClick()
        assertEquals(media("1002", "full") + "?token=" + SessionManager(app).loginToken, uri(player))
    }

    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    fun anotherDeviceSigningInBlocksPlaybackHere() {
        signIn("8801860000603")
        Host.startApp()
        // A second login for the same number from a different deviceId, posted as a raw form body,
        // acts as another phone signing in.
        val other = URL(Host.standIn.apiUrl() + "userLoginToken").openConnection() as HttpURLConnection
        other.doOutput = true
        other.outputStream.use { it.write("msisdn=8801860000603&password=246810&deviceId=other-phone".toByteArray()) }
        assertEquals(200, other.responseCode)

        val player = tap(Host.startApp(), "The Last Ferry") as PlayerActivity
        // The app stores a concurrent value of 1 after it learns of the other device, and it loads
        // nothing to play.
        assertEquals(1, SessionManager(app).concurrentValue)
        val sheet = sheet(player)!!
        assertEquals("You are signed in from another device, please sign out that device",
            sheet.findViewById<TextView>(R.id.messageTv).text.toString())
        // The sheet has no button here, so the only way forward is signing out the other device.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.button).visibility)
        assertNull(uri(player))
    }

    @Test
    fun previewButtonTogglesFreeItemsAndSendsOthersToSubscribe() {
        // No sign-in: the toggle on a free item needs no session.
        val free = open("1001", "mov").get()
        ui(free).previewIV.performClick()
        // Each pair checks the loaded URI and the toggle label in one assertion.
        assertEquals(media("1001", "preview") to "Full Video", uri(free) to ui(free).playTv.text.toString())
        ui(free).previewIV.performClick()
        assertEquals(media("1001", "full") to "Preview", uri(free) to ui(free).playTv.text.toString())

        val paid = open("1002", "mov").get()
        ui(paid).previewIV.performClick()
        assertEquals(SubActivity::class.java.name, shadowOf(paid).nextStartedActivity.component!!.className)
        // For a paid item the toggle opens SubActivity, and the player is left not set to play.
        assertFalse(ui(paid).playerView.player!!.playWhenReady)
    }

    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    fun seriesListsItsEpisodesPlaysTheFirstAndThenTheTappedOne() {
        val player = tap(Host.startApp(), "City of Rain") as PlayerActivity
        val ui = ui(player)
        // For a series, the list that holds similar items shows its episodes instead, three for
        // this title.
        assertEquals("All Episode", ui.similarContentTv.text.toString())
        assertEquals(3, ui.recyclerViewSI.adapter!!.itemCount)
        assertEquals("City of Rain - Episode 1", ui.videoTitele.text.toString())
        // The first episode, media id 2101, starts on open.
        assertEquals(media("2101", "full"), uri(player))

        // Position 2 is the third episode, id 2103; with no pack it loads that episode's preview.
        ui.recyclerViewSI.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        Host.settle()
        assertEquals("City of Rain - Episode 3", ui.videoTitele.text.toString())
        assertEquals(media("2103", "preview"), uri(player))
    }

    @Test
    fun similarItemsPageOnScrollAndOpenInThePlayer() {
        val player = open("1001", "mov").get()
        val list = ui(player).recyclerViewSI
        // The first page holds 10 items; a scroll near the end loads one more, and a further
        // scroll finds none and says so in a toast.
        assertEquals(10, list.adapter!!.itemCount)
        list.scrollBy(0, 400)
        Host.settle()
        assertEquals(11, list.adapter!!.itemCount)
        list.scrollBy(0, 400)
        Host.settle()
        assertEquals("No more results.", toast())

        list.scrollToPosition(0)
        // After jumping back to the top, the extra 200 ms lets the rows lay out again before they
        // are read.
        Host.settle(200)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titleTv).text.toString() != "The Last Ferry" }
        val name = row.findViewById<TextView>(R.id.titleTv).text.toString()
        row.performClick()
        Host.settle()
        assertEquals(name, ui(player).videoTitele.text.toString())
        assertTrue(uri(player) != media("1001", "full"))
    }

    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    fun myListAddAndRemoveInThePlayerAndTheMyListScreenOpensItsItems() {
        val user = signIn("8801860000607")
        val main = Host.startApp()
        val player = tap(main, "The Last Ferry") as PlayerActivity
        // Add, remove, then add again; each waits 800 ms for the server reply, leaving the item in
        // the list for My List below.
        ui(player).mylistIV.performClick()
        Host.settle(800)
        assertEquals("Successfully added" to listOf("1001"), toast() to user.myList)
        ui(player).mylistIV.performClick()
        Host.settle(800)
        assertEquals("Successfully Removed" to listOf<String>(), toast() to user.myList)
        ui(player).mylistIV.performClick()
        Host.settle(800)
        player.onBackPressed()

        // My List is reached from the More tab of the bottom navigation on the same main activity.
        main.findViewById<BottomNavigationView>(R.id.mainNavView).selectedItemId = R.id.navigation_more
        Host.settle(500)
        main.findViewById<View>(R.id.myListTV).performClick()
        val myList = Host.follow(main) as MyListActivity
        assertEquals(1, myList.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        click(find(myList.window.decorView, "The Last Ferry")!!)
        val next = shadowOf(myList).nextStartedActivity
        // The row opens the player with the item's content code and the type "mov".
        assertEquals(PlayerActivity::class.java.name to ("1001" to "mov"),
            next.component!!.className to (next.getStringExtra("cc") to next.getStringExtra("ct")))
    }

    @Test
    fun myListScreenPagesWithoutRepeatingRows() {
        val user = signIn("8801860000608")
        // Twelve items are planted straight into the server state without save, which the next
        // screen's loads still see.
        synchronized(Host.standIn.state()) {
            user.myList.addAll(listOf("1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010", "1011", "2001"))
        }
        val myList = Robolectric.buildActivity(MyListActivity::class.java).setup().get()
        Host.settle()
        val list = myList.findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollBy(0, 300)
        Host.settle()
        list.scrollBy(0, 300)
        Host.settle()
        // Two scrolls load every page; a count of exactly 12 means no row was added twice, and the
        // toast marks the end.
        assertEquals(12, list.adapter!!.itemCount)
        assertEquals("No more results.", toast())
    }

    @Test
    fun numberTheServerDoesNotKnowIsToldListCommentAndRatingFailed() {
        SessionManager(app).apply { phone = "8801860000613"; password = "" } // as the number lookup leaves it
        val player = open("1001", "mov").get()
        val toasts = mutableListOf<String?>()
        // With an unknown number the server refuses each action, and every failure ends in a
        // toast.
        ui(player).mylistIV.performClick()
        Host.settle(800)
        toasts += toast()
        ui(player).commentIV.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.commentTextET).setText("Great film")
        dialog.findViewById<View>(R.id.sendTV).performClick()
        Host.settle(800)
        toasts += toast()
        // Setting the rating fires the rating bar's listener, which sends the rating without any
        // further tap.
        ui(player).rateBarRB.rating = 4f
        Host.settle(800)
        toasts += toast()
        // The order shows two "Try again later" replies, for the list and for the comment, and
        // then the rating's own message.
        assertEquals(listOf("Try again later", "Try again later", "Rating Failed"), toasts)
    }

    @Test
    fun detailsOfContentGoneFromTheCatalogueReportTheError() {
        var seen: Resource<List<ContentDetails>>? = null
        // The view model is used without any screen; observeForever needs no lifecycle, and the id
        // 9999 matches no content.
        ContentDetailViewModel(ContentDetailRepository(app)).fetchContents("8801860000614", "9999").observeForever { seen = it }
        Host.settle(800)
        // The cast fails if the load succeeded; on failure, Resource.Error carries the
        // HttpException, whose code is 404.
        assertEquals(404, ((seen as Resource.Error).data as HttpException).code())
    }

    @Test
    fun guestIsAskedToLogInBeforeListOrComment() {
        // An empty phone makes the app treat the user as a guest.
        SessionManager(app).apply { phone = ""; password = "" }
        val player = open("1001", "mov").get()
        ui(player).mylistIV.performClick()
        // The guest check answers at once, with no network call, so no settle is needed.
        assertEquals("Please Login First", toast())
        ui(player).commentIV.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // An empty comment is rejected before the login check, so that toast comes first.
        dialog.findViewById<View>(R.id.sendTV).performClick()
        assertEquals("Please type something to send!", toast())
        dialog.findViewById<EditText>(R.id.commentTextET).setText("Great film")
        dialog.findViewById<View>(R.id.sendTV).performClick()
        assertEquals("Please Login First", toast())
    }

    @Test
    fun shareCommentAndRating() {
        val user = signIn("8801860000610")
        val player = open("1001", "mov").get()
        ui(player).shareIv.performClick()
        val chooser = shadowOf(player).nextStartedActivity
        // The chooser wraps the ACTION_SEND intent, which carries the title as subject and the
        // watch link, built on the API base, as text.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER to Intent.ACTION_SEND, chooser.action to send.action)
        assertEquals("The Last Ferry" to "$api/watch/1001",
            send.getStringExtra(Intent.EXTRA_SUBJECT) to send.getStringExtra(Intent.EXTRA_TEXT))

        ui(player).commentIV.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.commentTextET).setText("Loved the ending")
        dialog.findViewById<View>(R.id.sendTV).performClick()
        Host.settle(800)
        // The expected text begins with a space, exactly as the app shows it.
        assertEquals(" Send successfully", toast())
        assertFalse(dialog.isShowing)
        // The comment stored last on the server must name this item, this user and the typed text.
        val comment = Host.standIn.state().comments.last()
        assertEquals(listOf("1001", user.msisdn, "Loved the ending"), listOf(comment.contentId, comment.msisdn, comment.text))

        ui(player).rateBarRB.rating = 4f
        Host.settle(800)
        assertEquals("Thanks for the rating", toast())
        assertEquals(4.0, user.ratings["1001"]!!, 0.0)
    }

    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    fun watchTimeIsPostedOnLeavingAndHomeContinuesThatItem() {
        val user = signIn("8801860000611")
        // Content 6001 of type "hle" is opened directly, since Home only offers it as a continue
        // item afterwards.
        val controller = open("6001", "hle")
        val player = controller.get()
        ui(player).previewIV.performClick()
        ui(player).previewIV.performClick() // back to the full video: three plays started so far
        controller.pause().resume()        // e.g. a glance at another app
        val start = System.currentTimeMillis()
        // 28 s of looper time pass in about 7 s of real time.
        watch(7, speed = 4)
        player.onBackPressed()
        Host.settle(800)
        val seconds = (System.currentTimeMillis() - start) / 1000
        val pos = user.positions["6001"]!!
        // playTime must stay within the real seconds that passed, while position, over 9 after
        // about 7 real seconds, follows the faster looper clock.
        assertTrue("play time ${pos.playTime} for $seconds s", pos.playTime in 5..seconds + 1)
        assertTrue(pos.position > 9)

        val home = Host.startApp()
        var card: View = find(home.window.decorView, "Morning Yoga Basics")!!
        // Climbs from the title up to the card that holds the progress bar.
        while (card.findViewById<ProgressBar>(R.id.cwProgress) == null) card = card.parent as View
        // Progress is position × 100 / 900, truncated; a position of 30 gives 3.
        assertEquals((pos.position * 100 / 900).toInt(), card.findViewById<ProgressBar>(R.id.cwProgress).progress)
    }

    @Test
    fun fullVideoPlayedAgainResumesWhereFullScreenWasLeftAndFromTheStartAfterItEnded() {
        signIn("8801860000615")
        val player = open("1001", "mov").get()
        val ui = ui(player)
        // The same player instance is kept so positions can be compared across the toggles.
        val exo = ui.playerView.player!!
        watch(6)
        ui.playerView.findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_fullscreen).performClick()
        player.onBackPressed() // back to portrait; the position at that moment is kept
        val left = exo.currentPosition // read a few ms after the activity read it, as playback goes on
        ui.previewIV.performClick()
        ui.previewIV.performClick() // the preview, then the full video again
        // The resume point must lie up to one second before the position read on leaving full
        // screen, and more than three seconds in.
        assertTrue("resumed at ${exo.currentPosition} ms, left at $left ms", left > 3000 && exo.currentPosition in left - 1000..left)

        // The completion broadcast is delivered on the next idle, after which the full video
        // starts again from 0.
        app.sendBroadcast(Intent(player.mBroadcastPlaybackComplete))
        shadowOf(Looper.getMainLooper()).idle()
        ui.previewIV.performClick()
        ui.previewIV.performClick()
        assertEquals(0L, exo.currentPosition)
    }

    @Test
    fun fullScreenControlAndRotationSwitchTheLayout() {
        val user = signIn("8801860000612")
        val controller = open("1001", "mov")
        val player = controller.get()
        val ui = ui(player)
        // The full-screen control hides the details, asks for landscape and fills the frame before
        // any rotation happens.
        ui.playerView.findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_fullscreen).performClick()
        assertEquals(View.GONE, ui.contentLayoutRL.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.requestedOrientation)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, ui.playerView.resizeMode)
        // Rotation only takes effect when the configuration change is delivered, which is what
        // makes the player fill the height.
        controller.configurationChange(Configuration(player.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ui.playerView.layoutParams.height)

        // Back while in full screen leaves full screen instead of finishing the activity.
        player.onBackPressed()
        assertFalse(player.isFinishing)
        assertEquals(View.VISIBLE, ui.contentLayoutRL.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.requestedOrientation)
        controller.configurationChange(Configuration(player.resources.configuration).apply { orientation = Configuration.ORIENTATION_PORTRAIT })
        val width = Resources.getSystem().displayMetrics.widthPixels
        // In portrait the player is 16:9 of the screen width, with integer division: a width of
        // 1080 gives 607.
        assertEquals(width * 9 / 16, ui.playerView.layoutParams.height)
        watch(6) // still counted after leaving full screen
        player.onBackPressed()
        assertTrue(player.isFinishing)
        Host.settle(800)
        // After the second back finishes the activity, the watch time posted for 1001 is at least
        // 5 seconds.
        assertTrue(user.positions["1001"]!!.playTime >= 5)
    }

    /** Each adapter binds one holder to an item, then rebinds it to another, as a recycled row. */
    @Test
    fun recycledSimilarAndMyListRowsShowTheirOwnItem() {
        // One item with empty fields and one filled in, so a recycled holder must both hide and
        // show fields.
        val json = listOf("""{"contentid":"4001","name":"Office Hours","catname":"","genre":"","duration":""}""",
            """{"contentid":"1001","name":"The Last Ferry","catname":"","genre":"Thriller","duration":"1:42:00"}""")
        // Reads title, type and duration, with "-" for any field that is not visible.
        fun shown(h: RecyclerView.ViewHolder) = listOf(R.id.titleTv, R.id.contentTypeTv, R.id.durationTv)
            .map { h.itemView.findViewById<TextView>(it) }.map { if (it.visibility == View.VISIBLE) it.text.toString() else "-" }
        val similar = SimilarItemAdapter(app, json.map { Gson().fromJson(it, com.velmera.robiscreen.app.network.response.similarItem.Content::class.java) }.toMutableList())
        val myList = MyListAdapter(app, "1", json.map { Gson().fromJson(it, com.velmera.robiscreen.modules.mylist.model.Content::class.java) }.toMutableList())
        // The similar adapter keeps the type hidden even when a genre is present, while the My
        // List adapter shows it.
        for ((adapter, genre) in listOf(similar to "-", myList to "Thriller")) {
            val holder = adapter.onCreateViewHolder(list(), 0)
            adapter.onBindViewHolder(holder, 0)
            assertEquals(listOf("Office Hours", "-", "-"), shown(holder))
            adapter.onBindViewHolder(holder, 1)
            // The duration appears after a fixed prefix character the adapters add.
            assertEquals(listOf("The Last Ferry", genre, "\uD83D\uDD51 1:42:00"), shown(holder))
        }
    }

    @Test
    fun recycledEpisodeRowsShowNowPlayingOnlyOnTheSelectedEpisode() {
        // The second episode has an empty duration, so its duration view must be hidden.
        val episodes = listOf("25:00", "", "24:00").mapIndexed { i, duration ->
            Gson().fromJson("""{"mediaid":"210${i + 1}","title":"City of Rain - Episode ${i + 1}","duration":"$duration"}""", Episodelist::class.java) }
        val adapter = EpisodeItemAdapter(app, episodes.toMutableList())
        val holder = adapter.onCreateViewHolder(list(), 0)
        fun shown() = listOf(R.id.nowPlayingTv, R.id.imageViewPlay, R.id.durationTv).map { holder.itemView.findViewById<View>(it).visibility }
        adapter.onBindViewHolder(holder, 0) // the selected episode
        // 600 ms is past the 500 ms delay before "now playing" shows on the selected episode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), shown())
        adapter.onBindViewHolder(holder, 1) // an episode without a duration
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), shown())
        adapter.onBindViewHolder(holder, 0)
        // Position 0 schedules its overlay, then the holder is rebound to position 2 before the
        // overlay shows; that overlay must not appear on the new row.
        adapter.onBindViewHolder(holder, 2) // recycled within the overlay's 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), shown())
    }
}
