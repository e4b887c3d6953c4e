/*
 * Declares one callback that receives a view and its position.
 */
package com.velmera.robiscreen.app.interfaces

import android.view.View

interface OnItemClickListener {
    fun onItemClickListener(view: View, position: Int)
}
