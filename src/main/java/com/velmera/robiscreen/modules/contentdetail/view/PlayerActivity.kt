/*
 * Shows one title's detail screen, with an HLS player on top and, below it, either a paged list of
 * similar titles or a drama serial's episodes. onCreate reads the "cc" and "ct" extras and picks a
 * path: a serial load that then loads the first episode's details, or a details load plus similar
 * items with scroll paging. The details response fills the shared content field, then picks the
 * URL to play: full, full with the login token, or preview. A one-second timer counts seconds of
 * real playback into playTime, which back press or a completion broadcast posts with the position
 * once at least 5 seconds have played.
 */
package com.velmera.robiscreen.modules.contentdetail.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.PopupBottomSheetFragment
import com.velmera.robiscreen.app.network.ApiInterface
import com.velmera.robiscreen.app.network.RetrofitClient
import com.velmera.robiscreen.app.network.response.dramaSerial.DramaSerial
import com.velmera.robiscreen.app.network.response.dramaSerial.Episodelist
import com.velmera.robiscreen.app.network.response.similarItem.Content
import com.velmera.robiscreen.app.network.response.similarItem.SimilarItem
import com.velmera.robiscreen.app.util.Common.LoginCheck
import com.velmera.robiscreen.app.util.Common.isNetworkAvailable
import com.velmera.robiscreen.app.util.Common.shareUrl
import com.velmera.robiscreen.app.util.DeviceInfo
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.ActivityPlayerBinding
import com.velmera.robiscreen.modules.contentdetail.adapter.EpisodeItemAdapter
import com.velmera.robiscreen.modules.contentdetail.adapter.SimilarItemAdapter
import com.velmera.robiscreen.modules.contentdetail.model.ContentDetails
import com.velmera.robiscreen.modules.subscription.subscribe.view.SubActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Registers itself as the player's listener in onCreate, so the overrides below receive state
 * changes and errors for the one ExoPlayer this screen owns.
 */
class PlayerActivity : AppCompatActivity(), Player.Listener {

    private lateinit var binding : ActivityPlayerBinding
    var myApi: ApiInterface? = null
    lateinit var mySerialAdpter: EpisodeItemAdapter
    /**
     * Starts true so the first downward scroll only records previousTotal once the first page is
     * in the adapter, rather than requesting a page at once.
     */
    private var isLoading = true
    /**
     * Page 1 is fetched by fetchSimilarContentFromServer, and setPagination increments before each
     * request, so the first scroll request asks for page 2; failed requests decrement it back.
     */
    private var pageNumber = 1
    private var previousTotal = 0
    /**
     * How many rows from the end trigger the next page; with 20 items, 5 visible and first visible
     * row 3, 20 - 5 = 15 <= 3 + 12 = 15, so a page is requested.
     */
    private var viewThreesHold = 12
    private var listOfSeeAll: List<Content> = ArrayList()
    private var listOfEpisod: List<Episodelist> = ArrayList()
    private val allObjectList: MutableList<Any> = ArrayList()
    private var isMyList = false
    /**
     * Set true when the details report freecontent 1 and false otherwise; playPreview branches on
     * it to decide whether the full video needs the play status check.
     */
    private var isPreview = true
    var content: ContentDetails? = null
    lateinit var myAdpter: SimilarItemAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Alternates on each tap of previewIV: false means the next tap plays the preview, true means
     * it plays the full URL.
     */
    private var isBtnPlay = false
    var playerView: StyledPlayerView? = null
    private var player: ExoPlayer? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var totalItemCount = 0
    private var pastVisibleItem = 0
    private var visibleItemCount = 0
    /**
     * Milliseconds, taken from player.currentPosition; playContent seeks to it for the full video,
     * and postPlayTime divides it by 1000 before sending.
     */
    var videoPlayPosition = 0
    /**
     * Empty until a full URL starts, then "play"; postPlayTime uses it to choose between the play
     * time and preview time requests.
     */
    private var playType = ""
    var videoCatCode: String? = ""

    /**
     * False while the player is full screen, so a back press first leaves full screen instead of
     * finishing the activity.
     */
    private var exitFromPage = true

    var cc: String? = ""
    var ct: String? = ""

