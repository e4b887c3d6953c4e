package com.velmera.robiscreen.app.util

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

/**
 * Logs at error level under the tag "tag", as the rest of the app does.
 */
fun showLogE(message: String) {
    Log.e("tag", message)
}

fun showToast(context: Context, message: String?) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Same as showToast(context, message). The JVM name differs so both forms can live in this file.
 */
@JvmName("showToastOn")
fun Context.showToast(message: String?) {
    showToast(this, message)
}

fun View.showSnackBar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
}

/**
 * Same as Common.setMargins: only views whose layout params carry margins are changed.
 */
fun setMargin(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    Common.setMargins(view, left, top, right, bottom)
}
