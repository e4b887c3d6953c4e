package com.velmera.robiscreen.modules.contentdetail.view

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only logs the outcome of posting the full-video play time; the body is not used.
 */
class PostPlayTimeCallback(
    private val sec: Int,
    private val contentId: String,
    private val activity: PlayerActivity
) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        Log.e("tag", "postPlayTime $contentId at $sec sec => ${response.code()}")
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        Log.e("tag", "postPlayTime $contentId failed: ${t.message}")
    }
}
