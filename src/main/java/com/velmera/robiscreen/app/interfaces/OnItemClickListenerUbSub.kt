package com.velmera.robiscreen.app.interfaces

import android.view.View

/**
 * Click on a package row's unsubscribe control.
 */
interface OnItemClickListenerUbSub {
    fun OnItemClickListenerUbSub(itemView: View, position: Int)
}
