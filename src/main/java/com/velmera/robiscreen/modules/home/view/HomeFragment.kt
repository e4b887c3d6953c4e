/*
 * Shows a vertical list of home rows loaded through a view model, and opens the player or a
 * see-all screen when an item or a row's see-all link is tapped. onCreateView builds the binding,
 * the repository-backed view model and the layout manager. onViewCreated and onResume call
 * fetchContentFromServer whenever homeRows is empty. That method observes Loading, Success and
 * Error results, stores rows and builds myAdapter on success, and shows the exception layout on
 * error. onPause saves the scroll state into state, and onResume reattaches myAdapter and restores
 * that state when rows are already held.
 */
package com.velmera.robiscreen.modules.home.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.app.network.response.Content
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.databinding.FragmentHomeBinding
import com.velmera.robiscreen.modules.contentdetail.view.PlayerActivity
import com.velmera.robiscreen.modules.home.adapter.HomeAdapter
import com.velmera.robiscreen.modules.home.model.HomeResponseItem
import com.velmera.robiscreen.modules.home.repository.HomeRepository
import com.velmera.robiscreen.modules.home.viewmodel.HomeViewModel
import com.velmera.robiscreen.modules.home.viewmodel.HomeViewModelFactory
import com.velmera.robiscreen.modules.seeall.view.SeeAllActivity
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.HttpException
import java.io.IOException

class HomeFragment : Fragment() {

    lateinit var binding: FragmentHomeBinding
    lateinit var homeViewModel: HomeViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var mLayoutManager: LinearLayoutManager

    private var sessionManager: SessionManager? = null
    /**
     * Starts empty, and its emptiness is what onViewCreated and onResume check to decide whether
     * to fetch, so rows kept on this instance are reused when the view is rebuilt.
     */
    private var homeRows: List<HomeResponseItem> = ArrayList()
    lateinit var myAdapter: HomeAdapter

    /**
     * Holds the layout manager state captured in onPause and given back in onResume; null until
     * the first pause.
     */
    var state: Parcelable? = null
    var fragment: Fragment? = null
    val FRAGMENT_TAG: String = "HomeFragment"


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        /// Initialize the view model with the factory
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        val repository = HomeRepository(activity?.application)
        // ViewModelProvider scoped to this fragment returns the same HomeViewModel for as long as
        // the fragment is kept, so the repository built above is only used on first creation.
        homeViewModel = ViewModelProvider(this, HomeViewModelFactory(repository)).get(
            HomeViewModel::class.java
        )

        // obtain Firebase Analytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        // init recycler view
        binding.homeListRv.setHasFixedSize(true)
        // Keeps up to 20 off-screen row views bound, so scrolling back to them does not rebind.
        binding.homeListRv.setItemViewCacheSize(20)

        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.homeListRv.layoutManager = mLayoutManager
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before fetchContentFromServer, which dereferences sessionManager with !! to
        // read the phone number.
        sessionManager = SessionManager(requireActivity())

