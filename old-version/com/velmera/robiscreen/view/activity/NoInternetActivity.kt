/*
 * Offers two exits when there is no connection: exit finishes this activity, and try again checks
 * the network with Common.isNetworkAvailable.
 */
package com.velmera.robiscreen.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmera.robiscreen.MainActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.util.Common
import com.velmera.robiscreen.util.showSnackBar
import com.google.android.material.button.MaterialButton

class NoInternetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)

        findViewById<MaterialButton>(R.id.exitAppBtn).setOnClickListener {
            finish()
        }
        findViewById<MaterialButton>(R.id.tryAgainButton).setOnClickListener {
            // MainActivity starts and this screen finishes only when a network is found; otherwise
            // a snackbar on rootLay asks the user to connect and the screen stays.
            if (Common.isNetworkAvailable(this@NoInternetActivity)){
                startActivity(Intent(this@NoInternetActivity,MainActivity::class.java))
                finish()
            }
            else{
                findViewById<ConstraintLayout>(R.id.rootLay).showSnackBar("Please connect your device with internet")
            }
        }
    }
}
