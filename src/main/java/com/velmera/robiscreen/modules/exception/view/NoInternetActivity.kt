/*
 * Shows a screen for when there is no network, offering exit or retry. Retry checks
 * Common.isNetworkAvailable; if it passes, it opens MainActivity and closes this screen, otherwise
 * it shows a snackbar.
 */
package com.velmera.robiscreen.modules.exception.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.velmera.robiscreen.app.MainActivity
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.showSnackBar
import com.velmera.robiscreen.databinding.ActivityNoInternetBinding

class NoInternetActivity : AppCompatActivity() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityNoInternetBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoInternetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Finishes only this activity, not others in the task.
        binding.exitAppBtn.setOnClickListener { finish() }

        binding.tryAgainButton.setOnClickListener {
            if (Common.isNetworkAvailable(this))
            {
                val intent = Intent(
                    this, MainActivity::class.java)
                startActivity(intent)
                // Closing this screen keeps Back from MainActivity from returning here.
                finish()
            }
            else
            {
                binding.rootLay.showSnackBar( "Please connect your device with internet")
            }
        }
    }
}
