/*
 * Runs the app's main screen: a toolbar, a locked side drawer of links to other activities, and a
 * bottom bar that swaps HomeFragment, ExploreFragment and MoreNewFragment into frameLayout.
 * onCreate builds the views and listeners from SessionManager state, where a non-empty stored
 * phone means a signed-in user, and onResume rechecks login each time the screen returns while a
 * network is present. initDeviceInfo fills shared device fields that both the login request and
 * the push-token upload read, so it is called just before each of those requests is built.
 * contentFragment records the shown fragment, and onBackPressed switches on its type to either
 * return to home or arm a two-press exit.
 */
package com.velmera.robiscreen.app

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.ApiInterface
import com.velmera.robiscreen.app.network.RetrofitClient
import com.velmera.robiscreen.app.network.response.SendToken
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.ActivityMainBinding
import com.velmera.robiscreen.modules.auth.model.LoginResponse
import com.velmera.robiscreen.modules.auth.view.AuthActivity
import com.velmera.robiscreen.modules.explore.view.ExploreFragment
import com.velmera.robiscreen.modules.feedback.view.FeedBackActivity
import com.velmera.robiscreen.modules.home.view.HomeFragment
import com.velmera.robiscreen.modules.info.view.InfoActivity
import com.velmera.robiscreen.modules.moretab.view.MoreNewFragment
import com.velmera.robiscreen.modules.searchvideo.view.SearchActivity
import com.velmera.robiscreen.modules.subscription.subscribe.view.SubActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set by setFragment, or found in frameLayout after recreation; onBackPressed checks only its
     * type with is, never its identity.
     */
    private var contentFragment: Fragment? = null
    /**
     * Locked closed in onCreate, so a swipe never opens it; drawer item handlers close it before
     * starting another screen.
     */
    private var mDrawerLayout: DrawerLayout? = null
    private lateinit var binding: ActivityMainBinding
    private lateinit var reviewManager: ReviewManager
    /**
     * setFragment reuses these instances, except that the Explore tab builds a new ExploreFragment
     * on each selection.
     */
    private var homeFragment: Fragment = HomeFragment()
    private var moreFragment: Fragment = MoreNewFragment()
    private var exploreFragment: Fragment = ExploreFragment()
    /**
     * True means the next back press on home only arms exit: setDoubleTapExit sets it to false and
     * a timer sets it back to true 2000 ms later, so only a second press inside that window
     * finishes the activity.
     */
    private var doubleBackToExitPressedOnce = true
    private lateinit var loginBtn: TextView
    private lateinit var loginLay: LinearLayout
    private lateinit var headerSignUpBtn: MaterialButton
    /**
     * Built in onCreate; everywhere in this class an empty phone value is treated as a guest and a
     * non-empty one as signed in.
     */
    lateinit var sessionManager: SessionManager
    private lateinit var accountNumber: TextView
    private lateinit var rootLayUser: LinearLayout
    private lateinit var rootLay: LinearLayout
    /**
     * One sheet instance serves every logout prompt; setLogoutBottomSheet gives it new arguments
     * each time.
     */
    var bottomSheetDialogFragment: PopupBottomSheetFragment = PopupBottomSheetFragment()
    private var isBack = false


    //Track info
    var tag = ""

    //Device info
    private var mTelephony: TelephonyManager? = null
    /**
     * These device fields start empty or 0 and are filled by initDeviceInfo; loginNetworkCall and
     * displayFirebaseId read them right after calling it.
     */
    private var deviceId: String = ""
    private var imei: String = ""
    private var imsi: String = ""
    private var softwareVersion: String = ""
    private var simSerialNumber: String = ""
    private var brand: String = ""
    private var model: String = ""
    private var operator: String = ""
    private var operatorName: String = ""
    private var release: String = ""
    /**
     * Sent as strings in the login request, so "0" goes out if initDeviceInfo has not reached
     * these assignments.
     */
    private var sdkVersion = 0
    private var versionCode = 0

    /**
     * Set in onCreate, which runs before onResume and before any click can reach a request method.
     */
    private lateinit var apiInterface: ApiInterface

    /**
     * Assigned inside checkForUpdate each time it runs.
     */
    private lateinit var remoteConfig: FirebaseRemoteConfig


    /**
     * Same manager as supportFragmentManager; onBackPressed reads its back-stack count to decide
     * whether back returns to home.
     */
    var fm: FragmentManager = supportFragmentManager


    /**
     * Order matters here: sessionManager, mTelephony and apiInterface must be set before the click
     * listeners, the token upload and onResume use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Kept for showRateApp, which starts the in-app review from the drawer's rate item.
        reviewManager = ReviewManagerFactory.create(this)


        val navigationView =
            findViewById<NavigationView>(R.id.nav_view) //Nav view. not the bottom one
        // Drawer items are routed to onNavigationItemSelected in this class.
        navigationView.setNavigationItemSelectedListener(this)

        // Only a fresh start adds HomeFragment. After recreation the FragmentManager restores the
        // fragments it already held, so adding again here would stack a second copy in
        // frameLayout; the restored one is what onBackPressed switches on.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frameLayout, HomeFragment(), "HomeFragment").commit()
            // Only the type is needed here, since onBackPressed tests contentFragment with is.
            contentFragment = HomeFragment()
        } else {
            // After recreation the restored fragment's type decides how the first back press
            // behaves.
            contentFragment = supportFragmentManager.findFragmentById(R.id.frameLayout)
        }

        mDrawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout

        // disable swipe menu for DrawerLayout
        mDrawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)


        // Header views: rootLay is shown to guests and rootLayUser, with the number in tv_msisdn,
        // to signed-in users, as the check below sets.
        val headerview = navigationView.getHeaderView(0)
        loginBtn = headerview.findViewById(R.id.headerLoginBtn)
        accountNumber = headerview.findViewById(R.id.tv_msisdn)
        rootLayUser = headerview.findViewById(R.id.rootLayUser)
        rootLay = headerview.findViewById(R.id.rootLay)
        loginLay = headerview.findViewById(R.id.loginLay)
        headerSignUpBtn = headerview.findViewById(R.id.headerSignUpBtn)
        sessionManager = SessionManager(this)
        mTelephony = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        //for API Call
        apiInterface = RetrofitClient.getInstance(this).api

        if (sessionManager.phone.isNotEmpty()) {
            rootLay.visibility = View.GONE
            rootLayUser.visibility = View.VISIBLE
            accountNumber.text = sessionManager.phone
        } else {
            rootLay.visibility = View.VISIBLE
            rootLayUser.visibility = View.GONE
        }
        // The reverse check decides whether the toolbar auth icon is shown at all: a guest sees it.
        if (sessionManager.phone.isEmpty()) {
            binding.contentHome.ivUserAuth.visibility = View.VISIBLE
            Glide.with(this).load(R.drawable.ic_baseline_login).into(binding.contentHome.ivUserAuth)
        } else {
            binding.contentHome.ivUserAuth.visibility = View.GONE
        }

        binding.contentHome.ivSearch.setOnClickListener {
            val intent = Intent(this, SearchActivity::class.java)
            startActivity(intent)
        }

        // Signed in: device info is refreshed and the shared sheet asks to confirm with type
        // logout. Guest: AuthActivity opens with type login.
        binding.contentHome.ivUserAuth.setOnClickListener {
            if (sessionManager.phone.isNotEmpty()) {
                // ask for logout confirmation
                initDeviceInfo()
                setLogoutBottomSheet("Are you sure to log out?", "logout")
            } else {
                val intent = Intent(this, AuthActivity::class.java)
                intent.putExtra("type", "login")
                startActivity(intent)
            }

        }

        // The header login and sign-up buttons both close the drawer and open AuthActivity; they
        // differ only in the type extra, login or signup.
        loginLay.setOnClickListener {
            mDrawerLayout?.closeDrawer(GravityCompat.START)
            val intent = Intent(this, AuthActivity::class.java)
            intent.putExtra("type", "login")
            startActivity(intent)
        }
        binding.contentHome.ivSearch.setOnLongClickListener {
            showLogE("isUpdateNeed= ")
            return@setOnLongClickListener true

        }



        headerSignUpBtn.setOnClickListener {
                mDrawerLayout?.closeDrawer(GravityCompat.START)
                val intent = Intent(this, AuthActivity::class.java)
            intent.putExtra("type", "signup")
                startActivity(intent)
        }


        // bottom navigation item selection
        binding.contentHome.mainNavView.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.navigation_home -> {
                    binding.contentHome.titleTv.visibility = View.GONE
                    binding.contentHome.ivTitleImage.visibility = View.VISIBLE
                    binding.contentHome.ivSearch.visibility = View.VISIBLE
                    // A HomeFragment is built only to read FRAGMENT_TAG; the !! throws if that
                    // property is null.
                    tag = HomeFragment().FRAGMENT_TAG!!
                    binding.contentHome.appbarLay.visibility = View.VISIBLE
                    isBack = false
                    setFragment(homeFragment)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.navigation_movies -> {
                    binding.contentHome.titleTv.text = "Explore"
                    binding.contentHome.titleTv.visibility = View.VISIBLE
                    binding.contentHome.ivTitleImage.visibility = View.GONE
                    binding.contentHome.ivSearch.visibility = View.GONE
                    // A new instance on each selection, so Explore opens from a fresh fragment
                    // rather than the one last shown.
                    exploreFragment = ExploreFragment()
                    binding.contentHome.appbarLay.visibility = View.VISIBLE
                    isBack = true
                    setFragment(exploreFragment)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.navigation_more -> {
                    binding.contentHome.appbarLay.visibility = View.GONE
                    isBack = true
                    setFragment(moreFragment)
                    return@setOnNavigationItemSelectedListener true
                }
            }
            false
        }

        // Send Firebase Cloud Messaging Token if it is not sent
        if (sessionManager.firebaseDeviceidIsSend == "no") {
            displayFirebaseId()
        }


        CommonUtils.isDebuggerAttached()
        CommonUtils.isRooted()
        CommonUtils.isEmulator()
        showLogE("isRooted= ${isRooted(this)}, isEmulator= ${isEmulator(this)}")

        checkForUpdate()

    }

    /**
     * Counts as an emulator when PRODUCT contains sdk, HARDWARE contains goldfish or ranchu, or
     * android_id is null. Example: PRODUCT sdk_gphone_x86 returns true from the first test
     * regardless of the other checks.
     */
    private fun isEmulator(context: Context): Boolean {
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            "android_id"
        )

        return if (Build.PRODUCT.contains("sdk") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains(
                "ranchu"
            ) || androidId == null
        ) {
            true
        } else false

    }

    /**
     * A non-emulator build whose tags contain test-keys counts as rooted. Otherwise the file
     * checks run, and since && binds tighter than ||, Superuser.apk alone returns true even on an
     * emulator while /system/xbin/su counts only when not on an emulator.
     */
    private fun isRooted(context: Context): Boolean {
        val emulator: Boolean = isEmulator(context)
        val buildTags = Build.TAGS
        return if (!emulator && buildTags != null && buildTags.contains("test-keys")) {
            true
        } else {
            File("/system/app/Superuser.apk").exists() || File("/system/xbin/su").exists() && !emulator
        }
    }

    /**
     * Replaces whatever frameLayout holds with the given fragment and records it in
     * contentFragment. Any exception from the transaction is logged, and contentFragment then
     * keeps its previous value.
     */
    private fun setFragment(fragment: Fragment) {
        try {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.frameLayout, fragment)
            ft.commit()
            ft.addToBackStack(fragment.tag)
            ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
            contentFragment = fragment
        } catch (e: Exception) {
            showLogE("Bottom nav" + e.message)
        }
    }

    /**
     * On home, back goes to the two-press exit. Elsewhere, back returns to home only while fm
     * holds a back-stack entry, restoring the home toolbar and checking the first bottom item;
     * with an empty back stack nothing happens, because super.onBackPressed is not called.
     */
    override fun onBackPressed() {
        if (contentFragment is HomeFragment) {
            setDoubleTapExit()
        } else if (fm.backStackEntryCount > 0) {
            when (contentFragment) {
                is HomeFragment -> {
                    setDoubleTapExit()
                }
               is MoreNewFragment -> {
                    setFragment(homeFragment)
                    binding.contentHome.appbarLay.visibility = View.VISIBLE
                    binding.contentHome.titleTv.visibility = View.GONE
                    binding.contentHome.ivTitleImage.visibility = View.VISIBLE
                    binding.contentHome.ivSearch.visibility = View.VISIBLE
                    binding.contentHome.mainNavView.menu.getItem(0).isChecked = true
                }
                is ExploreFragment -> {
                    binding.contentHome.appbarLay.visibility = View.VISIBLE
                    binding.contentHome.titleTv.visibility = View.GONE
                    binding.contentHome.ivSearch.visibility = View.VISIBLE
                    binding.contentHome.ivTitleImage.visibility = View.VISIBLE
                    binding.contentHome.mainNavView.menu.getItem(0).isChecked = true
                    if (sessionManager.phone.isNotEmpty()){
                        binding.contentHome.ivUserAuth.visibility = View.GONE
                    } else{
                        binding.contentHome.ivUserAuth.visibility = View.VISIBLE
                    }
                    setFragment(homeFragment)
                }
                else -> {
                    binding.contentHome.appbarLay.visibility = View.VISIBLE
                    binding.contentHome.titleTv.visibility = View.GONE
                    binding.contentHome.ivTitleImage.visibility = View.VISIBLE
                    binding.contentHome.ivSearch.visibility = View.VISIBLE
                    binding.contentHome.mainNavView.menu.getItem(0).isChecked = true
                    if (contentFragment !is HomeFragment) {
                        setFragment(homeFragment)
                    }
                }
            }
        }

    }

    /**
     * Example: presses at 0 ms and 1500 ms finish the activity; presses at 0 ms and 2500 ms only
     * show the toast twice, because the timer reset the flag in between. Handler() posts the reset
     * to this thread's looper.
     */
    private fun setDoubleTapExit() {
        if (doubleBackToExitPressedOnce) {
            doubleBackToExitPressedOnce = false
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show()
            showLogE("toast exit")

            Handler().postDelayed({ doubleBackToExitPressedOnce = true }, 2000)
        } else {
            showLogE("moveTaskToBack")
            finish()
        }
    }

    override fun onStart() {
        super.onStart()

    }


    /**
     * Runs on every return to the screen. With a network: if isMsisdn is "yes" and a phone is
     * stored, the login API is called again with an empty sub number and hasPin "yes"; if isMsisdn
     * is not "yes", Common.LoginCheck runs instead. Without a network only a toast is shown.
     */
    override fun onResume() {
        super.onResume()
        if (Common.isNetworkAvailable(this)) {
            /* check for login status */
            if (sessionManager.isMsisdn == "yes") {
                if (sessionManager.phone.isNotEmpty()) {
                    loginNetworkCall(sessionManager.phone, "", "yes")
                }
            } else {
                Log.e("tag", "has pin no")
                Common.LoginCheck(this, "", true).execute()
            }
            /**************     end of check for login status    ********************/
        } else {
            showToast(this, getString(R.string.connect_net))
        }
    }


    /*************************************************************/
    /*                    Login Network Call                     */
    /*************************************************************/
    private fun loginNetworkCall(msisdnOrg: String, subMsisdnOrg: String, hasPinOrg: String) {

        // Device info is refreshed first so the request carries current values rather than empty
        // defaults.
        initDeviceInfo()
        var response: Call<List<LoginResponse>>
        response = apiInterface.userLoginToken(
            msisdnOrg,
            subMsisdnOrg,
            deviceId,
            imei,
            imsi,
            softwareVersion,
            simSerialNumber,
            operator,
            operatorName,
            brand,
            model,
            release,
            sdkVersion.toString(),
            versionCode.toString(),
            hasPinOrg
        )
        response.enqueue(object : Callback<List<LoginResponse>> {
            // A failed call is only logged; the stored session is left as it was.
            override fun onFailure(call: Call<List<LoginResponse>>, t: Throwable) {
                Log.e("tag", "Error: ${t.message.toString()}")
            }

            override fun onResponse(
                call: Call<List<LoginResponse>>,
                response: Response<List<LoginResponse>>
            ) {
                // Non-2xx responses and empty lists leave the session unchanged; only the first
                // element of the list is used.
                if (response.isSuccessful) {
                    Log.e("tag", "api called")
                    // The !! throws if a successful response has no body.
                    val resArray = response.body()!!
                    if (resArray.isNotEmpty()) {
                        val res = resArray[0]
                        Log.e("tag", ">> main Result: ${res.result}")
                        Log.e("tag", ">> main -  ${res.cc}")
                        val resultValue = res.result!!
                        // A result containing success marks the user signed in, stores the
                        // server's msisdn as the phone and the sub number as the password, and
                        // hides the auth icon; the Glide load swaps the icon's drawable while it
                        // stays hidden.
                        if (resultValue.contains("success")) {
                            sessionManager.setLoggedIn()
                            sessionManager.setPhone(res.msisdn)
                            sessionManager.setPassword(subMsisdnOrg)
                            binding.contentHome.ivUserAuth.visibility = View.GONE
                            Glide.with(this@MainActivity).load(R.drawable.ic_baseline_exit_to_app).into(binding.contentHome.ivUserAuth)
                        }
                        // These values are stored whatever the result. Each !! throws if the
                        // server leaves that field null, and toLong throws on a non-numeric
                        // currentversion; either way the fields after the failing line stay unset.
                        sessionManager.setResultStatus(resultValue)
                        sessionManager.setPackCode(res.packcode)
                        sessionManager.setPackText(res.packtext)
                        sessionManager.setPlayStatus(res.play)
                        sessionManager.setLoginToken(res.token)
                        sessionManager.concurrentValue = res.concurrent
                        sessionManager.currentVersion = res.currentversion!!.toLong()
                        sessionManager.countryCode = res.cc!!
                        sessionManager.consentValue = res.consent!!
                        sessionManager.consentUrl = res.consenturl!!
                        // Gets the server's current version and enforce values; this runs in
                        // addition to the Remote Config check in onCreate.
                        Common.showAppUpdatePopup(this@MainActivity, res.currentversion!!.toLong(), res.enforcetext!!, res.enforce!!)

                    }
                }
            }


        })
    }

    /**
     * Drawer items close the drawer, except Version, and open another screen; help, license,
     * privacy and version all reuse InfoActivity with a type and a title extra. Returning true
     * marks the item selected for every id, including unknown ones.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.nav_Subscription -> {
                mDrawerLayout?.closeDrawer(GravityCompat.START)
                val intent = Intent(applicationContext, SubActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_feedback -> {
                mDrawerLayout?.closeDrawer(GravityCompat.START)
                val intent = Intent(applicationContext, FeedBackActivity::class.java)
                startActivity(intent)
            }

            R.id.nav_help -> {
                mDrawerLayout?.closeDrawer(GravityCompat.START)
                val intent = Intent(applicationContext, InfoActivity::class.java)
                intent.putExtra("type", "help")
                intent.putExtra("title", "Help")
                startActivity(intent)
            }

            R.id.nav_licence -> {
                mDrawerLayout?.closeDrawer(GravityCompat.START)
                val intent = Intent(applicationContext, InfoActivity::class.java)
                intent.putExtra("type", "license")
                intent.putExtra("title", "License")
                startActivity(intent)
            }
            R.id.nav_privacy -> {
                mDrawerLayout?.closeDrawer(GravityCompat.START)
                val intent = Intent(applicationContext, InfoActivity::class.java)
                intent.putExtra("type", "privacy")
                intent.putExtra("title", "Privacy Policy")
                startActivity(intent)
            }
            R.id.nav_rateus -> {
                mDrawerLayout?.closeDrawer(GravityCompat.START)
                //  initiate Play Core API
                showRateApp()
            }
            R.id.nav_version -> {
                val intent = Intent(this, InfoActivity::class.java)
                intent.putExtra("type", "info")
                intent.putExtra("title", "Version")
                startActivity(intent)
            }
        }// Handle navigation view item clicks here.

        return true
    }

    /**
     * Asks Play Core for a review session; on success it launches the in-app review over this
     * activity, and on failure it shows the fallback dialog instead.
     */
    private fun showRateApp() {
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    // The flow has finished.
                    // The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown.
                    // Thus, no matter the result, we continue our app flow.
                }
            } else {
                // There was some problem, continue regardless of the result.
                showRateAppFallbackDialog()
            }
        }
    }


    private fun showRateAppFallbackDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_btn_pos) { _, _ -> }
            .setNegativeButton(R.string.rate_btn_neg) { _, _ -> }
            .setNeutralButton(R.string.rate_btn_nut) { _, _ -> }
            .setOnDismissListener { }
            .show()
    }

    /*************************************************************/
    /*                   display FCM Token id                    */
    /*************************************************************/
    private fun displayFirebaseId() {
        // Fetches the current push token asynchronously, then uploads it with the stored phone
        // (empty for a guest), device id, brand and model. The try covers only starting the fetch;
        // an exception inside the listener is not caught by it.
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.e("tag", "Fetching FCM registration token failed", task.exception)
                    } else {
                        // Get new FCM registration token
                        val token = task.result!!
                        showLogE("Token= $token")
                        // Fills deviceId, brand and model, which the upload request reads.
                        initDeviceInfo()
                        /**************      Here call the API, send phone or device id, firebase token        ********************/
                        if (Common.isNetworkAvailable(this)) {
                            val msisdn = sessionManager.phone
                            val response =
                                apiInterface.sendFirebaseGCMid("android", msisdn, token, deviceId, brand, model)

                            response.enqueue(object : Callback<List<SendToken>> {
                                override fun onFailure(call: Call<List<SendToken>>, t: Throwable) {
                                    Log.e("tag", "Not send${t.message.toString()}")
                                }

                                override fun onResponse(
                                    call: Call<List<SendToken>>,
                                    response: Response<List<SendToken>>
                                ) {
                                    // Only a non-empty body changes the flag; a non-2xx response,
                                    // a null body or an empty list leaves it at "no", which it had
                                    // for this call to run, so onCreate tries again on the next
                                    // launch.
                                    if (response.isSuccessful) {
                                        if (response.body() != null) {
                                            val resArray = response.body()
                                            if (resArray!!.isNotEmpty()) {
                                                val res = resArray[0]
                                                val result = res.result
                                                // The !! throws if the first element has a null
                                                // result.
                                                if (result!!.contains("success")) {
                                                    sessionManager.firebaseDeviceidIsSend = "yes"
                                                    Log.e("tag", "Token uploaded success")
                                                } else {
                                                    sessionManager.firebaseDeviceidIsSend = "no"
                                                    Log.e("tag", "Token uploaded failed")
                                                }
                                            }
                                        }
                                    } else {
                                        Log.e("tag", "API call failed")
                                    }
                                }
                            })
                            /**************     end of API Call    ********************/
                        } else {
                            Log.e("tag", "No internet")
                        }
                    }
                }
        } catch (e: Exception) {
            showLogE("Exception= ${e.message}")
        }
    }

    /*************************************************************/
    /*                   Get Unique Device Id                    */
    /*************************************************************/
    @SuppressLint("HardwareIds", "MissingPermission")
    private fun initDeviceInfo() {
        // Above API 22, ANDROID_ID becomes deviceId and the IMSI, IMEI, software version and SIM
        // serial hold "no access"; at API 22 and below they are read from TelephonyManager. Any
        // exception is logged, and fields not yet reached keep their earlier values.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                imsi = "no access"
                imei = "no access"
                softwareVersion = "no access"
                simSerialNumber = "no access"
                // mTelephony is set in onCreate.
                operator = mTelephony!!.networkOperator
                operatorName = mTelephony!!.networkOperatorName
                brand = Build.BRAND
                model = Build.MODEL
                release = Build.VERSION.RELEASE
                sdkVersion = Build.VERSION.SDK_INT
                // The !! throws if packageManager is null; the catch below logs it.
                versionCode = packageManager?.getPackageInfo(this.packageName, 0)!!.versionCode
            } else {
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                //Reading/fetching the IMEI_NO
                deviceId =
                    mTelephony!!.deviceId ?: Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                // If any of these getters returns null, assigning it to a non-null String field
                // throws, which the catch logs.
                imsi = mTelephony!!.subscriberId
                imei = mTelephony!!.deviceId
                softwareVersion = mTelephony!!.deviceSoftwareVersion
                simSerialNumber = mTelephony!!.simSerialNumber
                operator = mTelephony!!.networkOperator
                operatorName = mTelephony!!.networkOperatorName
                brand = Build.BRAND
                model = Build.MODEL
                release = Build.VERSION.RELEASE
                sdkVersion = Build.VERSION.SDK_INT
                versionCode = packageManager?.getPackageInfo(this.packageName, 0)!!.versionCode
            }
        } catch (e: Exception) {
            Log.e("tag", "Exception ${e.message.toString()}")
        }
    }

    /**
     * Shows the shared sheet, passing infoText and type in its arguments under keys with the same
     * names.
     */
    private fun setLogoutBottomSheet(infoText: String, type: String) {
        bottomSheetDialogFragment.show(
            supportFragmentManager,
            bottomSheetDialogFragment.tag
        )

        val bundle = Bundle()
        bundle.putString("infoText", infoText)
        bundle.putString("type", type)
        bottomSheetDialogFragment.arguments = bundle
    }


    private fun initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val updated = task.result
                    Log.e("tag", "Config params updated: $updated")

                    if (updated){
                        checkForUpdate()
                    }
                } else {
                    showLogE("Fetch failed")
                }
            }
    }

    /**
     * Reads values already active in Remote Config without fetching, so they may be the library
     * defaults. The survey strings and latest_version_code are only logged; latest_version_name
     * and force_update go to Common.showAppUpdatePopupByVersion.
     */
    private fun checkForUpdate(){
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val surveyTitle = remoteConfig.getString("survey_title")
        val surveyMessage = remoteConfig.getString("survey_message")
        showLogE("surveyTitle= $surveyTitle, surveyMessage= $surveyMessage")

                val latestVersionCode = remoteConfig.getString("latest_version_code")
                val forceUpdate = remoteConfig.getLong("force_update")
                val latestVersionName = remoteConfig.getString("latest_version_name")
                showLogE("latestVersionCode= $latestVersionCode, forceUpdate= $forceUpdate")
                // Example: force_update 1 passes the string-resource message and 1; force_update 0
                // passes the inline message and 0.
                Common.showAppUpdatePopupByVersion(
                    this,
                    latestVersionName,
                    if (forceUpdate.toInt() == 1) getString(R.string.dialog_update_available_message) else "A newer version is found on Play store, please update for better usage.",
                    forceUpdate.toInt()
                )
    }
}