        // A non-empty homeRows means an earlier view already loaded data, so the spinner is hidden
        // and no request is made here; onResume then reattaches the adapter.
        if(homeRows.size > 0){
            binding.progressBarMain.visibility = View.GONE
        } else {
            // Fetch data from server
            binding.progressBarMain.visibility = View.VISIBLE
            fetchContentFromServer()
        }

    }


    /**
     * fetch Content
     */
    private fun fetchContentFromServer() {

        // loading and data set to the ContentViewModel
        homeViewModel.getHomeData(sessionManager!!.getPhone()).observe(viewLifecycleOwner){ result ->
            if (result is Resource.Loading) {
                binding.progressBarMain.visibility = View.VISIBLE
            } else if(result is Resource.Success){
                binding.progressBarMain.visibility = View.GONE
                if(result.data != null){
                    // homeRows is replaced even when the new list is empty, and the adapter below
                    // is only built for a non-empty list; onResume relies on this pairing when it
                    // reads myAdapter.
                    homeRows = result.data!!
                    showLogE("Home Size: ${homeRows.size}pp= ${homeRows.firstOrNull()?.catname}")
                    // check the home list
                    if(homeRows.size > 0){
                        // A new adapter is built on every Success, so the click listeners below
                        // must be set again each time.
                        myAdapter = HomeAdapter(requireActivity(), homeRows)
                        try {
                            binding.homeListRv.adapter = myAdapter
                            binding.progressBarMain.visibility = View.GONE// stop the progres bar
                        }catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // initializing an onItemClick interface created to handle item click events
                        myAdapter.setItemClickListener(object : HomeAdapter.ItemOClickListener {
                            // Tapping an item opens PlayerActivity with the content id and
                            // category code, and logs the same two values as a home_item_click
                            // analytics event.
                            override fun onItemClickListener(position: Int, content: Content) {
                                val intent = Intent(context, PlayerActivity::class.java)
                                intent.putExtra("cc", content.contentid) // put content id
                                intent.putExtra("ct", content.catcode) // put category code
                                // Firebase Analytics
                                val bundle = Bundle()
                                bundle.putString("content_id", content.contentid)
                                bundle.putString("cat_code", content.catcode)
                                firebaseAnalytics.logEvent("home_item_click", bundle)
                                showLogE("F Event, setItemClickListener() => ${bundle.toString()}")
                                startActivity(intent) // start player activity
                            }
                        })


                        // initializing SeeAllClickListener for SeeAllActivity when item is tapped
                        myAdapter.setSeeAllClickListener(object :
                            HomeAdapter.SeeAllItemClickListener {
                            override fun onSeeAllClickListener(position: Int, groupItemList: List<HomeResponseItem>) {

                                val bundle: Bundle?
                                bundle = Bundle()
                                val intent = Intent(context, SeeAllActivity::class.java)

                                // position is used as an index into groupItemList, so the adapter
                                // must pass a position inside that list.
                                val item = groupItemList[position]

                                bundle.putString("item_id", item.catcode)
                                bundle.putString("item_name", item.catname)
                                bundle.putString("content_type", item.contenttype)

                                // Firebase Analytics
                                firebaseAnalytics.logEvent("select_content", bundle)
                                showLogE("F Event, onSeeAllClickListener() => ${bundle.toString()}")

                                // put cat code to load data base on cat code, here
                                intent.putExtra("ct", groupItemList[position].catcode)
                                // tc must be non-null here; a null value throws before the see-all
                                // screen starts.
                                intent.putExtra("tc", groupItemList[position].tc!!.toInt())
                                intent.putExtra("title", groupItemList[position].catname)

                                startActivity(intent)
                            }

                        })

                    } else {
                        showLogE("list null ")
                    }
                }
            } else if (result is Resource.Error) {
                binding.progressBarMain.visibility = View.GONE
                // On Error, data carries the throwable; if it is null, only the spinner is hidden
                // and no error layout is shown.
                result.data?.let { throwable ->
                    showExceptionUI(throwable) }
            }
        }

    }

    /*
        If the fragment is not first time opened or
        Configuration is changed refresh the content list
     */

    override fun onPause() {
        super.onPause()
        // Taken on every pause so the state restored later matches the last scroll position.
        state = mLayoutManager.onSaveInstanceState()
    }

    override fun onResume() {
        Log.e("tag", "onResume")
        super.onResume()
        // When no rows are held yet, a fresh request is started; otherwise the stored rows are
        // shown again without a request.
        if (homeRows.isEmpty()) {
            Log.e("tag", "onResume - empty list")
            fetchContentFromServer()
        } else {
            Log.e("tag", "onResume - get list")
            // The view may have been rebuilt since the adapter was made, so it is attached again
            // before the scroll state is restored, letting the layout manager apply the saved
            // position to a populated list.
            binding.homeListRv.adapter = myAdapter
            myAdapter.notifyDataSetChanged()
            mLayoutManager.onRestoreInstanceState(state)
            binding.progressBarMain.visibility = View.GONE
        }
    }

    /***
     * for show exception
     */
    private fun showExceptionUI(throwable: Throwable) {
        // here initialize the variable as a default icon and text message
        var icValue: Int = R.drawable.ic_baseline_warning
        // These defaults cover a plain HttpException (which sets the same message below) and any
        // throwable not matched; for example an IOException switches to the connect_net text and
        // the wifi-off icon.
        var textMessage = getString(R.string.sorry_something_wrong)

        /*
            here updating the default value according to
                expected exception or throwable to show
                    suitable icon and message.
         */
        if (throwable is HttpException) {
            textMessage = getString(R.string.sorry_something_wrong)
        } else if (throwable is IOException) {
            textMessage = getString(R.string.connect_net)
            icValue = R.drawable.ic_baseline_signal_wifi_off
        } else if (throwable is IllegalAccessException) {
            textMessage = getString(R.string.something_wrong)
        }

        // then show to the ui.
        binding.includedExceptionLayout.exceptionLayout.visibility = View.VISIBLE
        binding.includedExceptionLayout.exceptionText.text = textMessage
        // The icon is applied as the view's background, not as an image source.
        binding.includedExceptionLayout.exceptionIcon.setBackgroundResource(icValue)
    }

}
