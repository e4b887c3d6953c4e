/*
 * Callback that delivers a single boolean result code to a listener.
 */
package com.velmera.robiscreen.util

interface OnSearchResultCallBack {
    fun OnResult(code: Boolean)
}