    lateinit var sessionManager: SessionManager
    var msisdn: String? = ""
    /**
     * Whole seconds of actual playback, raised by the timer task; it must reach 5 before a back
     * press or completion posts anything.
     */
    private var playTime = 0
    lateinit var timer: Timer
    /**
     * True after the completion broadcast so setPostPlayTime reports position 0; onBackPressed
     * clears it before posting.
     */
    private var finish = false
    /**
     * When error is true, setPostPlayTime sends error_playtime instead of the player's current
     * position.
     */
    private var error_playtime = 0
    private var error = false
    var currentRating: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Created here so playContent can cancel it before its first schedule and onDestroy can
        // cancel it even if nothing ever played; a lateinit read before assignment would throw.
        timer = Timer()

        myApi = RetrofitClient.getInstance(this).api
        playerView = findViewById(R.id.playerView)
        binding.recyclerViewSI.setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerViewSI.setLayoutManager(mLayoutManager)
        sessionManager = SessionManager(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)


        //getting values from intent
        if (intent != null) {
            // Both extras are dereferenced with !! below, so starting this activity without "cc"
            // or "ct" throws a NullPointerException.
            cc = intent.getStringExtra("cc")
            ct = intent.getStringExtra("ct")
        }

        // Read once; every API call below passes this value with !!.
        msisdn = sessionManager.phone

        //initializing player
        player = ExoPlayer.Builder(this).build()


        // making player height 16:9 ratio
        val width = Resources.getSystem().displayMetrics.widthPixels
        // Keeps the player at 16:9 of the screen width; for 1080 px the height is 1080 * 9 / 16 =
        // 607, since integer division drops the .5.
        playerView!!.layoutParams = FrameLayout.LayoutParams(width, width * 9 / 16)
        playerView!!.player = player

        playerView!!.setShowNextButton(false)
        playerView!!.setShowPreviousButton(false)

        // mIntentFilter and mBroadcastPlaybackComplete are declared further down, but property
        // initializers run at construction, before onCreate, so both are ready here.
        mIntentFilter = IntentFilter().apply {
            addAction(mBroadcastPlaybackComplete)
        }

        // A serial shows its episodes in the list and gets no scroll paging; its details are
        // fetched only after the serial response names the first episode.
        if (ct!!.contains("newdramaserial")) {
            fetchSerialFromServer(cc!!)
            binding.similarContentTv.text = "All Episode"
        } else {
            fetchContentFromServer(cc!!)
            fetchSimilarContentFromServer(ct!!)
            setPagination()
        }
        // setAddMyList also shows the progress bar, which stays up until a details or serial
        // response hides it.
        setAddMyList()
        sendComment()
        setShare()
        playPreview()
        loginCheck()

