/*
 * Robolectric tests that drive the login, sign-up, forgot-password and log-out screens by typing
 * into fields and clicking views. After each step they check the latest toast, the SessionManager
 * fields and the user records kept by Host.standIn. Before each test, online() sets up
 * Host.standIn, turns the network on and gives the device the fixed ANDROID_ID DEVICE, which is
 * the key the server records sessions under. A test reaches the auth screen either by starting
 * AuthActivity directly or through MainActivity, and openAuth answers the phone-permission request
 * the screen may make. Host.settle gives queued work and server replies time to finish before
 * anything is asserted.
 */
package com.velmera.robiscreen

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velmera.robiscreen.app.MainActivity
import com.velmera.robiscreen.app.PopupBottomSheetFragment
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.example.Host
import com.velmera.robiscreen.modules.auth.view.AuthActivity
import com.velmera.robiscreen.modules.auth.view.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import java.net.HttpURLConnection
import java.net.URL

/** Issue 4: log in, sign up, forgot password and log out, run from the screens against the stand-in. */
private const val DEVICE = "a1b2c3d4e5f60718"

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built anew on every access, so the tests read and set the same fields the app uses.
     */
    private val session get() = SessionManager(app)

    @Before
    fun online() {
        // Evaluated only so that Host.standIn is in place before any screen calls it; the value is
        // not used.
        Host.standIn
        Host.setNetwork(true)
        // logOutFromTheMoreTab and numberLookupLoginSendsTheDeviceFields expect the server's
        // sessions to be keyed by this id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE) // a device has one
    }

    /** A number registered earlier (as its own sign-up would); returns its password. */
    private fun registered(msisdn: String): String {
        // Posts the form straight to signUp without going through the app, so the user exists on
        // the server before any screen opens.
        val c = URL(Host.standIn.apiUrl() + "signUp").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("msisdn=$msisdn".toByteArray()) }
        // Reading the reply waits until the request has completed; the body itself is discarded.
        c.inputStream.readBytes()
        // The server keys users by the decoded number, so "%2B60123456789" is looked up as
        // "+60123456789". The !! throws if the sign-up created no user.
        return Host.standIn.users()[msisdn.replace("%2B", "+")]!!.password
    }

    /** Follows the auth screen [from] opened; the user accepts the READ_PHONE_STATE request Dexter makes. */
    private fun openAuth(from: Activity): AppCompatActivity {
        val auth = Host.follow(from) as AppCompatActivity
        // A second follow that returns nothing means the auth screen started no permission
        // request, because the permission was granted earlier.
        val dexter = Host.follow(auth) ?: return auth // granted earlier: no request
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), shadowOf(dexter).lastRequestedPermission.requestedPermissions.toList())
        // The permission is granted in the shadow before the result arrives, so code that checks
        // it on delivery sees it as granted, just as after a real Allow tap.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        dexter.onRequestPermissionsResult(42, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        Host.settle(300)
        return auth
    }

    private fun authScreen(type: String): AppCompatActivity {
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The extra picks the form shown first. These tests pass "login" or "signup".
        starter.startActivity(Intent(starter, AuthActivity::class.java).putExtra("type", type))
        return openAuth(starter)
    }

    /** The More tab's "Guest" row, which opens the login screen. */
    private fun authFromMoreTab(): AppCompatActivity {
        val main = Host.startApp()
        // While nobody is logged in, msisdnTv on the More tab reads "Guest".
        assertEquals("Guest", moreTab(main))
        // A wait of 0 is enough because openAuth settles afterwards.
        main.tap(R.id.profileLayout, 0)
        return openAuth(main)
    }

    /**
     * setText replaces whatever is in the field, so a loop can reuse the same fields for each try.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * The default of 1500 ms leaves time for a server reply. Callers pass less when the step is
     * checked locally or is settled afterwards.
     */
    private fun Activity.tap(id: Int, wait: Long = 1500) {
        findViewById<View>(id).performClick()
        Host.settle(wait)
    }

    /**
     * Null when no toast has been shown since the last ShadowToast.reset().
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    private fun moreTab(main: Activity): String {
        main.tap(R.id.navigation_more, 300)
        return main.findViewById<TextView>(R.id.msisdnTv).text.toString()
    }

    @Test
    fun logInFromTheToolbarIcon() {
        val pw = registered("8801811000001")
        val main = Host.startApp()
        assertTrue(main.findViewById<View>(R.id.ivUserAuth).isShown)

        main.tap(R.id.ivUserAuth, 0)
        val auth = openAuth(main)
        // The number is typed in local form, and the session below stores it with the 88 prefix.
        auth.type(R.id.loginPhoneET, "01811000001")
        auth.type(R.id.loginPassET, pw)
        auth.tap(R.id.loginBTN)

        assertTrue(auth.isFinishing)
        val home = Host.follow(auth)!!
        assertTrue(home is MainActivity)
        assertEquals("8801811000001", session.phone)
        // A fresh login leaves a token other than "0", the pack code "nopack" and play status 0.
        assertNotEquals("0", session.loginToken)
        assertEquals("nopack", session.packCode)
        assertEquals(0, session.playStatus)
        assertTrue(!home.findViewById<View>(R.id.ivUserAuth).isShown)
        assertEquals("8801811000001", moreTab(home))
    }

    @Test
    fun loginChecksTheNumberPerCountryAndThePassword() {
        val pw = registered("8801811000002")
        val auth = authScreen("login")
        // Each pair gives one toast, in order: empty number, 10 digits, empty password, 5
        // characters, wrong password.
        val tries = listOf("" to pw, "0181100000" to pw, "01811000002" to "", "01811000002" to "12345",
            "01811000002" to "wrong1")
        val toasts = tries.map { (phone, password) ->
            auth.type(R.id.loginPhoneET, phone)
            auth.type(R.id.loginPassET, password)
            auth.tap(R.id.loginBTN)
            toast()
        }
        assertEquals(listOf("Please enter valid mobile number", "Please enter valid mobile number", "Password is empty",
            "Password should be 6 digits", "Phone number or Password incorrect. Try Again"), toasts)
        // None of the failed tries stored a phone in the session.
        assertEquals("", session.phone)

        Host.setNetwork(false)
        auth.type(R.id.loginPassET, pw)
        auth.tap(R.id.loginBTN)
        // With the network off, the check fails before any request is sent and shows connect_net.
        assertEquals(app.getString(R.string.connect_net), toast())
        Host.setNetwork(true)
        // Clearing the toasts means a null below proves that the successful login showed no toast
        // at all.
        ShadowToast.reset()
        auth.tap(R.id.loginBTN)
        assertEquals(null, toast()) // not the last answer's "incorrect" again
        // Drains every started intent, so a second MainActivity start from an earlier try would
        // show up as 2.
        assertEquals(1, generateSequence { shadowOf(auth).nextStartedActivity }.count { it.component?.className == MainActivity::class.java.name })
        assertEquals("8801811000002", session.phone)

        // A Celcom number: "+60" and 9 digits, sent as "%2B60…"
        val myPw = registered("%2B60123456789")
        // With the country set to MY, the number must have 9 digits and is stored with "+60" in
        // front.
        session.countryCode = "MY"
        val my = authScreen("login")
        my.type(R.id.loginPhoneET, "12345678")
        my.tap(R.id.loginBTN, 0)
        // 8 digits are refused here without a request being sent, so a wait of 0 is enough.
        assertEquals("Please enter valid mobile number", toast())
        my.type(R.id.loginPhoneET, "123456789")
        my.type(R.id.loginPassET, myPw)
        my.tap(R.id.loginBTN)
        assertEquals("+60123456789", session.phone)
    }

    @Test
    fun signUpGetsAPasswordFromTheServer() {
        val auth = authScreen("signup")
        auth.type(R.id.registerPhoneET, "01811000003")
        auth.tap(R.id.registerBTN)

        val pw = Host.standIn.users()["8801811000003"]!!.password
        // The toast carries the password the server generated, read back from its records.
        assertEquals("Registration successful. Your password is $pw", toast())
        // After a successful sign-up the screen switches to the login form.
        assertTrue(auth.supportFragmentManager.findFragmentById(R.id.loginFragmentContainer) is LoginFragment)
    }

    @Test
    fun signUpRefusesInvalidAndRegisteredNumbers() {
        registered("8801811000004")
        val auth = authFromMoreTab()
        // Switches to the sign-up form. Its number check runs locally, hence the wait of 0 below.
        auth.tap(R.id.GoSingupTV, 300)
        auth.type(R.id.registerPhoneET, "018110000")
        auth.tap(R.id.registerBTN, 0)
        assertEquals("Please enter valid mobile number", toast())
        auth.type(R.id.registerPhoneET, "01811000004")
        auth.tap(R.id.registerBTN)
        // For a number that is already registered, the server's own message is shown.
        assertEquals("This number is already registered. Please log in, or use Forgot password.", toast())
    }

    @Test
    fun forgotPasswordSendsANewPasswordThatLogsIn() {
        val old = registered("8801811000005")
        val auth = authFromMoreTab()
        auth.tap(R.id.forgotPassTv, 300)
        auth.type(R.id.loginPhoneET, "01811000005")
        auth.tap(R.id.forgotBTN)
        // The server replaced the old password, and the toast must carry the new one.
        val pw = Host.standIn.users()["8801811000005"]!!.password
        assertNotEquals(old, pw)
        assertEquals("Your new password is $pw", toast())

        // The number is typed again before logging in with the new password.
        auth.type(R.id.loginPhoneET, "01811000005")
        auth.type(R.id.loginPassET, pw)
        auth.tap(R.id.loginBTN)
        assertEquals("8801811000005", session.phone)
    }

    @Test
    fun forgotPasswordForAnUnknownNumberShowsTheServerMessage() {
        val auth = authScreen("login")
        auth.tap(R.id.forgotPassTv, 300)
        auth.type(R.id.loginPhoneET, "01811000006")
        auth.tap(R.id.forgotBTN)
        // The server's text is shown unchanged for a number it does not know.
        assertEquals("This number is not registered. Please sign up first.", toast())
    }

    @Test
    fun anHttpErrorFromTheServerIsShownOnLoginSignUpAndReset() {
        // Inside this block every API call gets an HTTP error status.
        withServerErrors {
            val auth = authScreen("login")
            auth.type(R.id.loginPhoneET, "01811000009")
            auth.type(R.id.loginPassET, "123456")
            auth.tap(R.id.loginBTN)
            // Login and sign-up show the same text, trailing space included. The reset form shows
            // R.string.try_again instead.
            assertEquals("HTTP issue found! please try again ", toast())

            ShadowToast.reset()
            auth.tap(R.id.GoSingupTV, 300)
            auth.type(R.id.registerPhoneET, "01811000009")
            auth.tap(R.id.registerBTN)
            assertEquals("HTTP issue found! please try again ", toast())

            ShadowToast.reset()
            // loginTv goes back from sign-up to the login form, where forgotPassTv lives.
            auth.tap(R.id.loginTv, 300)
            auth.tap(R.id.forgotPassTv, 300)
            auth.type(R.id.loginPhoneET, "01811000009")
            auth.tap(R.id.forgotBTN)
            assertEquals(app.getString(R.string.try_again), toast())
        }
    }

    @Test
    fun aUserWhoDeniedThePhonePermissionBeforeAllowsItFromSettings() {
        val rationale = shadowOf(app.packageManager)
        // With this flag on, the app explains first in a dialog before anything else happens. The
        // finally below turns it off again even if an assertion fails.
        rationale.setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true)
        try {
            val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
            starter.startActivity(Intent(starter, AuthActivity::class.java).putExtra("type", "login"))
            val auth = Host.follow(starter) as AppCompatActivity
            val dexter = Host.follow(auth)!!
            val why = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            why.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // Go Settings
            Host.settle(300)
            // The settings screen must be among the activities the auth screen started.
            val opened = generateSequence { shadowOf(auth).nextStartedActivity }.map { it.action }.toList()
            assertTrue(Settings.ACTION_APPLICATION_DETAILS_SETTINGS in opened)

            // allowed there; back in the app, the request goes on and its answer arrives
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
            assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), shadowOf(dexter).lastRequestedPermission.requestedPermissions.toList())
            dexter.onRequestPermissionsResult(42, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(PackageManager.PERMISSION_GRANTED))
            Host.settle(300)
            // Once the grant is delivered, the login form shows as usual.
            assertTrue(auth.supportFragmentManager.findFragmentById(R.id.loginFragmentContainer) is LoginFragment)
        } finally {
            rationale.setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false)
        }
    }

    @Test
    fun logOutFromTheMoreTab() {
        val pw = registered("8801811000007")
        // The session is filled in directly, as if an earlier login had been kept, so starting the
        // app logs in without the form.
        session.phone = "8801811000007"
        session.password = pw
        session.setLoggedIn()
        val main = Host.startApp()
        // App start alone opened a session on the server, under DEVICE.
        assertEquals(setOf(DEVICE), Host.standIn.users()["8801811000007"]!!.sessions.keys)
        assertEquals("8801811000007", moreTab(main))

        main.tap(R.id.logoutTV, 300)
        // Exactly one confirmation sheet must be open.
        val sheet = (main as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<PopupBottomSheetFragment>().single()
        assertEquals("Are you sure to log out?", sheet.requireView().findViewById<TextView>(R.id.messageTv).text)
        // The sheet's single button confirms the log-out.
        sheet.requireView().findViewById<View>(R.id.button).performClick()
        Host.settle()

        assertEquals("You have been logged out", toast())
        assertTrue(main.isFinishing)
        assertEquals("", session.phone)
        // Logging out removed the device's session on the server as well as the local phone.
        assertTrue(Host.standIn.users()["8801811000007"]!!.sessions.isEmpty())
        // A newly started app is back to the guest state.
        assertEquals("Guest", moreTab(Host.startApp()))
    }

    @Test
    fun numberLookupLoginSendsTheDeviceFields() {
        // The server's number lookup now answers with this msisdn, so app start logs in without
        // anything being typed. The finally resets it so later tests do not get this number.
        Host.standIn.setLookupMsisdn("8801811000008")
        try {
            Host.startApp()
        } finally {
            Host.standIn.setLookupMsisdn("")
        }
        val s = Host.standIn.users()["8801811000008"]!!.sessions.getValue(DEVICE)
        // The session stored on the server carries the device's brand, model and SDK level, taken
        // from Build.
        assertEquals(listOf(Build.BRAND, Build.MODEL, Build.VERSION.SDK_INT.toString()), listOf(s.brand, s.model, s.sdkVersion))
    }
}
