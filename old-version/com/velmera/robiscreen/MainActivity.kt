/*
 * Hosts the main screen: a fragment container switched by a bottom navigation bar, a locked side
 * drawer with an account header and menu links, and a toolbar with search and login or logout
 * icons. Login state comes from SessionManager, where a non-empty phone means a signed-in user.
 * onCreate wires the views and listeners, and onResume repeats a login call whenever the network
 * is up, writing the server's reply back into the session. Every fragment swap goes through
 * setFragment, which records the shown fragment in contentFragment so that onBackPressed can
 * choose between returning home and the double-press exit. initDeviceInfo gathers device details
 * into fields that the login call and the push-token upload both send.
 */
package com.velmera.robiscreen

import android.Manifest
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.SendToken
import com.velmera.robiscreen.api.response.auth.LoginResponse
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast
import com.velmera.robiscreen.view.activity.AuthActivity
import com.velmera.robiscreen.view.activity.FeedBackActivity
import com.velmera.robiscreen.view.activity.InfoActivity
import com.velmera.robiscreen.view.activity.SearchActivity
import com.velmera.robiscreen.view.activity.SubActivity
import com.velmera.robiscreen.view.fragment.CategoryFragment
import com.velmera.robiscreen.view.fragment.ExploreFragment
import com.velmera.robiscreen.view.fragment.HomeFragment
import com.velmera.robiscreen.view.fragment.MyListFragment
import com.velmera.robiscreen.view.fragment.PopupBottomSheetFragment
import com.velmera.robiscreen.view.fragment.more.MoreMainFragment
import com.velmera.robiscreen.view.fragment.more.MoreNewFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.FirebaseMessaging

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the drawer's item listener, so onNavigationItemSelected receives taps on the
 * NavigationView menu.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener{


    /**
     * Created in onCreate, and showRateApp needs it, so the rate item works only after onCreate
     * has run.
     */
    private lateinit var reviewManager: ReviewManager
    /**
     * Starts empty and is set to the home fragment's FRAGMENT_TAG when the home tab is chosen.
     */
    var tag :String = ""
    /**
     * Holds login state for the whole class: a non-empty phone means signed in, and the isMsisdn
     * and firebaseDeviceidIsSend flags are compared with the strings "yes" and "no".
     */
    lateinit var sessionManager: SessionManager
    private lateinit var mDrawerLayout: DrawerLayout

    /**
     * Retrofit service from RetrofitClient, created in onCreate and used by the login and token
     * requests.
     */
    private lateinit var apiInterface: ApiInterface
    private lateinit var rootLay: LinearLayout
    private lateinit var loginLay: LinearLayout
    private lateinit var loginBtn: TextView
    private lateinit var accountNumber: TextView
    private lateinit var accountNumberText: TextView
    private lateinit var rootLayUser: LinearLayout

    /**
     * Created in onCreate; initDeviceInfo reads the operator from it, and on older API levels the
     * identifiers too, so initDeviceInfo must run after onCreate.
     */
    private lateinit var mTelephony: TelephonyManager

    /**
     * Holds the fragment last passed to setFragment, or a HomeFragment after a fresh start.
     * onBackPressed branches on its type, so it must change on every swap.
     */
    private var contentFragment: Fragment? = null
    private lateinit var headerSignUpBtn: MaterialButton
    /**
     * onBackPressed reads the back-stack count from this manager.
     */
    var fm: FragmentManager = supportFragmentManager
    /**
     * The Home and More instances are reused across tab switches, so their state survives. Explore
     * is replaced by a new instance on each selection.
     */
    private var homeFragment: Fragment = HomeFragment()
    private var moreMainFragment: MoreMainFragment = MoreMainFragment()
    private var moreFragment: Fragment = MoreNewFragment()
    private var exploreFragment: Fragment = ExploreFragment()
    private var categoryFragment: Fragment = CategoryFragment()
    private var myListFragment: Fragment = MyListFragment()


    /**
     * When true, the next back press on home only warns. It turns false for 2000 ms after the
     * warning, and a second press in that window finishes the activity.
     */
    private var doubleBackToExitPressedOnce = true

    /**
     * One dialog instance serves every logout prompt, and setLogoutBottomSheet replaces its
     * arguments each time.
     */
    var bottomSheetDialogFragment = PopupBottomSheetFragment()

    /**
     * initDeviceInfo fills these device and SIM details, and loginNetworkCall sends all of them.
     * The Firebase upload sends only deviceId, brand and model.
     */
    private lateinit var deviceId: String ;
    private lateinit var imei: String ;
    private lateinit var imsi: String ;
    private lateinit var softwareVersion: String ;
    private lateinit var simSerialNumber: String ;
    private lateinit var brand: String ;
    private lateinit var model: String ;
    private lateinit var operator: String ;
    private lateinit var operatorName: String ;
    private lateinit var release: String ;
    /**
     * Both stay 0 until initDeviceInfo assigns them and are sent as strings, for example "0".
     */
    private var sdkVersion=0;
    private var versionCode=0;
    /**
     * Set true when Explore or More is selected and false for Home.
     */
    private var isBack = false

    /**
     * Gives every lateinit string an empty value at construction. The login and token calls can
     * then read them even if initDeviceInfo throws before assigning them, rather than failing on
     * an uninitialized property.
     */
    init {
        deviceId = "" ;
        imei = "";
        imsi = "";
        softwareVersion = "";
        simSerialNumber = "";
        brand = "";
        model = "";
        operator = "";
        operatorName = "";
        release = "";
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        reviewManager = ReviewManagerFactory.create(this)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)

        navigationView.setNavigationItemSelectedListener(this)
        // A HomeFragment is added only on a first launch; after recreation the fragment manager
        // restores the earlier fragments.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frameLayout, HomeFragment(), HomeFragment::class.java.simpleName)
                .commit()
            // This HomeFragment is a separate instance from the one added above. Only its type
            // matters, because onBackPressed tests it with is, so the first back press on the
            // start screen goes to the double-press exit.
            contentFragment = HomeFragment()
        }

        //navview drawer layout setup
        mDrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Users cannot swipe the drawer open; the listeners below still call closeDrawer on it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // The header views are looked up in the NavigationView's first header, not in the activity
        // layout.
        val headerView: View = navigationView.getHeaderView(0)

        loginBtn= headerView.findViewById<TextView>(R.id.headerLoginBtn)
        // accountNumber and accountNumberText point at the same header TextView.
        accountNumber= headerView.findViewById<TextView>(com.ebs.robiscreen.R.id.tv_msisdn)
        accountNumberText= headerView.findViewById<TextView>(com.ebs.robiscreen.R.id.tv_msisdn)
        rootLayUser= headerView.findViewById<LinearLayout>(R.id.rootLayUser)
        rootLay= headerView.findViewById<LinearLayout>(com.ebs.robiscreen.R.id.rootLay)
        loginLay= headerView.findViewById<LinearLayout>(R.id.loginLay)
        headerSignUpBtn= headerView.findViewById<MaterialButton>(R.id.headerSignUpBtn)


        sessionManager = SessionManager(this)
        mTelephony = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        apiInterface = RetrofitClient.getInstance(this).getAPi()

        // A non-empty session phone swaps the header from the sign-in layout to the user layout
        // and shows that number.
        if(sessionManager.phone.length>0){
            rootLay.visibility=View.GONE
            rootLayUser.visibility=View.VISIBLE
            accountNumber.setText(sessionManager.phone)

        }else{
            rootLay.visibility=View.VISIBLE
            rootLayUser.visibility=View.GONE
        }


        // The toolbar auth icon is hidden when signed in and shown otherwise, and Glide loads the
        // logout or login drawable to match.
        if(sessionManager.phone.length>0){
            findViewById<ImageView>(R.id.ivUserAuth).visibility=View.GONE
            Glide.with(this)
                .load(R.drawable.ic_baseline_exit_to_app)
                .into(findViewById<ImageView>(R.id.ivUserAuth))
        }else{
            findViewById<ImageView>(R.id.ivUserAuth).visibility=View.VISIBLE
            Glide.with(this)
                .load(R.drawable.ic_baseline_login)
                .into(findViewById<ImageView>(R.id.ivUserAuth))
        }
        //search icon
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            val intent = Intent(this, SearchActivity::class.java)
            startActivity(intent)
        }


        // Reads the session at click time. Signed-in users get fresh device info and then the
        // logout bottom sheet, while others go to AuthActivity with type "login".
        findViewById<ImageView>(R.id.ivUserAuth).setOnClickListener {
            if(sessionManager.phone.length>0){
                initDeviceInfo()
                setLogoutBottomSheet("Are you sure to log out?", "logout");

            }else{
                val intent = Intent(this, AuthActivity::class.java)
                intent.putExtra("type", "login")
                startActivity(intent)
            }
        }

        // Both header actions close the drawer and then open AuthActivity; they differ only in the
        // "type" extra, "login" or "signup".
        loginLay.setOnClickListener {
            mDrawerLayout.closeDrawer(GravityCompat.START)
            val intent = Intent(this, AuthActivity::class.java)
            intent.putExtra("type", "login")
            startActivity(intent)
        }
        headerSignUpBtn.setOnClickListener {
            mDrawerLayout.closeDrawer(GravityCompat.START)
            val intent = Intent(this, AuthActivity::class.java)
            intent.putExtra("type", "signup")
            startActivity(intent)
        }

        // Each tab adjusts the toolbar before swapping fragments and returns true so the tab shows
        // as selected. An unknown id returns false and leaves the selection unchanged.
        findViewById<BottomNavigationView>(R.id.mainNavView).setOnNavigationItemSelectedListener {menuItem ->
            when (menuItem.itemId) {
                R.id.navigation_movies -> {


                    // Explore replaces the logo with the text title "Explore" and hides search.
                    findViewById<TextView>(R.id.titleTv)?.setText("Explore")
                    findViewById<TextView>(R.id.titleTv)!!.visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.iv_title_image).visibility=View.GONE
                    findViewById<ImageView>(R.id.ivSearch)?.visibility=View.GONE
                    // A new ExploreFragment is built on every selection, so Explore always starts
                    // fresh.
                    exploreFragment = ExploreFragment()
                    findViewById<AppBarLayout>(R.id.appbarLay).visibility=View.VISIBLE
                    isBack = true;
                    setFragment(exploreFragment)
                    true
                }
                R.id.navigation_home -> {

                    // Home brings back the logo and search icon and reuses the same homeFragment
                    // instance.
                    findViewById<TextView>(R.id.titleTv)?.visibility=View.GONE

                    findViewById<ImageView>(R.id.iv_title_image).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.ivSearch)?.visibility=View.VISIBLE
                    // Builds a throwaway HomeFragment only to read its FRAGMENT_TAG; the !! throws
                    // if that tag is null.
                    tag = HomeFragment().FRAGMENT_TAG!!
                    findViewById<AppBarLayout>(R.id.appbarLay).visibility=View.VISIBLE
                    isBack = false
                    setFragment(homeFragment)
                    true
                }
                R.id.navigation_more -> {
                    // More hides the whole app bar.
                    findViewById<AppBarLayout>(R.id.appbarLay).visibility=View.GONE
                    isBack = true
                    setFragment(moreFragment)
                    true
                }
                else -> false
            }
        }

        // The push token is uploaded only while this flag is "no". displayFirebaseId sets it to
        // "yes" once the server reports success, so later launches skip the upload.
        if(sessionManager.firebaseDeviceidIsSend=="no"){
            displayFirebaseId()
        }

    }
    /**
     * Replaces whatever is in frameLayout with the given fragment and records it in
     * contentFragment for onBackPressed. If the transaction throws, the error is logged and
     * contentFragment keeps its old value, because the assignment comes after those calls.
     */
    private fun setFragment(fragment: Fragment) {
        try {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frameLayout, fragment)
            // commit only schedules the swap, and the fragment appears on a later main-thread
            // pass.
            transaction.commit()
            transaction.addToBackStack(fragment.tag)
            transaction.setCustomAnimations(
                android.R.animator.fade_in, android.R.animator.fade_out
            )
            contentFragment = fragment
        } catch (ex: java.lang.Exception) {
            showLogE("Bottom nav" + ex.message)
        }
    }

    /**
     * super.onBackPressed is never called, so the system never pops the back stack or closes the
     * activity here; every back action is decided below. From Home, back goes to the double-press
     * exit. From any other fragment with a non-empty back stack, the toolbar returns to its home
     * look, the first bottom item is checked and homeFragment is shown. With an empty back stack
     * and a non-home fragment, back does nothing.
     */
    override fun onBackPressed() {



        // Branches are tested in order and the first match wins, so a HomeFragment never reaches
        // the back-stack branch.
        when {
            contentFragment is HomeFragment -> {
                setDoubleTapExit()
            }
            fm.backStackEntryCount > 0 -> {
                if(contentFragment is HomeFragment){
                    setDoubleTapExit()
                }else if (contentFragment is MoreNewFragment) {
                    setFragment(homeFragment)
                    findViewById<AppBarLayout>(R.id.appbarLay).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.titleTv)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_title_image).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivSearch)?.visibility = View.VISIBLE
                    findViewById<BottomNavigationView>(R.id.mainNavView).menu.getItem(0).setChecked(true)
                }else if (contentFragment is ExploreFragment) {
                    findViewById<AppBarLayout>(R.id.appbarLay).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.titleTv)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.ivSearch)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_title_image).visibility = View.VISIBLE
                    findViewById<BottomNavigationView>(R.id.mainNavView).menu.getItem(0).setChecked(true)
                    if(sessionManager.phone.length>0){
                        findViewById<ImageView>(R.id.ivUserAuth).visibility=View.GONE
                    }else{
                        findViewById<ImageView>(R.id.ivUserAuth).visibility=View.VISIBLE
                    }
                    setFragment(homeFragment)
                }else {
                    findViewById<AppBarLayout>(R.id.appbarLay).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.titleTv)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_title_image).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivSearch)?.visibility = View.VISIBLE
                    findViewById<BottomNavigationView>(R.id.mainNavView).menu.getItem(0).setChecked(true)
                    if(contentFragment !is HomeFragment){
                        setFragment(homeFragment)
                    }

                }
            }
            else -> {}
        }



    }

    /**
     * On the first press the flag turns false, a toast warns, and a Handler resets the flag after
     * 2000 ms; a second press inside that window finishes the activity. For example, presses at 0
     * ms and 1500 ms exit, while presses at 0 ms and 2500 ms each only warn.
     */
    private fun setDoubleTapExit(){

        if (doubleBackToExitPressedOnce == true) {
            doubleBackToExitPressedOnce = false
            Toast.makeText(
                this,
                "Press again to exit",
                Toast.LENGTH_SHORT
            ).show()
            showLogE("toast exit")
            // A Handler built with no Looper binds to the current thread's looper, here the main
            // thread, where back presses arrive.
            Handler().postDelayed({ doubleBackToExitPressedOnce = true }, 2000)
        }else{
            showLogE("moveTaskToBack")
            finish()
        }

    }
    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the screen. With a network, isMsisdn "yes" plus a stored phone
        // repeats the login with an empty password and hasPin "yes", while any other isMsisdn
        // value runs Common.LoginCheck instead. A "yes" flag with an empty phone does nothing, and
        // without a network only a toast appears.
        if(Common.isNetworkAvailable(this)){
            if(sessionManager.isMsisdn=="yes"){
                if(sessionManager.phone.length>0){
                    loginNetworkCall(sessionManager.phone, "", "yes")
                }
            }else{
                Log.e("tag", "has pin no")
                Common.LoginCheck(this, "", true).execute()
            }
        }else{
            showToast(this, getString(R.string.connect_net))

        }


    }


    /**
     * Refreshes device info, then sends it with the credentials in one asynchronous login request
     * and uses the first entry of the returned list. A failure only logs, and an unsuccessful
     * response or an empty list leaves the session untouched.
     */
    private fun loginNetworkCall(msisdn: String, password: String, hasPin: String){
        initDeviceInfo()
        apiInterface.userLoginToken(msisdn, password, deviceId, imei,  imsi, softwareVersion, simSerialNumber, operator, operatorName, brand, model, release, sdkVersion.toString(), versionCode.toString(), hasPin ).enqueue(object :
            Callback<List<LoginResponse>> {
            override fun onFailure(call: Call<List<LoginResponse>>, t: Throwable) {
                Log.e("tag", "Error: " + t.message)
            }
            override fun onResponse(
                call: Call<List<LoginResponse>>,
                response: Response<List<LoginResponse>>
            ) {

                if (response.isSuccessful() ) {
                    Log.e("tag", "api called")

                    val loginResponses = response.body()!!
                    if (loginResponses.size > 0) {
                        val loginResponse: LoginResponse = loginResponses.get(0)

                        //Result
                        Log.e("tag", ">> main Result: "+loginResponse.result)
                        Log.e("tag", ">> main -  "+loginResponse.cc)

                        // Only a result containing "success" marks the session logged in and
                        // stores the returned msisdn and the given password; when called from
                        // onResume, the stored password becomes "".
                        if(loginResponse.result!!.contains("success")){
                            sessionManager.setLoggedIn()
                            sessionManager.phone=loginResponse.msisdn

                            sessionManager.password = password

                            findViewById<ImageView>(R.id.ivUserAuth).visibility=View.GONE
                            Glide.with(this@MainActivity)
                                .load(R.drawable.ic_baseline_exit_to_app)
                                .into(findViewById<ImageView>(R.id.ivUserAuth))
                        }

                        // These fields are written whatever the result text, so a reply without
                        // "success" still overwrites the pack, token and consent values.
                        sessionManager.resultStatus =loginResponse.result
                        sessionManager.packCode=loginResponse.packcode
                        sessionManager.packText=loginResponse.packtext
                        sessionManager.playStatus=loginResponse.play
                        sessionManager.loginToken=loginResponse.token
                        sessionManager.concurrentValue=loginResponse.concurrent
                        // currentversion is parsed with toLong, so it must be a whole decimal
                        // number: "42" becomes 42L, and the same value goes to the update popup
                        // below.
                        sessionManager.currentVersion=loginResponse.currentversion!!.toLong()
                        sessionManager.countryCode=loginResponse.cc!!
                        sessionManager.consentValue=loginResponse.consent!!
                        sessionManager.consentUrl=loginResponse.consenturl!!


                        //current version check

                        Common.showAppUpdatePopup(this@MainActivity, loginResponse.currentversion!!.toLong(), loginResponse.enforcetext!!, loginResponse.enforce!!);





                    }
                }
            }


        })
    }
    /**
     * Every drawer item except Version closes the drawer before starting its screen, and the three
     * InfoActivity links differ only in their "type" and "title" extras. It returns true for every
     * id, so any tapped item is shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // close drawer when item is tapped
        when (item.itemId) {
            R.id.nav_Subscription -> {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                startActivity(Intent(applicationContext, SubActivity::class.java))
            }
            R.id.nav_feedback -> {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                startActivity(Intent(applicationContext, FeedBackActivity::class.java))
            }

            R.id.nav_help -> {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                val intent = Intent(applicationContext, InfoActivity::class.java)
                intent.putExtra("type", "help")
                intent.putExtra("title", "Help")
                startActivity(intent)
            }


            R.id.nav_licence -> {

                mDrawerLayout.closeDrawer(GravityCompat.START);
                val intent = Intent(applicationContext, InfoActivity::class.java)
                intent.putExtra("type", "license")
                intent.putExtra("title", "License")
                startActivity(intent)
            }

            R.id.nav_privacy -> {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                val intent = Intent(applicationContext, InfoActivity::class.java)
                intent.putExtra("type", "privacy")
                intent.putExtra("title", "Privacy Policy")
                startActivity(intent)
            }

            R.id.nav_rateus -> {

                mDrawerLayout.closeDrawer(GravityCompat.START);
                showRateApp()
            }
            R.id.nav_version -> {
                val intent = Intent(this, InfoActivity::class.java)
                intent.putExtra("type", "info")
                intent.putExtra("title", "Version")
                startActivity(intent)
            }


        }

        return true
    }

    /**
     * Requests a Play in-app review flow and launches it when the request succeeds; the completion
     * of the launched flow carries no result to act on. If the request fails, the plain dialog
     * below is shown instead.
     */
    private fun showRateApp(){
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = request.result
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            } else {
                // The review flow could not be requested, so ask with a plain dialog instead.
                showRateAppFallbackDialog()
            }
        }
    }
    /**
     * Builds the plain dialog from string resources, with positive, negative and neutral buttons;
     * tapping any of them closes it.
     */
    private fun showRateAppFallbackDialog(){
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_btn_pos) { dialog, which ->
            }
            .setNegativeButton(R.string.rate_btn_neg) { dialog, which ->
            }
            .setNeutralButton(R.string.rate_btn_nut) { dialog, which ->
            }
            .setOnDismissListener { dialogInterface ->
            }
            .show()
    }

    /**
     * Fetches the current FCM token and, when a network is available, uploads it with the platform
     * "android", the session phone, deviceId, brand and model. The session flag becomes "yes" only
     * for a success result and "no" for any other result; transport or HTTP failures leave it
     * unchanged, so onCreate tries again on the next launch. The outer try catches only exceptions
     * thrown while registering the listener, not those raised later inside the callbacks.
     */
    private fun displayFirebaseId() {
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.e(
                        "tag",
                        "Fetching FCM registration token failed",
                        task.exception
                    )
                    return@addOnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result

                // Log
                showLogE("Token= " + token)
                // Device info is collected inside the callback so that deviceId, brand and model
                // are filled before the upload reads them.
                initDeviceInfo()
                if(Common.isNetworkAvailable(this)) {
                    //send token
                    apiInterface.sendFirebaseGCMid(
                            "android",
                        sessionManager.phone!!, token!!,
                            deviceId,
                            brand,
                            model
                    )
                            .enqueue(object : Callback<List<SendToken>> {
                                override fun onFailure(call: Call<List<SendToken>>, t: Throwable) {
                                    Log.e("tag", "Not send" + t.message)
                                }

                                override fun onResponse(
                                        call: Call<List<SendToken>>,
                                        response: Response<List<SendToken>>
                                ) {
                                    if (response.isSuccessful()) {
                                        if (response.body() != null) {
                                            val tokenResponses =
                                                    response.body()!!
                                            // Only the first entry's result decides the flag, and
                                            // an empty list leaves it unchanged.
                                            if (tokenResponses.size > 0) {
                                                val tokenResponse: SendToken = tokenResponses.get(0)
                                                if (tokenResponse.result!!.contains("success")) {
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

                }else{
                    Log.e("tag", "No internet")
                }

            }
        }catch (e: Exception){
            showLogE("Exception= " + e.message)
        }
    }

    /**
     * Fills the device fields used by the login and token uploads. Above LOLLIPOP_MR1, that is
     * from API 23 on, it uses ANDROID_ID and records "no access" for IMEI, IMSI, software version
     * and SIM serial. Older levels read those from TelephonyManager and fall back to ANDROID_ID
     * when the telephony device id is null. Any exception is logged, and fields not yet assigned
     * keep their earlier values, at first empty strings or 0.
     */
    private fun initDeviceInfo(){
        try {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                deviceId =
                    Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                imsi = "no access";
                imei = "no access";
                softwareVersion = "no access";
                simSerialNumber = "no access";
                operator = mTelephony.getNetworkOperator();
                operatorName = mTelephony.getNetworkOperatorName();
                brand = Build.BRAND
                model = Build.MODEL;
                release = Build.VERSION.RELEASE;
                sdkVersion = Build.VERSION.SDK_INT;
                versionCode = packageManager.getPackageInfo(getPackageName(),0).versionCode


            } else {
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                )

                if (mTelephony.deviceId != null) {
                    deviceId = mTelephony.deviceId;
                } else {
                    deviceId =
                        Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                }


                imsi = mTelephony.getSubscriberId();

                imei = mTelephony.deviceId;
                softwareVersion = mTelephony.deviceSoftwareVersion!!;
                simSerialNumber = mTelephony.getSimSerialNumber();
                operator = mTelephony.getNetworkOperator();
                operatorName = mTelephony.getNetworkOperatorName();
                brand = Build.BRAND
                model = Build.MODEL;
                release = Build.VERSION.RELEASE;
                sdkVersion = Build.VERSION.SDK_INT;
                versionCode = packageManager.getPackageInfo(getPackageName(),0).versionCode



            }

        }catch (e: Exception){
            Log.e("tag", "Exception "+e.message)
        }
    }



    /**
     * Shows the shared bottom sheet and passes it the prompt text and a type, for example "Are you
     * sure to log out?" with "logout"; the arguments are replaced on every call.
     */
    private fun setLogoutBottomSheet(infoText: String, type:String){

        bottomSheetDialogFragment.show(supportFragmentManager, bottomSheetDialogFragment.tag)

        val bundle = Bundle()
        bundle.putString("infoText", infoText)
        bundle.putString("type", type)

        bottomSheetDialogFragment.arguments = bundle

    }

}
