/*
 * Shows the explore entries as a two-column grid and turns taps into screen launches. Once the
 * view exists, it builds ExploreViewModel through a factory that wraps an ExploreRepository, then
 * observes the view model's data for as long as the view lives. Each emitted list gets a fresh
 * ExploreAdapter whose click callback reads the tapped entry from that same list. Entries with
 * catCode "movie" open MovieActivity, and all others go to CategoryActivity through performClick.
 */
package com.velmera.robiscreen.modules.explore.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.velmera.robiscreen.app.interfaces.OnItemClickListener
import com.velmera.robiscreen.app.util.GridSpacingItemDecoration
import com.velmera.robiscreen.databinding.FragmentExploreBinding
import com.velmera.robiscreen.modules.category.view.CategoryActivity
import com.velmera.robiscreen.modules.explore.adapter.ExploreAdapter
import com.velmera.robiscreen.modules.explore.model.ExploreItem
import com.velmera.robiscreen.modules.explore.repository.ExploreRepository
import com.velmera.robiscreen.modules.explore.viewmodel.ExploreViewModel
import com.velmera.robiscreen.modules.explore.viewmodel.ExploreViewModelFactory
import com.velmera.robiscreen.modules.movie.view.MovieActivity

class ExploreFragment : Fragment() {
    lateinit var binding: FragmentExploreBinding
    private lateinit var exploreViewModel: ExploreViewModel
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var myAdapter: ExploreAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        binding = FragmentExploreBinding.inflate(inflater, container, false);

        return binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repository = ExploreRepository(requireActivity().application)
        val exploreViewModelFactory = ExploreViewModelFactory(repository)
        // Scoping the view model to this fragment keeps the same instance across configuration
        // changes, so the factory is only used when none exists yet.
        exploreViewModel = ViewModelProvider(this, exploreViewModelFactory).get(ExploreViewModel::class.java)
        binding.rList.setItemViewCacheSize(20)
        binding.rList.setHasFixedSize(true)
        // GridLayoutManager extends LinearLayoutManager, so it fits the field's declared type
        // while laying items out two per row.
        mLayoutManager = GridLayoutManager(context, 2)
        binding.rList.layoutManager = mLayoutManager

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even though
        // the fragment itself may live on.
        exploreViewModel.getData().observe(viewLifecycleOwner) { list ->
            myAdapter = ExploreAdapter(list, object : OnItemClickListener {
                override fun onItemClickListener(view: View, position: Int) {
                    var item: ExploreItem = list[position]
                    if (item.catCode == "movie") {
                        val intent = Intent(activity, MovieActivity::class.java)
                        startActivity(intent)
                    } else {
                        performClick(
                            item.title,
                            item.viewType,
                            item.catCode
                        )
                    }
                }

            })
            binding.rList.adapter = myAdapter
            // Decorations accumulate each time one is added, so without this guard every new
            // emission would stack another spacing decoration and widen the gaps.
            if (binding.rList.itemDecorationCount < 1) {
                binding.rList.addItemDecoration(GridSpacingItemDecoration(2, 10, true))
            }
        }
    }

    fun performClick(
        title: String,
        viewType: String,
        catCode: String,
    ) {
        // CategoryActivity receives the category code, view type and title under the keys ct, view
        // and title.
        val intent: Intent = Intent(activity, CategoryActivity::class.java)
        intent.putExtra("ct", catCode)
        intent.putExtra("view", viewType)
        intent.putExtra("title", title)
        startActivity(intent)
    }
}
