package com.velmera.robiscreen.app.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executor

/**
 * Process-wide client for the content API. The base URL is a setting: the JVM system property
 * "robiscreen.api.url", by default a server on this machine.
 *
 * Kotlin reads the service as .api; Java as RetrofitClient.Companion.getInstance(app).getApi().
 */
class RetrofitClient private constructor() {

    val api: ApiInterface = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)!!)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor(mainThread)
        .build()
        .create(ApiInterface::class.java)

    companion object {
        const val BASE_URL_PROPERTY = "robiscreen.api.url"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8090/api/"

        @Volatile
        private var instance: RetrofitClient? = null

        /** The context is not needed; it may be null (HomeFragment passes activity?.application). */
        fun getInstance(context: Context?): RetrofitClient =
            instance ?: synchronized(this) {
                instance ?: RetrofitClient().also { instance = it }
            }
    }
}

/** Callbacks run on the main thread, as the screens and LiveData.setValue expect. */
internal val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }
