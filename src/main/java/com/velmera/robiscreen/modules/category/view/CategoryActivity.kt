/*
 * Shows one category screen. It reads the "view", "ct" and "title" extras from the launching
 * intent and asks CategoryViewModel for rows keyed by the session's phone number. The rows are
 * shown in a vertical RecyclerView through CategoryMainAdapter. Each Resource state the view model
 * emits either shows the progress bar, shows the error layout or installs a fresh adapter. Item
 * clicks open PlayerActivity and log an analytics event, and see-all clicks open SeeAllActivity.
 * In onCreate, sessionManager and the extras must be set before fetchContentFromServer runs,
 * because it dereferences them with !!.
 */
package com.velmera.robiscreen.modules.category.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.app.network.response.Content
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.databinding.ActivityCategoryBinding
import com.velmera.robiscreen.modules.category.adapter.CategoryMainAdapter
import com.velmera.robiscreen.modules.category.repository.CategoryRepository
import com.velmera.robiscreen.modules.category.viewmodel.CategoryViewModel
import com.velmera.robiscreen.modules.category.viewmodel.CategoryViewModelFactory
import com.velmera.robiscreen.modules.contentdetail.view.PlayerActivity
import com.velmera.robiscreen.modules.home.model.HomeResponseItem
import com.velmera.robiscreen.modules.seeall.view.SeeAllActivity
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.HttpException
import java.io.IOException

class CategoryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCategoryBinding
    lateinit var catViewModel: CategoryViewModel
    lateinit var myAdapter: CategoryMainAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    var state: Parcelable? = null
    /**
     * Replaced only on a Success response. It is still empty when onCreate checks it on a new
     * instance, so onCreate takes the fetch branch.
     */
    private var homeRows: List<HomeResponseItem> = ArrayList()
    private lateinit var firebaseAnalytics:FirebaseAnalytics
    var fragment: Fragment? = null
    private var sessionManager: SessionManager? = null
    var viewType: String? = ""
    var ct: String? = ""
    var title: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val repository = CategoryRepository(application)
        val factory = CategoryViewModelFactory(repository)
        catViewModel = ViewModelProvider(this, factory).get(CategoryViewModel::class.java)
        firebaseAnalytics=FirebaseAnalytics.getInstance(this)
        binding.homeListRv.setHasFixedSize(true)
        // Keeps up to 20 off-screen row views ready for reuse without rebinding, on top of the
        // RecyclerView's default pool.
        binding.homeListRv.setItemViewCacheSize(20)
        mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.homeListRv.layoutManager = mLayoutManager
        sessionManager = SessionManager(this)

        // getStringExtra returns null for an absent key. The intent must carry "view" and "ct",
        // because fetchContentFromServer asserts both non-null.
        val intent = getIntent()
        if (intent != null) {
            viewType = intent.getStringExtra("view")
            ct = intent.getStringExtra("ct")
            title = intent.getStringExtra("title")
        }
        binding.pageHeaderTitle.text = title


        if (homeRows.size>0){
            binding.progressBarMain.visibility = View.GONE
        }
        else{
            binding.progressBarMain.visibility = View.VISIBLE
            fetchContentFromServer()
        }

        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    private fun fetchContentFromServer(){
        val phoneNo = sessionManager!!.phone
        // Observed with this activity as lifecycle owner, so updates reach the UI only while the
        // activity is active.
        catViewModel.getData(phoneNo,viewType!!,ct!!).observe(this){
            when(it){
                is Resource.Loading->{
                    binding.progressBarMain.visibility = View.VISIBLE
                }
                is Resource.Error -> {
                    binding.progressBarMain.visibility = View.GONE
                    // For Error, the throwable travels in the data field. If it is null, only the
                    // progress bar is hidden and no error text appears.
                    val throwable = it.data
                    if (throwable != null) {
                        showExceptionUI(throwable)
                    }
                }
                is Resource.Success -> {
                    binding.progressBarMain.visibility = View.GONE
                    val response = it.data
                    if (response != null) {
                        homeRows = response
                        // Each Success builds a new adapter over the latest rows, so both click
                        // listeners are attached again right after.
                        myAdapter= CategoryMainAdapter(applicationContext,homeRows)
                        binding.homeListRv.adapter = myAdapter
                        binding.progressBarMain.visibility = View.GONE

                        myAdapter.setItemClickListener(object : CategoryMainAdapter.ItemOClickListener {
                            override fun onItemClickListener(position: Int, content: Content) {
                                // PlayerActivity receives the content id under "cc", while the
                                // analytics bundle below names the same values content_id and
                                // cat_code.
                                val intent = Intent(applicationContext, PlayerActivity::class.java)
                                intent.putExtra("cc", content.contentid)
                                intent.putExtra("ct", content.catcode)

                                val bundle = Bundle()
                                bundle.putString("content_id", content.contentid)
                                bundle.putString("cat_code", content.catcode)
                                firebaseAnalytics.logEvent("category_item_click", bundle)

                                startActivity(intent)
                            }
                        })

                        myAdapter.setSeeAllClickListener(object :
                            CategoryMainAdapter.SeeAllItemClickListener {
                            override fun onSeeAllClickListener(
                                position: Int,
                                groupItemList: List<HomeResponseItem>
                            ) {
                                val intent = Intent(applicationContext, SeeAllActivity::class.java)
                                // Reads from the list the adapter passes back, indexed by the
                                // clicked position, not from homeRows.
                                intent.putExtra("ct", groupItemList[position].catcode)
                                // tc must be a decimal string, for example "12" becomes the int
                                // extra 12. A null value fails the !! assertion, and non-numeric
                                // text makes Integer.parseInt throw NumberFormatException.
                                intent.putExtra("tc", Integer.parseInt(groupItemList[position].tc!!))
                                intent.putExtra("title", groupItemList[position].catname)
                                startActivity(intent)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Maps the failure type to a message and icon. HttpException and any unlisted type get
     * sorry_something_wrong with the warning icon. IOException, such as no connectivity, gets
     * connect_net with the wifi-off icon. IllegalAccessException gets something_wrong with the
     * warning icon.
     */
    private fun showExceptionUI(throwable: Throwable?) {

        var errorMessage: String?
        var iconId = 0
        when (throwable) {
            is HttpException -> {
                errorMessage = getString(R.string.sorry_something_wrong)
                iconId = R.drawable.ic_baseline_warning
            }
            is IOException -> {
                errorMessage = getString(R.string.connect_net)
                iconId = R.drawable.ic_baseline_signal_wifi_off
            }
            is IllegalAccessException -> {
                errorMessage = getString(R.string.something_wrong)
                iconId = R.drawable.ic_baseline_warning
            }
            else -> {
                errorMessage = getString(R.string.sorry_something_wrong)
                iconId = R.drawable.ic_baseline_warning
            }
        }

        // Only makes the error layout visible. Nothing in this class hides it again, so a later
        // Success draws the list while the error layout stays shown.
        binding.includedExceptionLayout.exceptionLayout.visibility = View.VISIBLE
        binding.includedExceptionLayout.exceptionText.text = errorMessage.toString()
        binding.includedExceptionLayout.exceptionIcon.setBackgroundResource(iconId)
    }
}
