/*
 * Shows the login or the register screen, but only after the READ_PHONE_STATE permission is
 * granted through Dexter. onCreate reads the "type" extra and, on a fresh start, runs one
 * permission check whose listener decides what happens next. A grant places LoginFragment or
 * RegisterFragment into loginFragmentContainer. A refusal shows a dialog that cannot be dismissed;
 * it offers the app's system settings page or closes the activity.
 */
package com.velmera.robiscreen.view.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Window

import androidx.appcompat.app.AppCompatActivity

import com.velmera.robiscreen.R
import com.velmera.robiscreen.view.fragment.auth.LoginFragment
import com.velmera.robiscreen.view.fragment.auth.RegisterFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class AuthActivity : AppCompatActivity() {

    var type: String? = "login"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, because the framework rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_auth)

        // This replaces the "login" default with the extra. If the extra is absent, getStringExtra
        // returns null and type becomes null. The equals check in onPermissionGranted is then
        // false, so RegisterFragment is shown.
        intent?.let {
            type = it.getStringExtra("type")
        }

        // The check runs only on a fresh start. After recreation, the fragment manager restores
        // the fragment already in the container, so skipping the check avoids a second permission
        // flow and a second replace.
        if (savedInstanceState == null) {
            Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_PHONE_STATE)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        Log.e("tag", "onPermissionGranted")
                        if (type.equals("login")) {
                            // replace removes whatever the container currently holds and tags the
                            // new fragment with its class's simple name.
                            supportFragmentManager.beginTransaction()
                                .replace(
                                    R.id.loginFragmentContainer,
                                    LoginFragment(), LoginFragment::class.java.simpleName
                                )
                                .commit()
                        } else {
                            supportFragmentManager.beginTransaction()
                                .replace(
                                    R.id.loginFragmentContainer,
                                    RegisterFragment(), RegisterFragment::class.java.simpleName
                                )
                                .commit()
                        }

                    }

                    // Go Settings continues the pending request with the token, so the system
                    // prompt follows and a grant reaches onPermissionGranted; Cancel finishes the
                    // activity. The dialog cannot be dismissed, so the user must pick one of them.
                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?,
                    ) {
                        val permissionDeniedDialog: MaterialAlertDialogBuilder =
                            MaterialAlertDialogBuilder(this@AuthActivity)
                                .setTitle("Permission required")
                                .setMessage("READ_PHONE_STATE permission is needed. To use this app please permit this request.")
                                .setCancelable(false)
                                .setPositiveButton("Go Settings") { _, _ ->
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    // The settings screen opens in a new task. The "package" URI
                                    // built from packageName targets this app's own details page,
                                    // where the permission can be switched on.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    val uri = Uri.fromParts("package", packageName, null)
                                    intent.data = uri
                                    startActivity(intent)
                                    token?.continuePermissionRequest()
                                }
                                .setNegativeButton("Cancel") { _, _ -> finish() }
                        permissionDeniedDialog.create().show()
                    }

                    // This runs when the user refuses the prompt. No token is available here, so
                    // Go Settings only opens the settings page and does not resume the request.
                    // Cancel finishes the activity.
                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        Log.e("tag", "onPermissionDenied")
                        val permissionDeniedDialog: MaterialAlertDialogBuilder =
                            MaterialAlertDialogBuilder(this@AuthActivity)
                                .setTitle("Permission required")
                                .setMessage("READ_PHONE_STATE permission is needed. To use this app please permit this request.")
                                .setCancelable(false)
                                .setPositiveButton("Go Settings") { _, _ ->
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    val uri = Uri.fromParts("package", packageName, null)
                                    intent.data = uri
                                    startActivity(intent)
                                }
                                .setNegativeButton("Cancel") { _, _ -> finish() }
                        permissionDeniedDialog.create().show()

                    }

                }).check()
        }

    }

}
