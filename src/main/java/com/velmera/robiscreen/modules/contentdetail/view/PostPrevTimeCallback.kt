package com.velmera.robiscreen.modules.contentdetail.view

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only logs the outcome of posting the preview play time; the body is not used.
 */
class PostPrevTimeCallback : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        Log.e("tag", "postPrevTime => ${response.code()}")
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        Log.e("tag", "postPrevTime failed: ${t.message}")
    }
}
