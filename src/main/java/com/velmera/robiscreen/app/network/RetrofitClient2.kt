package com.velmera.robiscreen.app.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Second client, used only for the number lookup (getMsisdn). Its base URL is the JVM system
 * property "robiscreen.msisdn.url", by default a server on this machine.
 * Kotlin reads the client as .testClient.
 */
class RetrofitClient2 {

    val testClient: Retrofit?
        get() = client

    private companion object {
        const val BASE_URL_PROPERTY = "robiscreen.msisdn.url"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8090/msisdn/"

        val client: Retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)!!)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build()
        }
    }
}
