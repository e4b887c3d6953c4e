/*
 * Shows the content rows of one category in a vertical RecyclerView, loaded from the server.
 * onCreate prepares the list, reads the "view", "ct" and "title" extras, shows the title in the
 * header, and starts fetchContentFromServer. On success, the callback builds a CategoryMainAdapter
 * and wires two click paths: an item opens PlayerActivity, and "see all" opens SeeAllActivity with
 * the group's details. On failure, an error panel appears whose icon and text depend on the
 * exception type. A non-success HTTP reply only shows a toast.
 */
package com.velmera.robiscreen.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.CategoryMainAdapter
import com.velmera.robiscreen.api.ApiInterface
import com.velmera.robiscreen.api.RetrofitClient
import com.velmera.robiscreen.api.response.Content
import com.velmera.robiscreen.api.response.HomeResponseItem
import com.velmera.robiscreen.util.SessionManager
import com.velmera.robiscreen.util.showLogE
import com.velmera.robiscreen.util.showToast

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class CategoryActivity : AppCompatActivity() {


    var state: Parcelable? = null
    private var sessionManager: SessionManager? = null
    private var homeRows: List<HomeResponseItem> = listOf()
    var fragment: Fragment? = null
    var viewType: String? = ""
    var ct: String? = ""

    // Renamed getter so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title: String? = ""

    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var myAdapter: CategoryMainAdapter
    var myApi: ApiInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)

        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change. The cache keeps up to 20 off-screen item views without rebinding them.
        findViewById<RecyclerView>(R.id.homeListRv).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.homeListRv).setItemViewCacheSize(20)
        mLayoutManager = LinearLayoutManager(this@CategoryActivity, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.homeListRv).layoutManager = mLayoutManager
        myApi = RetrofitClient.getInstance(this@CategoryActivity).getAPi()
        sessionManager = SessionManager(this@CategoryActivity)

        // The request force-unwraps viewType and ct, so any caller must supply the "view" and "ct"
        // extras.
        intent?.let { it ->
            viewType = it.getStringExtra("view")
            ct = it.getStringExtra("ct")
            title = it.getStringExtra("title")
        }
        findViewById<TextView>(R.id.pageHeaderTitle).text = title
        // homeRows is assigned only in onResponse, so here it still holds the empty initial list.
        // The spinner therefore shows while the fetch runs.
        if (homeRows.isNotEmpty()) {
            findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
        } else {
            findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.VISIBLE
            fetchContentFromServer()
        }

        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            this.onBackPressed()
        }


    }

    private fun fetchContentFromServer() {
        // The call is asynchronous. Under Retrofit on Android, both callbacks run on the main
        // thread, which is why they update views directly.
        myApi!!.fetchHomeContent(sessionManager!!.getPhone(), viewType!!, ct!!, "2")
            .enqueue(object : Callback<List<HomeResponseItem>> {
                override fun onFailure(call: Call<List<HomeResponseItem>>, t: Throwable) {
                    showLogE("Home Error: ${t.message}")
                    findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                    val icon: Int
                    // Each branch assigns icon exactly once, which lets the val be declared
                    // without an initializer. For example, a lost connection arrives as an
                    // IOException and gets the wifi-off icon with the connect_net text. Any type
                    // not listed gets the same warning as an HttpException.
                    val text: String = when (t) {
                        is HttpException -> {
                            icon = R.drawable.ic_baseline_warning
                            getString(R.string.sorry_something_wrong)
                        }
                        is IOException -> {
                            icon = R.drawable.ic_baseline_signal_wifi_off
                            getString(R.string.connect_net)
                        }
                        is IllegalAccessException -> {
                            icon = R.drawable.ic_baseline_warning
                            getString(R.string.something_wrong)
                        }
                        else -> {
                            icon = R.drawable.ic_baseline_warning
                            getString(R.string.sorry_something_wrong)
                        }
                    }
                    // Only failures reach this panel. A non-success HTTP reply goes to the else
                    // branch of onResponse, which hides the spinner and shows a toast instead.
                    findViewById<View>(R.id.includedExceptionLayout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.exceptionText).text = text
                    findViewById<ImageView>(R.id.exceptionIcon).setBackgroundResource(icon)
                }

                override fun onResponse(
                    call: Call<List<HomeResponseItem>>,
                    response: Response<List<HomeResponseItem>>,
                ) {
                    if (response.isSuccessful) {
                        // A successful reply must carry a body, or the !! throws. myAdapter is
                        // first initialized a few lines below, so reading it before the first
                        // successful response throws UninitializedPropertyAccessException.
                        homeRows = response.body()!!
                        showLogE("Home Size: ${homeRows.size}pp= ${homeRows.firstOrNull()?.catname}")
                        myAdapter = CategoryMainAdapter(applicationContext, homeRows)
                        findViewById<RecyclerView>(R.id.homeListRv).adapter = myAdapter
                        findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE

                        // The listeners are set after the adapter is attached. An item click
                        // passes the content's contentid as "cc" and its catcode as "ct" to the
                        // player.
                        myAdapter.setItemClickListener(object : CategoryMainAdapter.ItemOClickListener {
                            override fun onItemClickListener(position: Int, content: Content) {
                                val intent = Intent(applicationContext, PlayerActivity::class.java)
                                intent.putExtra("cc", content.contentid)
                                intent.putExtra("ct", content.catcode)
                                startActivity(intent)
                            }
                        })

                        myAdapter.setSeeAllClickListener(object : CategoryMainAdapter.SeeAllItemClickListener {
                            override fun onSeeAllClickListener(
                                position: Int,
                                groupItemList: List<HomeResponseItem>,
                            ) {
                                val intent = Intent(applicationContext, SeeAllActivity::class.java)
                                val bundle = Bundle()
                                // The clicked position indexes groupItemList. tc arrives as a
                                // string and is converted, so "12" becomes the Int 12 under "tc".
                                // A null or non-numeric tc throws here.
                                intent.putExtra("ct", groupItemList[position].catcode)
                                intent.putExtra("tc", groupItemList[position].tc!!.toInt())
                                intent.putExtra("title", groupItemList[position].catname)
                                startActivity(intent)
                            }
                        })

                    } else {
                        findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE
                        showLogE("Error ${response.message()}")
                        showToast(applicationContext, getString(R.string.try_again))
                    }
                }
            })
    }

}
