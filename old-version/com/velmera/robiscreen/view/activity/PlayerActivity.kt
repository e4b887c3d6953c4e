/*
 * Plays one video item, or the first episode of a drama serial, after fetching its details over
 * Retrofit, and shows either similar items or the serial's episodes in a list below the player.
 * onCreate reads the "cc" and "ct" intent extras, picks the serial or the single-content path from
 * ct, and wires the click handlers for preview toggling, my-list, comments, sharing and rating.
 * The async callbacks fill shared fields such as content, isPreview, isBtnPlay and playType, which
 * the click handlers and postPlayTime read later, so those handlers assume the details response
 * has arrived. A Timer counts seconds of actual playback into playTime; lifecycle callbacks and
 * the playback-complete broadcast stop and restart it, and the count is posted with the player
 * position on back press or on completion.
 */
package com.velmera.robiscreen.view.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.SimilarItemAdapter
import com.velmera.robiscreen.adapter.other.EpisodeItemAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.contentDetails.ContentDetails
import com.velmera.robiscreen.api.response.dramaSerial.DramaSerial
import com.velmera.robiscreen.api.response.dramaSerial.Episodelist
import com.velmera.robiscreen.api.response.similarItem.Content
import com.velmera.robiscreen.api.response.similarItem.SimilarItem
import com.velmera.robiscreen.model.DeviceItem
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.DeviceInfo
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast
import com.velmera.robiscreen.view.fragment.PopupBottomSheetFragment
import com.makeramen.roundedimageview.RoundedImageView
import com.potyvideo.library.AndExoPlayerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

/**
 * Activity whose receiver registration, timer and player state follow the lifecycle: onResume
 * registers mReceiver and may restart the counter, and onPause undoes both, so the two must stay
 * paired.
 */
class PlayerActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate and then dereferenced with !! by every other method, so all of them
     * assume onCreate has run.
     */
    var andExoPlayerView: AndExoPlayerView? = null
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Set only in the success branch of fetchSimilarContentFromServer; performPagination appends
     * to it and relies on that first page having arrived.
     */
    lateinit var myAdpter: SimilarItemAdapter
    /**
     * Set only on the serial path, once the episode list arrives.
     */
    lateinit var mySerialAdpter: EpisodeItemAdapter

    /**
     * Action that mReceiver reacts to; the filter built from it in onCreate is registered in
     * onResume.
     */
    val mBroadcastPlaybackComplete = "com.ebs.robiscreen.complete"
    private var mIntentFilter: IntentFilter? = null

    /**
     * These three scroll metrics are refreshed from mLayoutManager on every onScrolled call.
     */
    private var pastVisibleItem: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0

    /**
     * Starts true, so the first downward scroll records the current item count in previousTotal
     * instead of treating the list as already loading.
     */
    private var isLoading = true
    /**
     * Page 1 is fetched by fetchSimilarContentFromServer; pagination increments the number before
     * each further request and decrements it again when that request fails.
     */
    private var pageNumber: Int = 1
    /**
     * How many rows before the end of the list the next page is requested.
     */
    private val viewThreesHold = 12

    /**
     * Replaced wholesale by each similar-item response, never merged.
     */
    private var listOfSeeAll: List<Content> = ArrayList()
    /**
     * Episode list from the serial response; the first element's mediaid is the episode loaded
     * first.
     */
    private var listOfEpisod: List<Episodelist> = ArrayList()

    /**
     * Holds the episode list and the similar list as two elements, and is cleared before each
     * fill.
     */
    private val allObjectList: MutableList<Any> = ArrayList()

    var myApi: ApiInterface? = null
    var sessionManager: SessionManager? = null
    /**
     * Taken from the player in setPostPlayTime and reset to 0 on completion; playContent seeks to
     * it only when it is non-zero and playType is "play".
     */
    var videoPlayPosition = 0
    /**
     * Seconds counted by the timer while the player is playing; back press and completion post
     * only once it reaches 5.
     */
    private var playTime = 0
    var content: ContentDetails? =null
    /**
     * True when the loaded content is free; it decides which branch the preview button runs.
     */
    private var isPreview: Boolean = true
    /**
     * Item count seen when the last page arrived; a larger count means the next page has been
     * added.
     */
    private var previousTotal: Int = 0
    /**
     * Toggle for the preview button: false means the next tap plays the preview URL, true means it
     * plays the full URL.
     */
    private var isBtnPlay = false
    /**
     * One sheet instance is reused for every message; its arguments are replaced on each show.
     */
    var bottomSheetDialogFragment = PopupBottomSheetFragment()
    /**
     * Set from the content's mylist flag in setView and from add/remove responses; setView only
     * ever sets it to true.
     */
    private var isMyList = false
    /**
     * Empty until a full stream starts, then "play"; it selects the play-time or preview-time
     * endpoint in postPlayTime and enables the resume seek in playContent.
     */
    private var playType = ""
    /**
     * In setPostPlayTime, error being true reports error_playtime instead of the current position.
     */
    private var error = false
    /**
     * Set by the completion broadcast so that the next report sends position 0; back press sets it
     * back to false.
     */
    private var finish = false
    private var error_playtime = 0
    /**
     * Cancelled and nulled in onPause, onDestroy, onBackPressed and the completion receiver, and
     * recreated by playContent and onResume.
     */
    private var timer: Timer? = null
    /**
     * Play time is posted only when this code does not contain "liv".
     */
    var videoCatCode: String? = ""
    /**
     * Both are read from intent extras in onCreate: cc is sent as the serial or content id, and ct
     * chooses the path and is sent as the category code for similar items.
     */
    var cc: String? = ""
    var ct: String? = ""
    /**
     * Copied from the session once in onCreate and sent with every API call through !!.
     */
    var msisdn: String? = ""
    /**
     * Raw rating string from the details response; it is split on "/" when read.
     */
    var currentRating: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)

        val context = this@PlayerActivity
        // The API client must exist before any of the fetches below are enqueued.
        myApi = RetrofitClient.getInstance(context).getAPi()

        andExoPlayerView = findViewById(com.ebs.robiscreen.R.id.andExoPlayerView)

        // The layout manager is kept in a field because setPagination reads the child, item and
        // first-visible counts from it.
        findViewById<RecyclerView>(R.id.recyclerViewSI).setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerViewSI).layoutManager = mLayoutManager


        sessionManager = SessionManager(context)
        val intent = intent
        if (intent != null) {
            cc = intent.getStringExtra("cc")
            ct = intent.getStringExtra("ct")
        }



        // Later changes to the session phone do not update this copy; postComment and the my-list
        // calls check the session phone but send this value.
        msisdn = sessionManager!!.phone
        // onCreate always runs before the first onResume, so the filter is built before onResume
        // registers mReceiver with it.
        mIntentFilter = IntentFilter()
        mIntentFilter?.addAction(mBroadcastPlaybackComplete)

        // A serial loads its episodes and then the first episode's details, and reuses the list
        // for episodes; any other value loads the content, page 1 of similar items and scroll
        // paging, which only the similar list uses.
        if (ct!!.contains("newdramaserial")) {
            fetchSerialFromServer(cc)
            findViewById<TextView>(R.id.similarContentTv).text = "All Episode"
        } else {
            fetchContentFromServer(cc)
            fetchSimilarContentFromServer(ct)
            setPagination()
        }


        // These handlers are attached before any response arrives, and most of them read content
        // when tapped.
        setAddMyList()
        sendComment()
        setShare()
        playPreview()
        loginCheck()

        // Each rating change is sent with the id of the first device entry and the signed-in
        // number; the response goes to RatingCallback.
        findViewById<RatingBar>(R.id.rateBarRB).setOnRatingBarChangeListener { ratingBar, _, _ ->
            val deviceId: String =
                (DeviceInfo.getDeviceInfo(this@PlayerActivity)[0] as DeviceItem).deviceId!!
            val contentId = content!!.id
            val rating = ratingBar.rating.toString()
            myApi!!.addRating(
                contentId!!,
                msisdn!!,
                rating,
                deviceId
            )
                .enqueue(RatingCallback(this@PlayerActivity))
        }

    }


    private fun fetchSerialFromServer(cc: String?) {
        myApi!!.getDramaSerial(msisdn!!, cc!!).enqueue(object : Callback<DramaSerial?> {
            override fun onResponse(call: Call<DramaSerial?>, response: Response<DramaSerial?>) {
                //for progress
                findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.contentLayoutRL).visibility = View.VISIBLE

                if (response.isSuccessful) {
                    // A successful response is assumed to have a body, an episode list and a
                    // similar list.
                    val data = response.body()!!

                    val dramaname = data.dramaname
                    listOfEpisod = data.episodelist!!
                    // The first episode is played; an empty episode list throws
                    // IndexOutOfBoundsException here.
                    val videoId = listOfEpisod[0].mediaid
                    fetchContentFromServer(videoId)

                    val similartitle = data.similartitle


                    // Clearing first keeps a repeated response from stacking old lists.
                    allObjectList.clear()
                    allObjectList.add(data.episodelist!!)
                    allObjectList.add(data.similar!!)


                    mySerialAdpter =
                        EpisodeItemAdapter(baseContext, data.episodelist)
                    findViewById<RecyclerView>(R.id.recyclerViewSI).adapter = mySerialAdpter
                    // Episode taps go to EpisodeItemClickListener, which receives this activity.
                    mySerialAdpter.setItemClickListener(EpisodeItemClickListener(this@PlayerActivity))

                } else {
                    // A non-2xx response leaves the list empty and only shows a toast.
                    showToast(applicationContext, "Try again later")
                }
            }

            //this is the failure response
            override fun onFailure(call: Call<DramaSerial?>, t: Throwable) {
                // On network failure the content layout stays as it was and only the progress bar
                // is hidden.
                showLogE("seeAll Error: " + t.message)
                findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                showToast(applicationContext, "Try again later")
            }
        })
    }

    /**
     * Installs one scroll listener that asks for the next similar-item page when the user nears
     * the bottom. Example: with 20 items, 5 visible and a previousTotal of 0, the first scroll
     * down releases the lock and sets previousTotal to 20; the load then fires once 20 - 5 <=
     * first + 12, that is, when the first visible position reaches 3.
     */
    fun setPagination() {


        findViewById<RecyclerView>(R.id.recyclerViewSI).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition()

                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    if (isLoading) {
                        Log.e("tag", "isLoading")
                        // The lock lifts only when the item count has grown past the last recorded
                        // total; an empty page adds nothing, so isLoading stays true and no
                        // further page is ever requested.
                        if (totalItemCount > previousTotal) {
                            isLoading = false
                            previousTotal = totalItemCount
                        }
                    }
                    if (!isLoading && totalItemCount - visibleItemCount <= pastVisibleItem + viewThreesHold) {
                        // Incremented before the call because performPagination sends the current
                        // pageNumber.
                        pageNumber++
                        performPagination()
                        // The lock is set after enqueueing; Retrofit delivers the callbacks later
                        // on the main thread, so a failure's isLoading = false is not overwritten
                        // by this line.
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
     * Runs only with a network connection; onResume calls it again each time the screen returns.
     */
    private fun loginCheck() {
        if (Common.isNetworkAvailable(this@PlayerActivity)) {
            val loginCheck = Common.LoginCheck(this@PlayerActivity, "", false)
            loginCheck.execute()
        } else {
            showToast(this@PlayerActivity, getString(R.string.connect_net))
        }
    }

    /**
     * Handles the preview button. Free content alternates between the preview URL and the plain
     * full URL. Other content alternates between the preview and the token URL when playStatus is
     * 1; otherwise the tap pauses playback and opens SubActivity. playType becomes "play" when a
     * full stream starts and stays "play" after switching back to preview.
     */
    private fun playPreview() {
        findViewById<ImageView>(R.id.previewIV).setOnClickListener {

            if (isPreview) {
                if (!isBtnPlay) {
                    playContent(content!!.urlpreview)
                    findViewById<ImageView>(R.id.previewIV).setImageResource(R.drawable.ic_baseline_play_arrow)
                    findViewById<TextView>(R.id.playTv).text = "Full Video"
                    isBtnPlay = true
                } else {
                    playContent(content!!.url)
                    findViewById<ImageView>(R.id.previewIV).setImageResource(R.drawable.ic_baseline_remove_red_eye_24)
                    findViewById<TextView>(R.id.playTv).text = "Preview"
                    isBtnPlay = false
                    playType = "play"
                }

            } else {
                // The label is reset before the play-status check, so it reads "Full Video" even
                // when the tap leads to SubActivity.
                findViewById<ImageView>(R.id.previewIV).setImageResource(R.drawable.ic_baseline_play_arrow)
                findViewById<TextView>(R.id.playTv).text = "Full Video"
                if (sessionManager!!.playStatus == 1) {
                    if (!isBtnPlay) {
                        playContent(content!!.urlpreview)
                        findViewById<ImageView>(R.id.previewIV).setImageResource(R.drawable.ic_baseline_play_arrow)
                        findViewById<TextView>(R.id.playTv).text = "Full Video"
                        isBtnPlay = true
                    } else {
                        // The full stream for paid content carries the login token as a query
                        // parameter.
                        playContent(content!!.url.toString() + "?token=" + sessionManager!!.loginToken)
                        findViewById<ImageView>(R.id.previewIV).setImageResource(R.drawable.ic_baseline_remove_red_eye_24)
                        findViewById<TextView>(R.id.playTv).text = "Preview"
                        isBtnPlay = false
                        playType = "play"
                    }

                } else {
                    // Playback is paused before SubActivity starts so it does not continue behind
                    // it.
                    andExoPlayerView!!.pausePlayer()
                    startActivity(Intent(applicationContext, SubActivity::class.java))
                }

            }


        }
    }

    /**
     * Fetches page pageNumber of similar items for ct and appends it to the existing adapter.
     */
    private fun performPagination() {
        Log.e("tag", "inter pagination")
        myApi!!.getSimilarItem(
            msisdn!!,
            ct!!,
            "0",
            pageNumber.toString()
        )
            .enqueue(object : Callback<SimilarItem?> {
                override fun onResponse(
                    call: Call<SimilarItem?>,
                    response: Response<SimilarItem?>
                ) {
                    if (response.isSuccessful) {
                        // The new page replaces listOfSeeAll, so this list holds only the latest
                        // page.
                        listOfSeeAll = response.body()?.contents!!
                        Log.e("tag", "--- size: " + listOfSeeAll.size)

                        // An empty page ends paging, because isLoading stays true and the item
                        // count does not grow.
                        if (listOfSeeAll.size > 0) {
                            Log.e("tag", "page: $pageNumber")
                            myAdpter.addNewVideosToList(listOfSeeAll)
                        } else {
                            showToast(applicationContext, "No more results.")
                        }
                    } else {
                        // Rolling back the page number and lifting the lock lets the next downward
                        // scroll retry the same page.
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

    /**
     * Loads page 1 of similar items, shuffles it and creates the adapter that pagination later
     * appends to; only this first page is shuffled.
     */
    fun fetchSimilarContentFromServer(catCode: String?) {
        myApi!!.getSimilarItem(msisdn!!, catCode!!, "0", pageNumber.toString())
            .enqueue(object : Callback<SimilarItem> {
                override fun onResponse(
                    call: Call<SimilarItem>,
                    response: Response<SimilarItem>
                ) {
                    if (response.isSuccessful) {
                        val data = response.body()!!
                        listOfSeeAll = data.contents!!
                        showLogE("Home Size: " + data.contents!!.size)

                        Collections.shuffle(listOfSeeAll)
                        // A new adapter is created on every call, dropping any pages appended
                        // earlier.
                        myAdpter = SimilarItemAdapter(baseContext, listOfSeeAll)
                        findViewById<RecyclerView>(R.id.recyclerViewSI).adapter = myAdpter
                        myAdpter.setItemClickListener(SimilarItemClickListener(this@PlayerActivity))

                    } else {
                        showLogE("Error " + response.message())
                        showToast(
                            applicationContext,
                            getString(R.string.try_again)
                        )
                    }
                }

                //this is the failure response
                override fun onFailure(call: Call<SimilarItem>, t: Throwable) {
                    showLogE("seeAll Error: " + t.message)
                    // Only the failure path touches the progress bar; the success path leaves it
                    // to the details fetch.
                    findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                    showToast(applicationContext, "Try again later")
                }
            })
    }

    /**
     * Shows progress, fetches details with the login token and uses the first element of the list.
     * The stream is then chosen: free content plays the plain URL; other content plays the token
     * URL when playStatus is 1; otherwise it plays the preview and offers the subscription sheet.
     */
    fun fetchContentFromServer(contentId: String?) {


        findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.contentLayoutRL).visibility = View.VISIBLE

        myApi!!.getContentDetails(contentId!!, msisdn!!, sessionManager!!.loginToken).enqueue(object :
            Callback<List<ContentDetails>?> {
            override fun onResponse(
                call: Call<List<ContentDetails>?>,
                response: Response<List<ContentDetails>?>
            ) {
                if (response.isSuccessful) {
                    //for progress
                    findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE

                    // Only the first element is used; an empty list throws
                    // IndexOutOfBoundsException here.
                    content = response.body()!![0]
                    currentRating = content!!.rating
                    // Keeps the part before the first "/", so "4/5" gives "4".
                    val ratingValue = currentRating!!.split("/").toTypedArray()[0]
                    showLogE("cat code: " + content!!.catcode)

                    // The header is filled before playback starts, and setView also sets isMyList.
                    setView(content!!)
                    val playStatus =
                        sessionManager!!.playStatus
                    val urlMovies = content!!.url
                    val playFree = content!!.freecontent
                    // A null freecontent counts as not free.
                    if (playFree != null && playFree == 1) {
                        playContent(urlMovies)

                        findViewById<ImageView>(R.id.previewIV).setImageResource(R.drawable.ic_baseline_remove_red_eye_24)
                        findViewById<TextView>(R.id.playTv).text = "Preview"
                        isPreview = true
                        playType = "play"
                    } else {
                        findViewById<ImageView>(R.id.previewIV).setImageResource(R.drawable.ic_baseline_play_arrow)
                        findViewById<TextView>(R.id.playTv).text = "Full Video"
                        isPreview = false
                        // playStatus is read from the session once when the response arrives; the
                        // preview button reads it again on each tap.
                        if (playStatus == 1) {
                            findViewById<ImageView>(R.id.previewIV).setImageResource(R.drawable.ic_baseline_remove_red_eye_24)
                            findViewById<TextView>(R.id.playTv).text = "Preview"

                            playContent(
                                content!!.url.toString() + "?token=" + sessionManager!!.loginToken
                            )
                            playType = "play"

                        } else {
                            playContent(content!!.urlpreview)
                            // playContent already shows the signed-in-elsewhere sheet when
                            // concurrentValue is 1, so this check keeps a second sheet from
                            // opening.
                            if (sessionManager!!.concurrentValue != 1) {
                                setMessageBottomSheet(
                                    "Subscribe to watch full video",
                                    "subscription"
                                )
                            }
                        }
                        findViewById<RelativeLayout>(R.id.contentLayoutRL).visibility = View.VISIBLE
                    }
                } else {
                    //for progress
                    findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE

                    showLogE("Error " + response.message())
                    showToast(
                        applicationContext,
                        getString(R.string.try_again)
                    )
                }
            }

            //this is the failure response
            override fun onFailure(call: Call<List<ContentDetails>?>, t: Throwable) {
                showLogE("seeAll Error: " + t.message)
                //for progress
                findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                showToast(applicationContext, "Try again later")
            }
        })
    }

    /**
     * Loads the poster with Glide and fills the title, genre, duration, info and my-list icon.
     * Each text field that is an empty string is hidden, except the title, which falls back to
     * "Unknown Video"; each of these fields is dereferenced with !!, so a null value throws
     * instead.
     */
    private fun setView(contentDetails: ContentDetails) {
        Glide.with(applicationContext).load(contentDetails.imageLocation)
            .into(findViewById<RoundedImageView>(R.id.roundedIV))


        if (contentDetails.name!!.isEmpty()) {
            findViewById<TextView>(R.id.videoTitele).text = "Unknown Video"
        } else {
            findViewById<TextView>(R.id.videoTitele).isSelected = true
            findViewById<TextView>(R.id.videoTitele).text = contentDetails.name
        }

        if (contentDetails.genre!!.isEmpty()) {
            findViewById<TextView>(R.id.contentType).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.contentType).text = contentDetails.genre
        }

        if (contentDetails.length2!!.isEmpty()) {
            findViewById<TextView>(R.id.duration).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.duration).text = contentDetails.length2
        }

        if (contentDetails.cp!!.isEmpty()) {
            findViewById<TextView>(R.id.productionHouse).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.productionHouse).text =
                contentDetails.cp
        }

        if (contentDetails.info!!.isEmpty()) {
            findViewById<TextView>(R.id.info).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.info).text = contentDetails.info
        }

        // A mylist value of 1 shows the done icon and sets isMyList; any other value shows the add
        // icon and leaves isMyList unchanged.
        if (contentDetails.mylist!! == 1) {
            findViewById<ImageView>(R.id.mylistIV).setImageResource(R.drawable.ic_baseline_done)
            isMyList = true
        } else {
            findViewById<ImageView>(R.id.mylistIV).setImageResource(R.drawable.ic_baseline_add)
        }
    }

    private fun setShare() {
        findViewById<ImageView>(R.id.shareIv).setOnClickListener {
            val contentName = content!!.name
            val shareableUrl = content!!.sharable
            // Sharing needs a name; the sharable URL is then dereferenced with !!.
            if (contentName != null) {
                Common.shareUrl(this@PlayerActivity, contentName, shareableUrl!!)
            }
        }
    }

    /**
     * Every tap builds a new comment dialog; outside touches do not close it, and the send button
     * hands it to postComment, which reads its text and dismisses it.
     */
    private fun sendComment() {
        findViewById<ImageView>(R.id.commentIV).setOnClickListener {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.comment_layout)
            dialog.setCanceledOnTouchOutside(false)
            val btnSendComment: TextView = dialog.findViewById(R.id.sendTV)
            val btnCancelComment: TextView = dialog.findViewById(R.id.cancelTv)
            btnSendComment.setOnClickListener {
                postComment(dialog)
            }
            btnCancelComment.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Checks in order for empty text, network and a stored phone number, and hides the progress
     * bar on each path that ends early.
     */
    private fun postComment(dialog: Dialog) {
        val comment = dialog.findViewById<TextView>(R.id.commentTextET)
        val commentText: String = comment.text.toString()

        if (commentText.isEmpty()) showToast(this, "Please type something to send!") else {
            //for progress
            findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.VISIBLE
            if (Common.isNetworkAvailable(this@PlayerActivity)) {
                // The check uses the session's phone, while the request below sends msisdn.
                if (sessionManager!!.phone?.isNotEmpty()!!) {
                    myApi!!.addComment(content!!.id!!, msisdn!!, commentText).enqueue(object :
                        Callback<Any> {
                        // onResponse runs for any HTTP status, so the toast and dismissal here do
                        // not depend on the status code.
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            //for progress
                            findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE

                            showToast(applicationContext, " Send successfully")
                            dialog.dismiss()
                        }

                        // The dialog closes on failure as well, so the typed text is lost.
                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            showToast(applicationContext, "Try again later")
                            //for progress
                            findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                            dialog.dismiss()
                        }
                    })
                } else {
                    showToast(applicationContext, "Please Login First")
                    //for progress
                    findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                }
            } else {
                showToast(applicationContext, "No internet connection")
                //for progress
                findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
            }
        }
    }

    /**
     * Shows the progress bar at setup, and the details response hides it, then sends each my-list
     * tap to add or remove based on isMyList.
     */
    private fun setAddMyList() {
        //for progress
        findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.mylistIV).setOnClickListener {
            if (!isMyList) {
                addToMyList()
            } else {
                removeFromMyList()
            }
        }
    }

    /**
     * Removes the content from the user's list; exceptions from the checks or from enqueueing are
     * caught and logged.
     */
    private fun removeFromMyList() {
        try {
            if (Common.isNetworkAvailable(this@PlayerActivity)) {
                if (sessionManager!!.phone?.isNotEmpty()!!) {
                    myApi!!.removeFromMyList(content!!.id!!, msisdn!!).enqueue(object :
                        Callback<Any> {
                        // Any HTTP response counts as removed and switches the icon to add.
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {

                            findViewById<ImageView>(R.id.mylistIV)
                                .setImageResource(R.drawable.ic_baseline_add)
                            //for progress
                            findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                            isMyList = false
                            showToast(applicationContext, "Successfully Removed")
                        }

                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            showToast(applicationContext, "Try again later")
                            // On failure the icon goes back to done, matching the unchanged
                            // isMyList.
                            findViewById<ImageView>(R.id.mylistIV)
                                .setImageResource(R.drawable.ic_baseline_done)
                            //for progress
                            findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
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
     * Adds the content to the user's list, mirroring removeFromMyList with the icons swapped.
     */
    private fun addToMyList() {
        try {
            if (Common.isNetworkAvailable(this@PlayerActivity)) {
                if (sessionManager!!.phone?.isNotEmpty()!!) {
                    myApi!!.addMyList(content!!.id!!, msisdn!!).enqueue(object :
                        Callback<Any> {
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            // Any HTTP response counts as added, switches the icon to done and
                            // sets isMyList.
                            findViewById<ImageView>(R.id.mylistIV)
                                .setImageResource(R.drawable.ic_baseline_done)

                            //for progress
                            findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                            isMyList = true
                            showToast(applicationContext, "Successfully added")
                        }

                        // On failure the icon goes back to add and isMyList stays false.
                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            showToast(applicationContext, "Try again later")
                            findViewById<ImageView>(R.id.mylistIV)
                                .setImageResource(R.drawable.ic_baseline_add)

                            //for progress
                            findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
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

    /**
     * Plays url unless the session reports another signed-in device, in which case only the sheet
     * is shown and nothing is played. After setting the source, it seeks to the saved position
     * when resuming a full stream, then starts a one-second counter. Example: seven ticks while
     * playing give playTime 7, which passes the 5-second threshold for posting.
     */
    fun playContent(url: String?) {

        showLogE("VideoUrl= $url")
        if (sessionManager!!.concurrentValue == 1) {
            setMessageBottomSheet(
                "You are signed in from another device, please sign out that device",
                ""
            )
        } else {
            try {
                andExoPlayerView!!.setSource(url)

                // A position of 0 means there is nothing to resume.
                if (videoPlayPosition != 0 && playType == "play") {
                    andExoPlayerView!!.seek(videoPlayPosition.toLong())
                }
                // only one play-time counter may run at a time
                timer?.cancel()
                timer = Timer()
                // Starts at once and ticks every 1000 ms on the timer's thread; ticks while paused
                // or buffering add nothing.
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        if (andExoPlayerView!!.isPlaying) {
                            playTime++
                            Log.e("PlayTime", "$playTime sec")
                        }
                    }

                }, 0, 1000)
            } catch (e: Exception) {
                Log.d("player ", e.toString())
            }
        }
    }

    /**
     * Shows the shared sheet, then replaces its arguments with the message text and the type.
     */
    private fun setMessageBottomSheet(infoText: String, type: String) {
        bottomSheetDialogFragment.show(
            supportFragmentManager,
            bottomSheetDialogFragment.tag
        )
        val bundleData = Bundle()
        bundleData.putString("infoText", infoText)
        bundleData.putString("type", type)
        bottomSheetDialogFragment.arguments = bundleData

    }

    /**
     * Reads the player position into videoPlayPosition, then reports 0 after completion,
     * error_playtime after an error, and the position otherwise; nothing is sent without a phone
     * number.
     */
    private fun setPostPlayTime() {
        videoPlayPosition = andExoPlayerView!!.currentPosition.toInt()
        if (!msisdn.isNullOrEmpty()) {
            if (finish) {
                postPlayTime(0)
            } else if (error) {
                postPlayTime(error_playtime)
            } else {
                postPlayTime(videoPlayPosition)
            }

        }
    }

    /**
     * Runs on the UI thread so it can be called from any thread; exceptions from the player are
     * logged.
     */
    fun pausePlayer() {
        runOnUiThread {
            try {
                andExoPlayerView!!.pausePlayer()
            } catch (e: Exception) {
                Log.e("music", e.message!!)
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. Full plays go to postPlayTime as strings
     * with PlayTimeCallback; anything else goes to postPrevTime as integers.
     */
    private fun postPlayTime(videoPlayPosition: Int) {

        try {
            val contentId = content!!.id
            if (playType.contains("play")) {
                myApi!!.postPlayTime(
                    videoPlayPosition.toString(), contentId!!, sessionManager!!.phone,
                    playTime.toString()
                )
                    .enqueue(PlayTimeCallback(videoPlayPosition, contentId, this))
            } else {
                myApi!!.postPrevTime(
                    videoPlayPosition, contentId!!, sessionManager!!.phone,
                    playTime
                ).enqueue(PrevTimeCallback())
            }
        } catch (e: java.lang.Exception) {
            Log.d("tag", "Error Occured" + e.message)
        }
    }

    /**
     * Stops the counter and the player and unregisters mReceiver, which onResume registers again.
     */
    override fun onPause() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (andExoPlayerView!!.isPlaying) andExoPlayerView!!.pausePlayer()

        unregisterReceiver(mReceiver)
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        loginCheck()
        // Registered here and unregistered in onPause, so completion broadcasts are handled only
        // while the screen is in the foreground.
        registerReceiver(mReceiver, mIntentFilter)
        showLogE("full? - " + andExoPlayerView!!.isFullScreen)
        // Restarts the play-time counter that onPause stopped, as playContent starts it, once
        // content is loaded and has not finished playing.
        if (content != null && !finish) {
            // onPause always leaves timer null, so no earlier counter is still running when this
            // one starts.
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    if (andExoPlayerView!!.isPlaying) {
                        playTime++
                        Log.e("PlayTime", "$playTime sec")
                    }
                }

            }, 0, 1000)
        }

    }


    override fun onDestroy() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        super.onDestroy()
    }

    /**
     * Stops the counter, clears finish so the current position is reported, and posts play time
     * for non-"liv" content once 5 seconds are counted. In fullscreen it only exits fullscreen,
     * and the counter stays stopped until playContent or onResume starts it again.
     */
    override fun onBackPressed() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        finish = false
        if (!videoCatCode!!.contains("liv") && playTime >= 5)
            setPostPlayTime()
        // Leaving fullscreen takes the place of closing the screen.
        if (andExoPlayerView!!.isFullScreen) {
            andExoPlayerView!!.exitFullScreen()
        } else {
            super.onBackPressed()
        }

    }


    /**
     * Handles the playback-complete broadcast: marks the item finished, stops the counter and
     * posts play time.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == mBroadcastPlaybackComplete) {
                try {
                    finish = true
                    if (timer != null) {
                        timer!!.cancel()
                        timer = null
                    }
                    // setPostPlayTime reads the player position into this field again, but finish
                    // being true makes the reported position 0.
                    videoPlayPosition = 0
                    // The same "liv" and 5-second rules as on back press decide whether anything
                    // is posted.
                    if (!videoCatCode!!.contains("liv") && playTime >= 5)
                        setPostPlayTime()
                } catch (e: java.lang.Exception) {
                    Log.d("Erorinonreceivedownload", e.toString())
                }
            }
        }
    }


}
