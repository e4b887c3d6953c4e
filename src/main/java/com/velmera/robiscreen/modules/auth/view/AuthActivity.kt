/*
 * Hosts the auth screens behind the READ_PHONE_STATE permission. On first creation it asks for the
 * permission through Dexter, and only the granted callback places LoginFragment or
 * RegisterFragment into loginFragmentContainer, chosen by the launch intent's type extra. A
 * rationale or a denial shows a dialog that cannot be dismissed and either opens this app's
 * settings page or finishes the activity.
 */
package com.velmera.robiscreen.modules.auth.view

import android.Manifest.permission.READ_PHONE_STATE
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.velmera.robiscreen.R
import com.velmera.robiscreen.modules.auth.register.view.RegisterFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class AuthActivity : AppCompatActivity() {
    /**
     * Overwritten from the intent's type extra in onCreate. getStringExtra returns null when the
     * extra is missing, and any value other than login, null included, leads to RegisterFragment.
     */
    var type: String? = "login"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        intent?.let {
            type = it.getStringExtra("type")
        }
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // already shown, so neither the permission check nor the replace is repeated.
        if (savedInstanceState == null) {

            val dialogPermissionListener = object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    Log.e("tag", "onPermissionGranted")
                    if (type == "login") {

                    supportFragmentManager.beginTransaction()
                            .replace(R.id.loginFragmentContainer, LoginFragment(), "LoginFragment")
                .commit()
                } else
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.loginFragmentContainer,
                            RegisterFragment(),
                            "RegisterFragment"
                        )
                        .commit()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    // setCancelable(false) forces a choice: Go Settings, or Cancel, which finishes
                    // the activity.
                    MaterialAlertDialogBuilder(this@AuthActivity)
                        .setTitle("Permission required")
                        .setMessage("READ_PHONE_STATE permission is needed. To use this app please permit this request.")
                        .setCancelable(false)
                        .setPositiveButton("Go Settings") { di, i ->
                            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // A package URI built from this app's package name makes the settings
                            // screen open on this app's details page.
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivity(intent)
                            // The request goes on: its answer, once the user allowed it there or
                            // in the prompt, reaches onPermissionGranted.
                            token.continuePermissionRequest()
                        }
                        .setNegativeButton("Cancel") { di, i -> finish() }
                        .create()
                        .show()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    Log.e("tag", "onPermissionDenied")
                    // Unlike the rationale dialog, this callback has no token to continue, so Go
                    // Settings only opens the details page.
                    MaterialAlertDialogBuilder(this@AuthActivity)
                        .setTitle("Permission required")
                        .setMessage("READ_PHONE_STATE permission is needed. To use this app please permit this request.")
                        .setCancelable(false)
                        .setPositiveButton("Go Settings") { di, i ->
                            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivity(intent)
                        }
                        .setNegativeButton("Cancel") { di, i -> finish() }
                        .create()
                        .show()
                }
            }

            // Starts the check; no fragment is added until onPermissionGranted runs.
            Dexter.withActivity(this)
                .withPermission(READ_PHONE_STATE)
                .withListener(dialogPermissionListener).check()
        }
    }
}