        // Fires on any rating change and sends the bar's current value; content!! throws if the
        // user rates before the details response has arrived.
        binding.rateBarRB.setOnRatingBarChangeListener { ratingBar: RatingBar, rating: Float, fromUser: Boolean ->

            val deviceId = DeviceInfo.getDeviceInfo(this)[0].deviceId
            myApi!!.addRating(content!!.id!!, msisdn!!, ratingBar.rating.toString(), deviceId!!)
                .enqueue(object : Callback<Any?> {
                    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                        // A non-2xx response is turned into an HttpException and routed to
                        // onFailure, so both error kinds end in the same toast.
                        if (!response.isSuccessful) return onFailure(call, HttpException(response))
                        showToast(this@PlayerActivity, "Thanks for the rating")
                    }

                    override fun onFailure(call: Call<Any?>, t: Throwable) {
                        showToast(this@PlayerActivity, "Rating Failed")
                    }
                })
        }

        //starting the video
        player!!.playWhenReady = true
        player!!.addListener(this)

        playerView!!.setAspectRatioListener { targetAspectRatio, naturalAspectRatio, aspectRatioMismatch ->
            showLogE("targetAspectRatio = $targetAspectRatio, naturalAspectRatio= $naturalAspectRatio, aspectRatioMismatch= $aspectRatioMismatch")
        }

        // Entering full screen hides the details, forces landscape and fills the view, and clears
        // exitFromPage so back exits full screen first; leaving reverses all four. The analytics
        // event reads content!!, so toggling before details load throws.
        playerView!!.setControllerOnFullScreenModeChangedListener { fullScreen ->
            if (fullScreen) {
                binding.contentLayoutRL.visibility = View.GONE
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                playerView!!.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                exitFromPage = false
            } else {
                binding.contentLayoutRL.visibility = View.VISIBLE
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                playerView!!.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                exitFromPage = true
            }
            showLogE("full screen = $fullScreen")
            val bundle = Bundle()
            bundle.putString("content_id", content!!.id)
            bundle.putString("cat_code", content!!.catcode)
            bundle.putBoolean("is_full_screen", fullScreen)
            firebaseAnalytics!!.logEvent("player_screen_mode", bundle)
        }

        // The back arrow follows the controller; INVISIBLE rather than GONE keeps its layout space
        // so nothing shifts when it hides.
        playerView!!.setControllerVisibilityListener(StyledPlayerView.ControllerVisibilityListener { visibility ->
            when (visibility) {
                View.VISIBLE -> {
                    binding.backBtnIv.visibility = View.VISIBLE
                }
                View.GONE -> {
                    binding.backBtnIv.visibility = View.INVISIBLE
                }
            }
            showLogE("ControllerVisibilityListener = $visibility")
        })
        binding.backBtnIv.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
        val manifest = player!!.currentManifest as HlsManifest?
        if (manifest != null) {
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        showLogE("onPlaybackStateChanged= $playbackState")
    }

    /**
     * Errors are only logged; playback is not retried, and playTime stays unchanged because the
     * timer only counts while isPlaying.
     */
    override fun onPlayerError(error: PlaybackException) {
        val cause = error.cause
        if (cause is HttpDataSource.HttpDataSourceException) {
            // An HTTP error occurred.
            val httpError = cause
            if (httpError is InvalidResponseCodeException) {
                // This is the exception that is thrown when server returns an invalid response
                // code like 404 etc.
                showLogE("onPlayerError= " + httpError.message)
            } else {
                // Try calling httpError.getCause() to retrieve the underlying cause, although
                // note that it may be null.
                showLogE("onPlayerError= " + httpError.message)
            }
        } else {
            showLogE("onPlayerError= " + cause?.message)
        }
    }

    /**
     * Landscape stretches the player to fill the parent and hides the system bars; portrait
     * restores the bars and the same 16:9 height that onCreate computes.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUi()
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            val layoutParams = playerView!!.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            playerView!!.layoutParams = layoutParams
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showSystemUi()
            val width = Resources.getSystem().displayMetrics.widthPixels
            playerView!!.layoutParams = FrameLayout.LayoutParams(width, width * 9 / 16)
        }
    }

    private fun hideSystemUi() {
        playerView ?: return
        // The flags are separate bits, so adding them gives the same value as or-ing them;
        // IMMERSIVE_STICKY keeps the bars hidden after a swipe shows them briefly.
        playerView!!.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LOW_PROFILE
                    + View.SYSTEM_UI_FLAG_FULLSCREEN
                    + View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    + View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    + View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    + View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    private fun showSystemUi() {
        playerView ?: return
        // Only LAYOUT_STABLE and LOW_PROFILE remain set, which brings back the status and
        // navigation bars.
        playerView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE + View.SYSTEM_UI_FLAG_LOW_PROFILE

    }

    /**
     * Plays an HLS URL unless the session's concurrentValue is 1, in which case only the sign-out
     * message appears. A null url throws at url!!, and the catch below logs it, so nothing plays.
     */
    fun playContent(url: String?) {
        // Logs the URL without its token query; substringBefore returns the whole string when
        // "?token=" is absent, as with preview URLs.
        showLogE("VideoUrl= " + url?.substringBefore("?token="))
        if (sessionManager.concurrentValue == 1) {
            setMessageBottomSheet("You are signed in from another device, please sign out that device", "")
        } else {
            try {
                if (player != null) {
                    showLogE("player not null")
                    playerView!!.visibility = View.VISIBLE
                }
                // A fresh media source replaces whatever was playing; chunkless preparation lets
                // HLS prepare from playlist data without first downloading media segments.
                val hlsMediaSource = HlsMediaSource.Factory(DefaultHttpDataSource.Factory()).setAllowChunklessPreparation(true)
                    .createMediaSource(MediaItem.fromUri(url!!))
                player!!.setMediaSource(hlsMediaSource)
                player!!.prepare()
                if (videoPlayPosition != 0){
                    if (playType == "play") {
                        // The stored position is in milliseconds, as seekTo takes it. Seeking
                        // happens only for the full video (playType "play") and a nonzero position.
                        player!!.seekTo(videoPlayPosition.toLong())
                    }
                }

                // The count is in seconds and grows only while the player is actually playing, so
                // buffering and pauses are not counted. Each play gets a fresh Timer with one task.
                timer.cancel()
                timer = Timer()
                timer!!.schedule(object : TimerTask() {
                    override fun run() {
                        // ExoPlayer may only be read on the main thread, so the check is posted there
                        runOnUiThread { if (player!!.isPlaying) {
                            playTime++
                            Log.e("PlayTime", "$playTime sec")
                        } }
                    }
                }, 0, (1 * 1000).toLong()) // 1 second
            } catch (e: Exception) {

                Log.d("player ", e.toString())

            }
        }
    }

    /**
     * Loads the serial for the given id, then loads details for the first episode's mediaid;
     * episodelist must be non-null and non-empty, since element 0 is read.
     */
    private fun fetchSerialFromServer(cc: String?) {

        myApi!!.getDramaSerial(msisdn!!, cc!!).enqueue(object : Callback<DramaSerial?> {
            override fun onResponse(call: Call<DramaSerial?>, response: Response<DramaSerial?>) {
                // The list is revealed here, while the progress bar just hidden is shown again by
                // fetchContentFromServer for the first episode.
                binding.progressBarMain.visibility = View.GONE
                binding.contentLayoutRL.visibility = View.VISIBLE
                if (response.isSuccessful) {
                    val serial = response.body()
                    val dramaname = serial!!.dramaname
                    listOfEpisod = serial.episodelist!!
                    fetchContentFromServer(listOfEpisod[0].mediaid!!)
                    val similar = serial.similartitle
                    // Holds exactly two entries in order, the episode list then the similar list,
                    // replacing anything from an earlier response.
                    allObjectList.clear()
                    allObjectList.add(serial.episodelist!!)
                    allObjectList.add(serial.similar!!)
                    mySerialAdpter = EpisodeItemAdapter(baseContext, serial.episodelist?.toMutableList())
                    binding.recyclerViewSI.adapter = mySerialAdpter
                    mySerialAdpter!!.setItemClickListener(SerialItemClickListener(this@PlayerActivity))
                } else {
                    showToast(applicationContext, "Try again later")
                }
            }

            override fun onFailure(call: Call<DramaSerial?>, t: Throwable) {
                showLogE("seeAll Error: " + t.message)
                binding.progressBarMain.visibility = View.GONE
                showToast(applicationContext, "Try again later")
            }
        })
    }

    //-----------------pagination----------------------//
    internal fun setPagination() {
        // Only downward scrolls (dy > 0) take part, so scrolling back up never triggers a request.
        binding.recyclerViewSI.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = mLayoutManager!!.childCount
                totalItemCount = mLayoutManager!!.itemCount
                pastVisibleItem = mLayoutManager!!.findFirstVisibleItemPosition()
                if (dy > 0) {
                    // isLoading stays true until the adapter reports more items than before or the
                    // page fails, so one scroll burst cannot request the same page twice.
                    // previousTotal records the count at which the last page arrived.
                    if (isLoading) {
                        Log.e("tag", "isLoading")
                        if (totalItemCount > previousTotal) {
                            isLoading = false
                            previousTotal = totalItemCount
                        }
                    }
                    // A request is sent only when no page is pending and the last row is within
                    // viewThreesHold rows of the visible window; isLoading is set right after so
                    // later scroll events wait.
                    if (!isLoading && totalItemCount - visibleItemCount <= pastVisibleItem + viewThreesHold) {
                        pageNumber++
                        performPagination()
                        isLoading = true
                        Log.e(
                            "tag",
                            "PAGE => " + pageNumber + " || ROW => " + (totalItemCount - visibleItemCount) + " <= " + (pastVisibleItem + viewThreesHold)
                        )
                    }
                }
            }
        })
    }

    /**
     * Runs the LoginCheck task only with a network connection; without one it shows the connect
     * message and skips the check.
     */
    private fun loginCheck(){
        if (isNetworkAvailable(this)) {
            LoginCheck(this, "", false).execute()
        } else {
            showToast(this, getString(R.string.connect_net))
        }
    }


    //preview and full video
    private fun playPreview() {
        // Free content alternates between preview and the full URL without a token. Other content
        // alternates between preview and the full URL with the login token only when playStatus is
        // 1; otherwise the tap pauses playback and opens the subscription screen. The label always
        // names what the next tap will play.
        binding.previewIV.setOnClickListener {
            if (isPreview) {
                if (!isBtnPlay) {
                    playContent(content!!.urlpreview)
                    binding.previewIV.setImageResource(R.drawable.ic_baseline_play_arrow)
                    binding.playTv.text = "Full Video"
                    isBtnPlay = true
                } else {
                    playContent(content!!.url)
                    binding.previewIV.setImageResource(R.drawable.ic_baseline_remove_red_eye_24)
                    binding.playTv.text = "Preview"
                    isBtnPlay = false
                    playType = "play"
                }
            } else {
                binding.previewIV.setImageResource(R.drawable.ic_baseline_play_arrow)
                binding.playTv.text = "Full Video"
                if (sessionManager.playStatus == 1) {
                    if (!isBtnPlay) {
                        playContent(content!!.urlpreview)
                        binding.previewIV.setImageResource(R.drawable.ic_baseline_play_arrow)
                        binding.playTv.text = "Full Video"
                        isBtnPlay = true
                    } else {
                        playContent(content!!.url + "?token=" + sessionManager.loginToken)
                        binding.previewIV.setImageResource(R.drawable.ic_baseline_remove_red_eye_24)
                        binding.playTv.text = "Preview"
                        isBtnPlay = false
                        playType = "play"
                    }
                } else {
                    player!!.pause()
                    startActivity(Intent(applicationContext, SubActivity::class.java))
                }
            }
        }
    }

    /**
     * Fetches the next page for ct and appends it to the similar items adapter. An empty page
     * leaves isLoading true and the item count unchanged, so no later scroll asks again; a failure
     * rolls pageNumber back and clears isLoading, so the next scroll retries the same page.
     */
    private fun performPagination() {
        Log.e("tag", "inter pagination")
        myApi!!.getSimilarItem(msisdn!!, ct!!, "0", pageNumber.toString()).enqueue(object : Callback<SimilarItem?> {
            override fun onResponse(call: Call<SimilarItem?>, response: Response<SimilarItem?>) {
                if (response.isSuccessful) {
                    // A successful response with a null body or null contents throws here, inside
                    // the callback.
                    listOfSeeAll = response.body()?.contents!!
                    Log.e("tag", "--- size: " + listOfSeeAll.size)
                    if (listOfSeeAll.isNotEmpty()) {
                        Log.e("tag", "page: $pageNumber")
                        myAdpter!!.addNewVideosToList(listOfSeeAll)
                    } else {
                        showToast(applicationContext, "No more results.")
                    }
                } else {
                    pageNumber--
                    isLoading = false
                    showToast(applicationContext, "Something went wrong")
                }
            }

            override fun onFailure(call: Call<SimilarItem?>, t: Throwable) {
                pageNumber--
                isLoading = false
                showToast(applicationContext, "Something went wrong")
                Log.e("tag", "Error: " + t.message)
            }
        })
    }

    //----------------------------------------------------------------------//
    //******************this is for similar content********************//
    //---------------------------------------------------------------------//
    internal fun fetchSimilarContentFromServer(catCode: String?) {
        // Loads page 1 for the given category code, shuffles it in place and builds a new adapter
        // from a copy; later pages from performPagination are appended in server order.
        myApi!!.getSimilarItem(msisdn!!, catCode!!, "0", pageNumber.toString()).enqueue(object : Callback<SimilarItem?> {
            override fun onResponse(call: Call<SimilarItem?>, response: Response<SimilarItem?>) {
                if (response.isSuccessful) {
                    val similarItem = response.body()
                    listOfSeeAll = similarItem!!.contents!!
                    showLogE("Home Size: " + similarItem.contents!!.size)
                    // This shuffles only the first page, so its order changes on each visit.
                    Collections.shuffle(listOfSeeAll)
                    myAdpter = SimilarItemAdapter(baseContext, listOfSeeAll.toMutableList())
                    binding.recyclerViewSI.adapter = myAdpter
                    myAdpter!!.setItemClickListener(SimilarItemClickListener(this@PlayerActivity))
                } else {
                    showLogE("Error " + response.message())
                    showToast(applicationContext, getString(R.string.try_again))
                }
            }

            override fun onFailure(call: Call<SimilarItem?>, t: Throwable) {
                showLogE("seeAll Error: " + t.message)
                binding.progressBarMain.visibility = View.GONE
                showToast(applicationContext, "Try again later")
            }
        })
    }

    @SuppressLint("SetTextI18n")
    internal fun fetchContentFromServer(contentId: String?) {
        binding.progressBarMain.visibility = View.VISIBLE
        myApi!!.getContentDetails(contentId!!, msisdn!!, sessionManager.loginToken).enqueue(object : Callback<List<ContentDetails>?> {
            override fun onResponse(call: Call<List<ContentDetails>?>, response: Response<List<ContentDetails>?>) {
                if (response.isSuccessful) {
                    binding.progressBarMain.visibility = View.GONE
                    binding.contentLayoutRL.visibility = View.VISIBLE
                    val list = response.body()
                    if (list == null) {
                        showLogE("fetchContentFromServer => onResponse()")
                        return
                    }
                    // An empty list throws here, since element 0 is read without a size check.
                    content = list[0]
                    currentRating = content!!.rating
                    var rating = currentRating!!.split("/").toTypedArray()
                    val finalRatingString = rating[0]

                    showLogE("cat code: " + content!!.catcode)
                    // Stored for the completion and back-press paths, which skip posting for any
                    // code containing "liv".
                    videoCatCode = content!!.catcode.orEmpty()
                    setView(content!!)
                    val playStatus = sessionManager.playStatus
                    val urlFull = content!!.url
                    val freeContent = content!!.freecontent
                    // freecontent 1 plays the full URL without a token. Otherwise playStatus 1
                    // plays the full URL with the token, and any other status plays the preview
                    // and offers a subscription.
                    if (freeContent != null && freeContent.toInt() == 1) {
                        playContent(urlFull)
                        binding.previewIV.setImageResource(R.drawable.ic_baseline_remove_red_eye_24)
                        binding.playTv.text = "Preview"
                        isPreview = true
                        playType = "play"
                    } else {
                        binding.previewIV.setImageResource(R.drawable.ic_baseline_play_arrow)
                        binding.playTv.text = "Full Video"
                        isPreview = false
                        if (playStatus == 1) {
                            binding.previewIV.setImageResource(R.drawable.ic_baseline_remove_red_eye_24)
                            binding.playTv.text = "Preview"
                            playContent(content!!.url + "?token=" + sessionManager.loginToken)
                            playType = "play"
                        } else {
                            playContent(content!!.urlpreview)
                            // When concurrentValue is 1, playContent has already shown the
                            // sign-out sheet, so the subscription sheet is skipped to avoid
                            // stacking two.
                            if (sessionManager.concurrentValue != 1) setMessageBottomSheet("Subscribe to watch full video", "subscription")
                        }
                    }
                } else {
                    binding.progressBarMain.visibility = View.GONE
                    showLogE("Error " + response.message())
                    showToast(applicationContext, getString(R.string.try_again))
                }
            }

            override fun onFailure(call: Call<List<ContentDetails>?>, t: Throwable) {
                showLogE("seeAll Error: " + t.message)
                binding.progressBarMain.visibility = View.GONE
                showToast(applicationContext, "Try again later")
            }
        })
    }

    /**
     * Each text field is dereferenced with !!, so a null field throws while an empty one only
     * hides its view. mylist 1 shows the check icon and sets isMyList, which decides whether the
     * next tap removes or adds.
     */
    private fun setView(content: ContentDetails) {

        Glide.with(applicationContext)
            .load(content.imageLocation)
            .into(binding.roundedIV)

        if (content.name!!.isEmpty()) {
            binding.videoTitele.text = "Unknown Video"
        } else {
            // Selecting the title lets a marquee-style TextView scroll long names.
            binding.videoTitele.isSelected = true
            binding.videoTitele.text = content.name
        }

        if (content.genre!!.isEmpty()) {
            binding.contentType.visibility = View.GONE
        } else {
            binding.contentType.text = content.genre
        }

        if (content.length2!!.isEmpty()) {
            binding.duration.visibility = View.GONE
        } else {
            binding.duration.text = content.length2
        }

        if (content.cp!!.isEmpty()) {
            binding.productionHouse.visibility = View.GONE
        } else {
            binding.productionHouse.text = content.cp
        }

        if (content.info!!.isEmpty()) {
            binding.info.visibility = View.GONE
        } else {
            binding.info.text = content.info
        }

        if (content.mylist!!.toInt() == 1) {
            binding.mylistIV.setImageResource(R.drawable.ic_baseline_done)
            isMyList = true
        } else {
            binding.mylistIV.setImageResource(R.drawable.ic_baseline_add)
        }
    }

    //**************For Sharing option**********//
    private fun setShare() {
        // Shares nothing while the name is null; content!! throws if tapped before the details
        // arrive.
        binding.shareIv.setOnClickListener {
            val contentName = content!!.name
            val shareLink = content!!.sharable
            if (contentName != null) {
                shareUrl(this@PlayerActivity, contentName, shareLink!!)
            }
        }
    }

    //*************this is for sending comment*************//
    private fun sendComment() {
        // Each tap builds a new dialog that only the cancel or send result can close, since
        // outside touches are ignored.
        binding.commentIV.setOnClickListener {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.comment_layout)
            dialog.setCanceledOnTouchOutside(false)
            val sendTV: TextView = dialog.findViewById(R.id.sendTV)
            val cancelTV: TextView = dialog.findViewById(R.id.cancelTv)
            sendTV.setOnClickListener {
                postComment(dialog)
            }
            cancelTV.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Empty text keeps the dialog open with a hint. The login check reads sessionManager.phone,
     * but the request sends msisdn captured in onCreate. The dialog closes on success and on
     * failure, so failed text is lost.
     */
    private fun postComment(dialog: Dialog) {
        val tv: TextView = dialog.findViewById(R.id.commentTextET)
        val commentText = tv.text.toString()
        if (commentText.isEmpty()) {
            showToast(this, "Please type something to send!")
        } else {
            binding.progressBarMain.visibility = View.VISIBLE
            if (isNetworkAvailable( this)) {
                if (sessionManager.phone.isNotEmpty()) {
                    myApi!!.addComment(content!!.id!!, msisdn!!, commentText).enqueue(object : Callback<Any?> {
                        override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                            if (!response.isSuccessful) return onFailure(call, HttpException(response))
                            showToast(applicationContext, " Send successfully")
                            binding.progressBarMain.visibility = View.GONE
                            dialog.dismiss()
                        }

                        override fun onFailure(call: Call<Any?>, t: Throwable) {
                            binding.progressBarMain.visibility = View.GONE
                            showToast(applicationContext, "Try again later")
                            dialog.dismiss()
                        }
                    })
                } else {
                    showToast(applicationContext, "Please Login First")
                    binding.progressBarMain.visibility = View.GONE
                }
            } else {
                showToast(applicationContext, "No internet connection")
                binding.progressBarMain.visibility = View.GONE
            }
        }
    }

    //*****************For Remove And add to my list Function***************///
    private fun setAddMyList() {
        // The progress bar is shown here at setup, not on tap; add and remove hide it only when a
        // request finishes.
        binding.progressBarMain.visibility = View.VISIBLE
        binding.mylistIV.setOnClickListener {
            if (!isMyList) {
                addToMyList();
            } else {
                removeFromMyList();
            }
        }
    }

    /**
     * Removes the title from the list; the icon and isMyList change only on success. Any exception
     * thrown before the request is sent, such as content!! before the details arrive, is caught
     * and logged.
     */
    private fun removeFromMyList() {
        try {
            if (isNetworkAvailable(this)) {
                if (sessionManager.phone.isNotEmpty()) {
                    myApi!!.removeFromMyList(content!!.id!!, msisdn!!).enqueue(object : Callback<Any?> {
                        override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                            if (!response.isSuccessful) return onFailure(call, HttpException(response))
                            binding.mylistIV.setImageResource(R.drawable.ic_baseline_add)
                            binding.progressBarMain.visibility = View.GONE
                            isMyList = false
                            showToast(applicationContext, "Successfully Removed")
                        }

                        // Restores the check icon, so the screen still shows the title as listed.
                        override fun onFailure(call: Call<Any?>, t: Throwable) {
                            showToast(applicationContext, "Try again later")
                            binding.mylistIV.setImageResource(R.drawable.ic_baseline_done)
                            binding.progressBarMain.visibility = View.GONE
                        }
                    })
                } else {
                    showToast(applicationContext, "Please Login First")
                }
            } else {
                showToast(applicationContext, "No internet connection")
            }
        } catch (e: Exception) {
            Log.e("remove to list", e.toString())
        }
    }

    /**
     * Mirrors removeFromMyList: isMyList becomes true only after the server accepts the add, and a
     * failure puts the add icon back.
     */
    private fun addToMyList() {
        try {
            if (isNetworkAvailable( this)) {
                if (sessionManager.phone.isNotEmpty()) {
                    myApi!!.addMyList(content!!.id!!, msisdn!!).enqueue(object : Callback<Any?> {
                        override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                            if (!response.isSuccessful) return onFailure(call, HttpException(response))
                            binding.mylistIV.setImageResource(R.drawable.ic_baseline_done)
                            binding.progressBarMain.visibility = View.GONE
                            isMyList = true
                            showToast(applicationContext, "Successfully added")
                        }

                        override fun onFailure(call: Call<Any?>, t: Throwable) {
                            showToast(applicationContext, "Try again later")
                            binding.mylistIV.setImageResource(R.drawable.ic_baseline_add)
                            binding.progressBarMain.visibility = View.GONE
                        }
                    })
                } else {
                    showToast(applicationContext, "Please Login First")
                }
            } else {
                showToast(applicationContext, "No internet connection")
            }
        } catch (e: Exception) {
            Log.e("add to list", e.toString())
        }
    }

    //BroadcastReceiver code
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == mBroadcastPlaybackComplete) {
                try {
                    finish = true
                    timer!!.cancel()
                    videoPlayPosition = 0
                    if (!videoCatCode!!.contains("liv")) {
                        if (playTime >= 5) {
                            setPostPlayTime()
                        }
                    }
                } catch (e: Exception) {
                    Log.d("Erorinonreceivedownload", e.toString())
                }
            }
        }
    }
    private var mIntentFilter: IntentFilter? = null

    /**
     * Matched against the received intent's action; the receiver is registered for this action
     * only while the activity is resumed.
     */
    val mBroadcastPlaybackComplete = "com.ebs.robiscreen.complete"

    /**
     * show() commits its transaction asynchronously, so the arguments set just after are in place
     * before the fragment reads them.
     */
    private fun setMessageBottomSheet(infoText: String, type: String) {
        val bottomSheetFragment = PopupBottomSheetFragment()
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
        val bundle = Bundle()
        bundle.putString("infoText", infoText)
        bundle.putString("type", type)
        bottomSheetFragment.arguments = bundle
    }

    /**
     * Order of precedence: finished sends 0, else error sends error_playtime, else the live
     * position. Nothing is sent when msisdn is null or empty.
     */
    private fun setPostPlayTime() {
        if (!finish) videoPlayPosition = player!!.currentPosition.toInt()
        if (!msisdn.isNullOrEmpty()) {
            if (finish) postPlayTime(0)
            else if (error) postPlayTime(error_playtime)
            else postPlayTime(videoPlayPosition)
        }
    }

    private fun postPlayTime(videoPlayPosition: Int) {
        // Milliseconds to whole seconds: 95,400 becomes 95.
        val sec = videoPlayPosition / 1000
        try {
            val contentId = content!!.id
            // Full-video plays go to postPlayTime as strings with a callback holding the seconds
            // and id. Anything else goes to postPrevTime as ints; exceptions such as a null
            // content are logged.
            if (playType.contains("play")) {
                myApi!!.postPlayTime(sec.toString(), contentId!!, sessionManager.phone, playTime.toString())
                    .enqueue(PostPlayTimeCallback(sec,contentId, this))
            } else {
                myApi!!.postPrevTime(sec, contentId!!, sessionManager.phone, playTime)
                    .enqueue(PostPrevTimeCallback())
            }
        } catch (e: Exception) {
            Log.d("tag", "Error Occured" + e.message)
        }
    }

