package com.velmera.robiscreen.example

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's start under Robolectric, its host here: starts the API stand-in, launches
 * SplashActivity, lets its delay pass, and prints what the screen then shows. Run with the
 * README's start command.
 */
// A tall screen, so that the whole home page is laid out and printed
@Config(qualifiers = "w411dp-h3000dp")
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        Host.standIn
        Host.setNetwork(true)
        val activity = Host.startApp()
        println(Host.screen(activity))
    }
}
