package com.velmera.robiscreen.modules.contentdetail.view

import com.velmera.robiscreen.app.network.response.similarItem.Content
import com.velmera.robiscreen.modules.contentdetail.adapter.SimilarItemAdapter

/**
 * A tapped similar item is loaded and played in the same PlayerActivity. The similar list stays as
 * it is.
 */
class SimilarItemClickListener(private val activity: PlayerActivity) : SimilarItemAdapter.ItemClickListener {

    override fun onItemClickListener(position: Int, content: Content) {
        activity.fetchContentFromServer(content.contentid)
    }
}
