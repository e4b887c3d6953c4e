/*
 * Shows a fixed two-column grid of six browse tiles and routes each tap by the tapped item's
 * catCode. The "movie" tile opens MovieActivity. Every other tile opens CategoryActivity, passing
 * the tile's title, view type and category code as extras. These use the same "ct" and "view" keys
 * that CategoryFragment reads from its arguments. The list, adapter and layout manager are all
 * built in onViewCreated.
 */
package com.velmera.robiscreen.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.other.ExploreAdapter
import com.velmera.robiscreen.interfaces.OnItemClickListener
import com.velmera.robiscreen.model.ExploreItem
import com.velmera.robiscreen.util.GridSpacingItemDecoration
import com.velmera.robiscreen.view.activity.CategoryActivity
import com.velmera.robiscreen.view.activity.MovieActivity
import kotlinx.android.synthetic.main.fragment_explore.*
import kotlinx.android.synthetic.main.fragment_explore.view.*

class ExploreFragment : Fragment() {
    private var listOfObject: List<ExploreItem> = ArrayList()
    lateinit var myAdapter: ExploreAdapter
    // Declared as LinearLayoutManager but holds a GridLayoutManager, which is a subclass of
    // LinearLayoutManager.
    lateinit var mLayoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_explore, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.rList.setItemViewCacheSize(20)
        view.rList.setHasFixedSize(true)
        mLayoutManager = GridLayoutManager(context, 2)
        view.rList.layoutManager = mLayoutManager

        // Each entry lists title, viewType and catCode first, followed by two drawables. For
        // example, "Comedies" carries viewType "category" and catCode "com".
        listOfObject = mutableListOf(
            ExploreItem(
                "Tv Show", "category", "tvs",
                R.drawable.tv_show, R.drawable.explore_bg
            ),
            ExploreItem("Movie", "movie", "movie", R.drawable.movie_3, R.drawable.explore_bg),
            ExploreItem("Comedies", "category", "com", R.drawable.comedy, R.drawable.explore_bg),
            ExploreItem("Dramas", "category", "drm", R.drawable.drama, R.drawable.explore_bg),
            ExploreItem("Music", "category", "msc", R.drawable.movie_2, R.drawable.explore_bg),
            ExploreItem(
                "Health & Education", "category", "hle",
                R.drawable.helth_edu, R.drawable.explore_bg
            )
        )

        myAdapter = ExploreAdapter(listOfObject, object : OnItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                // The click position indexes the same list that was given to the adapter, so
                // positions line up. For example, position 1 is "Movie", and its catCode "movie"
                // selects MovieActivity.
                val item = listOfObject[position]
                if (item.catCode == "movie") {
                    val intent = Intent(activity, MovieActivity::class.java)
                    startActivity(intent)
                } else {
                    // For example, position 2 ("Comedies") calls performClick("Comedies",
                    // "category", "com").
                    performClick(item.title, item.viewType, item.catCode)
                }

            }
        })
        rList.adapter = myAdapter

        // The spacing decoration is added only when none exists, so running this setup again on
        // the same RecyclerView does not stack extra spacing.
        if (rList.itemDecorationCount < 1) {
            val itemDecoration = GridSpacingItemDecoration(2, 10, true)
            rList.addItemDecoration(itemDecoration)
        }
    }

    // The parameter order is title, view, ct, which the caller fills from item.title,
    // item.viewType and item.catCode; swapping them would send the wrong extras.
    private fun performClick(title: String, view: String, ct: String) {
        val intent: Intent
        intent = Intent(activity, CategoryActivity::class.java)
        intent.putExtra("ct", ct)
        intent.putExtra("view", view)
        intent.putExtra("title", title)
        startActivity(intent)
    }

}