//-------------------- Lifecycle ----------------------//

override fun onPause() {
    // Pausing here stops playTime from growing while the screen is hidden, because the timer
    // counts only while isPlaying.
    if (player!!.isPlaying) {
        player!!.pause()
    }
    // Paired with the registration in onResume, so the receiver is registered at most once.
    unregisterReceiver(mReceiver)
    super.onPause()
}

    /**
     * Resumes playback whenever the player is idle, including a pause the user made before
     * leaving. It also repeats the login check and registers the completion receiver.
     */
    override fun onResume() {
        super.onResume()
        if (player != null) {
            if (!player!!.isPlaying) {
                player!!.play()
            }
        }
        loginCheck()
        // From API 34, a runtime receiver needs an exported flag; NOT_EXPORTED limits it to
        // broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mReceiver, mIntentFilter,  Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mReceiver, mIntentFilter)
        }
    }

    override fun onDestroy() {
        // Cancelled before release so the timer task cannot read isPlaying on a released player.
        timer!!.cancel()

        if (player != null) {
            player!!.release()
        }

        super.onDestroy()
    }


    /**
     * When exitFromPage is true, super finishes the activity, but the rest still runs, resetting
     * the layout and posting play time. In full screen it only restores the portrait layout and
     * sets exitFromPage, so the next back press exits.
     */
    override fun onBackPressed() {

        if (exitFromPage){
            super.onBackPressed()
        }
        showLogE("exit = $exitFromPage")

        binding.contentLayoutRL.visibility = View.VISIBLE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        playerView!!.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        showLogE("SCREEN_ORIENTATION_LANDSCAPE")
        exitFromPage = true

        // Cleared so a back press after completion posts the current position rather than 0.
        finish = false
        if (!videoCatCode!!.contains("liv")) {
            if (playTime >= 5) {
                // Captured here and again inside setPostPlayTime; both reads come from the same
                // player, so the posted value is the current position.
                videoPlayPosition = player!!.currentPosition.toInt()
                setPostPlayTime()
            }
        }

    }
}
