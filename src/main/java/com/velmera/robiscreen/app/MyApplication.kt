/*
 * Hilt application class that, when the process starts, pins the app to light mode and sets up
 * Firebase. Remote Config gets an hourly minimum fetch interval and XML defaults. Then a fresh
 * installation auth token is requested and only its outcome is logged.
 */
package com.velmera.robiscreen.app

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.velmera.robiscreen.R
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MyApplication : Hilt_MyApplication() {

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Remote Config setup runs first because it initializes the default FirebaseApp, which
        // FirebaseInstallations.getInstance() below relies on.
        initFirebaseRemoteConfig()
        initFirebaseTools()
    }
    private fun initFirebaseTools() {
        FirebaseInstallations.getInstance().getToken(true)
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    Log.e("tag", "Installations auth token: " + it.result?.token)
                } else {
                    Log.e("tag", "Unable to get Installation auth token")
                }
            }
    }
    private fun initFirebaseRemoteConfig() {
        FirebaseApp.initializeApp(/*context=*/this)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }
}
