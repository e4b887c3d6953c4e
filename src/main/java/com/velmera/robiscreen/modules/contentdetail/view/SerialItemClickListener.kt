package com.velmera.robiscreen.modules.contentdetail.view

import com.velmera.robiscreen.app.network.response.dramaSerial.Episodelist
import com.velmera.robiscreen.modules.contentdetail.adapter.EpisodeItemAdapter

/**
 * A tapped episode is loaded and played in the same PlayerActivity; its mediaid is the content id.
 */
class SerialItemClickListener(private val activity: PlayerActivity) : EpisodeItemAdapter.ItemClickListener {

    override fun onItemClickListener(position: Int, content: Episodelist) {
        activity.fetchContentFromServer(content.mediaid)
    }
}
