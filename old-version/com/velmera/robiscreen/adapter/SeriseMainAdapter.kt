/*
 * Lays out a vertical list in which each row holds a nested RecyclerView of episodes, and passes
 * episode taps from the nested EpisodeItemAdapter on to the listener the owner registers. The row
 * count comes from allObjectList, and view types are worked out from the class of each element.
 * Every row still inflates the same layout and binds the same episodelist. The owner must call
 * setItemClickListener before any episode is tapped, and episodelist must be non-null by the time
 * rows are bound.
 */
package com.velmera.robiscreen.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmera.robiscreen.R
import com.velmera.robiscreen.adapter.other.EpisodeItemAdapter
import com.velmera.robiscreen.api.response.dramaSerial.Episodelist
import com.velmera.robiscreen.api.response.dramaSerial.Similar

class SeriseMainAdapter(
    val mContext: Context,
    val allObjectList: List<Any>,
    val similarTitle: String?,
    val episodelist: List<Episodelist>?

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var setitemClickListener: ItemClickListener? = null
    private var selectedPosition = -1

    companion object {
        private const val EPISOD_LIST = 1
        private const val SIMILAR_CONTENT_LIST = 2
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return  EpisodViewHolder(
            LayoutInflater.from(this.mContext)
                .inflate(R.layout.item_recyclerview_episod, viewGroup, false))
    }



    override fun getItemCount(): Int {

        return allObjectList.size
    }

    /**
     * Maps each element's class to a type code: an Episodelist gives 1, a Similar gives 2 and
     * anything else gives 0. onCreateViewHolder does not read the code.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            allObjectList[position] is Episodelist -> EPISOD_LIST
            allObjectList[position] is Similar -> SIMILAR_CONTENT_LIST
            else -> 0
        }
    }

    /**
     * Builds a new EpisodeItemAdapter on every bind, so a row that scrolls back into view rebuilds
     * its nested list from episodelist.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Every row shows the full episode list, whatever its view type
        val seasonHolder = holder as EpisodViewHolder

        seasonHolder.recyclerView.setHasFixedSize(true)
        seasonHolder.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

        val adapter = EpisodeItemAdapter(mContext, episodelist!!)

        seasonHolder.recyclerView.adapter  = adapter

        // Passes the tapped position and Episodelist through unchanged. The position is the index
        // within the nested episode list, not within allObjectList.
        adapter.setItemClickListener(object : EpisodeItemAdapter.ItemClickListener {
            override fun onItemClickListener(position: Int, content: Episodelist) {
                setitemClickListener!!.onItemClickListener(position, content)
            }
        })
    }

    inner  class EpisodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recyclerView: RecyclerView = itemView.findViewById(com.ebs.robiscreen.R.id.recyclerView)
    }

    interface ItemClickListener {
        fun onItemClickListener(position: Int, content: Episodelist)
    }

    fun setItemClickListener(setitemClickListener: ItemClickListener) {
        this.setitemClickListener = setitemClickListener
    }

}
