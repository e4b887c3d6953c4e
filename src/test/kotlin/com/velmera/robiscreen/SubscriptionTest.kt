/*
 * Robolectric tests of the packages screen, subscribing through the gateway web pages, playback by
 * pack and unsubscribing, checked against the server in Host.standIn. Users are created by posting
 * signUp to the server's API; loggedIn then sets the pack and the session fields directly, so each
 * test decides whether the user is paid. A small browser made of load and link fetches the page a
 * WebView was told to load and feeds onPageStarted, onPageFinished and shouldOverrideUrlLoading to
 * the app's own WebViewClient. Outcomes are read from the server's transactions and users, from
 * SessionManager and from toasts and dialogs.
 */
package com.velmera.robiscreen

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.velmera.robiscreen.app.MainActivity
import com.velmera.robiscreen.app.PopupBottomSheetFragment
import com.velmera.robiscreen.app.interfaces.OnItemClickListener
import com.velmera.robiscreen.app.interfaces.OnItemClickListenerUbSub
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.example.Host
import com.velmera.robiscreen.modules.auth.view.AuthActivity
import com.velmera.robiscreen.modules.contentdetail.view.PlayerActivity
import com.velmera.robiscreen.modules.subscription.sdpgateway.view.SDPGETWayActivity
import com.velmera.robiscreen.modules.subscription.sdpgateway.view.SdpWebViewActivity
import com.velmera.robiscreen.modules.subscription.subscribe.adapter.PackageAdapter
import com.velmera.robiscreen.modules.subscription.subscribe.model.PackagesHistory
import com.velmera.robiscreen.modules.subscription.subscribe.view.SubActivity
import com.velmera.standin.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Issue 8: packages, charging through the gateway stand-in (always unpaid), unsubscribe. */
@Config(qualifiers = "w640dp") // wide enough for the three pack cards
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val session get() = SessionManager(app)

    @Before
    fun online() {
        Host.standIn
        Host.setNetwork(true)
        // The same ANDROID_ID for every test in this class.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "b2c3d4e5f6071829")
    }

    /**
     * A form-encoded POST to the server API that returns the body as text; HttpURLConnection
     * throws on reading the input stream when the server answers with an error status.
     */
    private fun post(method: String, body: String): String {
        val c = URL(Host.standIn.apiUrl() + method).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.readBytes().decodeToString()
    }

    /** A registered user whose phone and password the app kept from an earlier login; [pack] set by the test alone. */
    private fun returningUser(msisdn: String, pack: String? = null): Activity {
        loggedIn(msisdn, pack)
        return Host.startApp()
    }

    /** The session a login of [msisdn] leaves, the user registered and [pack] set by the test alone. */
    private fun loggedIn(msisdn: String, pack: String? = null) {
        // signUp creates the user with a password set by the server, which is read back below into
        // the session.
        post("signUp", "msisdn=$msisdn")
        val s = Host.standIn
        // The pack is forced after signUp, so a test fixes paid or unpaid without going through
        // the gateway.
        synchronized(s.state()) { s.users()[msisdn]!!.packCode = pack ?: State.NO_PACK }
        s.save()
        session.phone = msisdn
        session.password = s.users()[msisdn]!!.password
        session.packCode = pack ?: State.NO_PACK
        // playStatus follows the pack: 1 when a pack is given, 0 otherwise, the same values the
        // tests later read back.
        session.playStatus = if (pack == null) 0 else 1
        session.setLoggedIn()
    }

    /** A guest opens the packs, taps one, which asks for a login, logs in as [msisdn] and comes back. */
    private fun guestLogsInOnTheWay(msisdn: String, pack: String? = null): SubActivity {
        // Starts as a guest and taps row 1, the weekly pack, which must start AuthActivity; the
        // login then happens in the session directly.
        val ctl = subscriptionScreen(Host.startApp())
        button(ctl.get(), 1).performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(ctl.get()).nextStartedActivity.component!!.className)
        loggedIn(msisdn, pack)
        // pause then resume is how coming back from AuthActivity reaches the screen, which must
        // reload with the new session.
        ctl.pause().resume()
        Host.settle()
        return ctl.get()
    }

    /**
     * Builds whatever activity the given one started, with the same intent; the cast to T is
     * unchecked, so a wrong type parameter fails only where the caller uses the result.
     */
    private fun <T : Activity> followCtl(from: Activity): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().also { Host.settle() }
    }

    private fun subscriptionScreen(main: Activity): ActivityController<SubActivity> {
        main.findViewById<View>(R.id.navigation_more).performClick()
        Host.settle(300)
        main.findViewById<View>(R.id.subscriptionTV).performClick()
        return followCtl(main)
    }

    /** Each pack row as "type amount description button[enabled]". */
    private fun rows(sub: Activity): List<String> {
        // findViewHolderForAdapterPosition is null for rows that are not laid out, and the !! then
        // fails.
        val rv = sub.findViewById<RecyclerView>(R.id.subscriptionRVA)
        return (0 until rv.adapter!!.itemCount).map { i ->
            val v = rv.findViewHolderForAdapterPosition(i)!!.itemView
            val b = v.findViewById<Button>(R.id.subscriptionBTN)
            // An example row: "Weekly BDT 11.99 (7 days, renews weekly) Unsubscribe"; a disabled
            // button gets "(disabled)" appended with no space.
            listOf(R.id.packTypeTv, R.id.packAmountTv, R.id.packageTv).joinToString(" ") { v.findViewById<TextView>(it).text }
                .plus(" " + b.text + if (b.isEnabled) "" else "(disabled)")
        }
    }

    private fun button(sub: Activity, row: Int) =
        sub.findViewById<RecyclerView>(R.id.subscriptionRVA).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<Button>(R.id.subscriptionBTN)

    /** Taps a pack's Subscribe while the number lookup reports [lookup] ("" = none). */
    private fun subscribe(sub: Activity, row: Int, lookup: String) {
        // The lookup value holds only for this tap and the settle after it; finally clears it.
        Host.standIn.setLookupMsisdn(lookup)
        try {
            button(sub, row).performClick()
            Host.settle()
        } finally {
            Host.standIn.setLookupMsisdn("")
        }
    }

    /**
     * The last PopupBottomSheetFragment in the list is read, and its messageTv text is returned.
     */
    private fun sheetText(a: Activity) = (a as AppCompatActivity).supportFragmentManager.fragments
        .filterIsInstance<PopupBottomSheetFragment>().last().requireView().findViewById<TextView>(R.id.messageTv).text.toString()

    /** Opens a content in the player, as its row would; returns the stream the player was given. */
    private fun play(content: String): Pair<Activity, String> {
        // A bare Activity supplies the context for the intent that opens PlayerActivity.
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        val p = Robolectric.buildActivity(PlayerActivity::class.java,
            Intent(starter, PlayerActivity::class.java).putExtra("cc", content).putExtra("ct", "mov")).setup().get()
        Host.settle()
        // The private player field is read by reflection; the returned stream is the URI of its
        // current media item, preview or full.
        val f = PlayerActivity::class.java.getDeclaredField("player").apply { isAccessible = true }
        return p to (f.get(p) as ExoPlayer).currentMediaItem!!.localConfiguration!!.uri.toString()
    }

    // ---- the browser: fetches the pages the WebView was told to load and follows their links ----

    private fun load(client: android.webkit.WebViewClient, web: WebView, url: String): String {
        client.onPageStarted(web, url, null)
        val html = URL(url).readText()
        client.onPageFinished(web, url)
        return html
    }

    /**
     * Pulls an anchor's href by id, written as id="confirm" href="...", and turns &amp; back into
     * &; the page must put id right before href.
     */
    private fun link(html: String, id: String) =
        Regex("id=\"$id\" href=\"([^\"]+)\"").find(html)!!.groupValues[1].replace("&amp;", "&")

    @Test
    fun packagesShowPricesAndTheCurrentPack() {
        // With RS_WEEKLY active, only its row offers Unsubscribe and the two Subscribe buttons are
        // disabled.
        val sub = subscriptionScreen(returningUser("8801822000001", "RS_WEEKLY")).get()
        assertEquals(listOf("Daily BDT 2.44 (1 day, renews daily) Subscribe(disabled)",
            "Weekly BDT 11.99 (7 days, renews weekly) Unsubscribe",
            "Monthly BDT 29.99 (30 days, renews monthly) Subscribe(disabled)"), rows(sub))
        assertEquals("Active pack: Robi Screen weekly (BDT 11.99, 7 days)", sub.findViewById<TextView>(R.id.subscriptionStatusTv).text)
    }

    @Test
    fun subscribingFromThePlayerEndsUnpaidAtTheGateway() {
        val msisdn = "8801822000002"
        returningUser(msisdn)
        val (player, stream) = play("1002")
        // An unpaid user gets the preview stream and a bottom sheet asking to subscribe.
        assertTrue(stream.endsWith("/media/1002/preview.m3u8"))
        assertEquals("Subscribe to watch full video", sheetText(player))
        (player as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<PopupBottomSheetFragment>().last()
            .requireView().findViewById<View>(R.id.button).performClick()
        val subCtl = followCtl<SubActivity>(player)
        val sub = subCtl.get()
        // Row 0, the daily pack, with the lookup returning the user's own number.
        subscribe(sub, 0, msisdn)
        val choice = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf("Auto Renewal", "Without Auto Renewal"), shadowOf(choice).items.map { it.toString() })
        // Item 1 picks the choice without auto renewal, which the server stores as renew "once".
        shadowOf(choice).clickOnItem(1)
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.settle()

        // the gateway page, as a browser shows it: Confirm leads to the charge, which leads back
        val sdp = Host.follow(sub) as SdpWebViewActivity
        val web = sdp.findViewById<WebView>(R.id.webViewCelcom)
        val client = shadowOf(web).webViewClient
        // The first page is whatever the app told the WebView to load; its confirm link is the
        // charge URL.
        val charge = link(load(client, web, shadowOf(web).lastLoadedUrl), "confirm")
        // A failed subresource that is not the main frame must not open a dialog, so the latest
        // dialog stays the same.
        val shown = ShadowDialog.getLatestDialog()
        client.onReceivedError(web, object : WebResourceRequest { // the page's icon is missing
            override fun getUrl() = Uri.parse(Host.standIn.baseUrl() + "/favicon.ico")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_FILE_NOT_FOUND
            override fun getDescription(): CharSequence = "Not Found"
        })
        assertSame(shown, ShadowDialog.getLatestDialog())
        // The client must load the charge link in the same WebView, so lastLoadedUrl becomes that
        // link.
        @Suppress("DEPRECATION") client.shouldOverrideUrlLoading(web, charge)
        assertEquals(charge, shadowOf(web).lastLoadedUrl)
        // Following the charge page's back link ends the flow and finishes the gateway screen.
        @Suppress("DEPRECATION") client.shouldOverrideUrlLoading(web, link(load(client, web, charge), "back"))
        Host.settle()
        assertTrue(sdp.isFinishing)

        // The latest transaction for this number holds pack RS_DAILY, renew once and status
        // unpaid, and the user at the server still has no pack.
        val tx = Host.standIn.state().transactions.values.last { it.msisdn == msisdn }
        assertEquals(listOf("RS_DAILY", "once", "unpaid"), listOf(tx.pack, tx.renew, tx.status))
        assertNotNull(tx.reportedAt) // updateSubStatus
        assertEquals(State.NO_PACK, Host.standIn.users()[msisdn]!!.packCode)
        // After resuming, the packages screen shows no pack, the session stays unpaid and the
        // player still gets the preview.
        subCtl.pause().resume()
        Host.settle()
        assertEquals("Subscribe any pack to enjoy more videos", sub.findViewById<TextView>(R.id.subscriptionStatusTv).text)
        assertEquals(0, session.playStatus)
        assertTrue(play("1002").second.endsWith("/media/1002/preview.m3u8"))
    }

    @Test
    fun paidUserPlaysTheFullStreamWithItsToken() {
        val msisdn = "8801822000003"
        val main = returningUser(msisdn, "RS_DAILY")
        main.findViewById<View>(R.id.navigation_more).performClick()
        Host.settle(300)
        assertEquals(msisdn, main.findViewById<TextView>(R.id.msisdnTv).text)
        assertFalse(main.findViewById<View>(R.id.msisdnTextTv).isShown)

        // A paid user gets full.m3u8 with a token query, and that token must belong to one of the
        // user's server sessions; substringAfter gives "" when the stream has no such prefix.
        val stream = play("1002").second
        val token = stream.substringAfter("/media/1002/full.m3u8?token=", "")
        assertTrue(Host.standIn.users()[msisdn]!!.sessions.values.any { token in it.tokens })
    }

    @Test
    fun unsubscribeCancelsThePackAndStoresThePlayState() {
        val msisdn = "8801822000004"
        val sub = subscriptionScreen(returningUser(msisdn, "RS_MONTHLY")).get()
        // RS_MONTHLY is row 2; its button asks for confirmation naming the pack before
        // unsubscribing.
        assertEquals(1, session.playStatus)
        button(sub, 2).performClick()
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Are you sure want to unsubscribe from Robi Screen monthly pack?",
            confirm.findViewById<TextView>(android.R.id.message)!!.text)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle()

        // Unsubscribing clears the pack at the server and in the session, toasts the cancellation,
        // closes the screen and starts MainActivity.
        assertEquals(State.NO_PACK, Host.standIn.users()[msisdn]!!.packCode)
        assertEquals(0, session.playStatus)
        assertEquals("Your Robi Screen monthly has been cancelled", ShadowToast.getTextOfLatestToast())
        assertTrue(sub.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(sub).nextStartedActivity.component!!.className)
    }

    @Test
    fun aGuestWhoLogsInOnTheWaySeesTheirPackAndSubscribesWithTheirNumber() {
        // A guest who logs in on the way as a weekly subscriber sees row 1 switch to Unsubscribe
        // after the resume.
        assertEquals("Weekly BDT 11.99 (7 days, renews weekly) Unsubscribe",
            rows(guestLogsInOnTheWay("8801822000008", "RS_WEEKLY"))[1])

        // logout clears the first login before the second guest run.
        session.logout()
        val sub = guestLogsInOnTheWay("8801822000009")
        subscribe(sub, 1, "8801822000009")
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.settle()
        // The newest transaction carries the number logged in on the way.
        assertEquals("8801822000009", Host.standIn.state().transactions.values.last().msisdn)
    }

    @Test
    fun aPackWithoutADescriptionShowsItsAmountAlone() {
        // Listeners that do nothing; the test only builds and binds one row.
        val noTap = object : OnItemClickListener { override fun onItemClickListener(view: View, position: Int) {} }
        val noUnsub = object : OnItemClickListenerUbSub { override fun OnItemClickListenerUbSub(itemView: View, position: Int) {} }
        // The pack is built with its last two fields empty; the bound row must show type and
        // amount and leave packageTv empty.
        val adapter = PackageAdapter(app, listOf(PackagesHistory("9", "Robi Screen daily", "RS_DAILY", "0", "2.44", "", "")),
            noTap, noUnsub, 0, State.NO_PACK)
        // A FrameLayout parent themed with AppTheme lets the row layout inflate outside a
        // RecyclerView.
        val row = adapter.createViewHolder(FrameLayout(ContextThemeWrapper(app, R.style.AppTheme)), 0).also { adapter.bindViewHolder(it, 0) }.itemView
        assertEquals(listOf("Daily", "BDT 2.44", ""), listOf(R.id.packTypeTv, R.id.packAmountTv, R.id.packageTv)
            .map { row.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun subscribingNeedsALoginAndANumberTheNetworkKnows() {
        // A guest's tap starts AuthActivity with type "login".
        val guest = subscriptionScreen(Host.startApp()).get()
        button(guest, 1).performClick()
        val login = shadowOf(guest).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, login.component!!.className)
        assertEquals("login", login.getStringExtra("type"))

        val sub = subscriptionScreen(returningUser("8801822000005")).get()
        // With no number from the lookup, the bottom sheet shows the not-detected message and no
        // choice dialog.
        subscribe(sub, 1, "") // the lookup finds no number
        assertEquals("We could not detect your mobile number. Please turn on Robi/Airtel mobile data and try again.", sheetText(sub))
        // A +60 number leads on to the renewal choice, and the session's country becomes MY.
        subscribe(sub, 1, "+60123456789") // a Celcom number: 12 of [0-9+]
        assertEquals("Select One", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertEquals("MY", session.countryCode)
    }

    @Test
    fun aGatewayAnswerWithoutAPageShowsTheServerResponse() {
        val msisdn = "8801822000006"
        val sub = subscriptionScreen(returningUser(msisdn)).get()
        val s = Host.standIn
        // The pack is set at the server after the screen has loaded, so the app still offers
        // Subscribe but the gateway request gets a refusal without a page.
        synchronized(s.state()) { s.users()[msisdn]!!.packCode = "RS_DAILY" } // activated elsewhere meanwhile
        s.save()
        subscribe(sub, 1, msisdn)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.settle()
        // The Please Wait dialog must be closed and the server's message shown as a toast.
        val wait = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Please Wait....", shadowOf(wait).message)
        assertFalse(wait.isShowing)
        assertEquals("You already have an active pack. Unsubscribe it first.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aGatewayRequestAnsweredWithAnHttpErrorClosesTheWaitDialog() {
        val msisdn = "8801822000010"
        val sub = subscriptionScreen(returningUser(msisdn)).get()
        // With server errors the wait dialog closes, the generic toast appears and no transaction
        // exists for the number.
        withServerErrors {
            subscribe(sub, 1, msisdn)
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            Host.settle()
        }
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertEquals("Something wrong! try again", ShadowToast.getTextOfLatestToast())
        assertTrue(Host.standIn.state().transactions.values.none { it.msisdn == msisdn })
    }

    /** The SDP gateway screen opened on the page of a getSDP request for [msisdn], and that page's URL. */
    private fun gatewayScreen(msisdn: String): Pair<SDPGETWayActivity, String> {
        // Asks the server directly for the gateway page, taking its URL from the url field of the
        // JSON answer, then opens SDPGETWayActivity with it as webUrl.
        post("signUp", "msisdn=$msisdn")
        session.phone = msisdn
        val url = Regex("\"url\":\"([^\"]+)\"").find(post("getSDP", "msisdn=$msisdn&subPack=RS_DAILY&renewType=0"))!!.groupValues[1]
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        return Robolectric.buildActivity(SDPGETWayActivity::class.java,
            Intent(starter, SDPGETWayActivity::class.java).putExtra("webUrl", url)).setup().get() to url
    }

    @Test
    fun sdpGatewayActivityReportsTheTransaction() {
        val msisdn = "8801822000007"
        val (gateway, url) = gatewayScreen(msisdn)
        val web = gateway.findViewById<WebView>(R.id.sdp_webview)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // The page is loaded with a fixed Referer header.
        assertEquals(mapOf("Referer" to "http://portal.example"), shadowOf(web).lastAdditionalHttpHeaders)
        val client = shadowOf(web).webViewClient
        val charge = link(load(client, web, url), "confirm")
        // Here the charge page is loaded directly, with no back link followed; the activity must
        // still report the result and finish.
        @Suppress("DEPRECATION") client.shouldOverrideUrlLoading(web, charge)
        load(client, web, charge)
        Host.settle()

        val tx = Host.standIn.state().transactions.values.last { it.msisdn == msisdn }
        assertEquals("unpaid", tx.status)
        assertNotNull(tx.reportedAt)
        assertEquals(State.NO_PACK, Host.standIn.users()[msisdn]!!.packCode)
        assertTrue(gateway.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(gateway).nextStartedActivity.component!!.className)
    }

    @Test
    fun sdpGatewayRefusesABadCertificateAndSurvivesAnUnreachableReport() {
        val msisdn = "8801822000011"
        val (gateway, url) = gatewayScreen(msisdn)
        val web = gateway.findViewById<WebView>(R.id.sdp_webview)
        val client = shadowOf(web).webViewClient
        // Records whether the client called proceed or cancel.
        val handler = object : SslErrorHandler() {
            var answer = ""
            override fun proceed() { answer = "proceed" }
            override fun cancel() { answer = "cancel" }
        }
        @Suppress("DEPRECATION")
        client.onReceivedSslError(web, handler, SslError(SslError.SSL_UNTRUSTED, SslCertificate("gateway", "unknown CA", "", ""), url))
        val warning = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf("cancel"), listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)
            .map { warning.getButton(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
        warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Host.settle(100)
        assertEquals("cancel", handler.answer)

        // The charge is then followed while the server is unreachable: nothing may crash, and
        // reportedAt stays null.
        val charge = link(load(client, web, url), "confirm")
        val crashes = crashesDuring {
            withServerUnreachable {
                @Suppress("DEPRECATION") client.shouldOverrideUrlLoading(web, charge)
                Host.settle()
            }
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertNull(Host.standIn.state().transactions.values.last { it.msisdn == msisdn }.reportedAt)
    }
}
