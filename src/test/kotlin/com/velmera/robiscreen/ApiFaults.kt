package com.velmera.robiscreen

import com.velmera.robiscreen.app.network.RetrofitClient
import com.velmera.robiscreen.example.Host
import java.net.ServerSocket

/** Runs [block] with the app's API client made anew for [url], and restores the real one after. */
fun withApiAt(url: String, block: () -> Unit) {
    val client = RetrofitClient::class.java.getDeclaredField("instance").apply { isAccessible = true }
    val real = System.getProperty(RetrofitClient.BASE_URL_PROPERTY)!!
    System.setProperty(RetrofitClient.BASE_URL_PROPERTY, url)
    client.set(null, null)
    try {
        block()
    } finally {
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, real)
        client.set(null, null)
    }
}

/** The API on a port where nothing listens. */
fun withServerUnreachable(block: () -> Unit) =
    withApiAt("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api/", block)

/** The API answering every call with an HTTP error status (the stand-in's 404 outside its paths). */
fun withServerErrors(block: () -> Unit) = withApiAt(Host.standIn.baseUrl() + "/down/", block)

/** What [block] let escape to this thread's uncaught-exception handler: a crash on a device. */
fun crashesDuring(block: () -> Unit): List<Throwable> {
    val crashes = mutableListOf<Throwable>()
    val thread = Thread.currentThread()
    val handler = thread.uncaughtExceptionHandler
    thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
    try {
        block()
    } finally {
        thread.uncaughtExceptionHandler = handler
    }
    return crashes
}
