/*
 * Declares a callback through which a caller receives one boolean result.
 */
package com.velmera.robiscreen.app.util

interface OnSearchResultCallBack {
    fun OnResult(code: Boolean)

}
