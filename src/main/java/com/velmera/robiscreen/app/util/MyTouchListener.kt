/*
 * Turns raw touches on a RecyclerView into click and horizontal swipe callbacks for the child view
 * under the finger. The listener passes each intercepted event to a gesture detector and never
 * claims the event stream. The detector's single-tap and fling handlers look up the touched child
 * and its adapter position, then report both to the supplied OnTouchActionListener.
 */
package com.velmera.robiscreen.app.util

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

class MyTouchListener : RecyclerView.OnItemTouchListener {

    private val mGestureDetector: GestureDetectorCompat

    constructor(
        context: Context?,
        recyclerView: RecyclerView,
        onTouchActionListener: OnTouchActionListener?
    ) {
        mOnTouchActionListener = onTouchActionListener
        mGestureDetector = (if (context != null) GestureDetectorCompat(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // Taps that land between or outside children find no view and are ignored.
                    val view = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
                    val position = recyclerView.getChildPosition(view)
                    mOnTouchActionListener!!.onClick(view, position)
                    return false
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    try {
                        var view: View? = null
                        var position = 0
                        // A fling that drifts more than 250 pixels vertically counts as a scroll,
                        // not a swipe, and is dropped.
                        if (e1 != null && Math.abs(e1.y - e2.y) > SWIPE_MAX_OFF_PATH) return false
                        if (e1 != null) view = recyclerView.findChildViewUnder(e1.x, e1.y)
                        // When the start event is absent, view stays null here, and the exception
                        // that follows is caught below, so no callback fires.
                        position = recyclerView.getChildPosition(view!!)
                        // right to left swipe
                        if (e1 != null) {
                            // Example: a start x of 400 and an end x of 250 give 150 > 110, and a
                            // velocityX of -600 has magnitude 600 > 200, so onLeftSwipe fires;
                            // swapping the two positions gives onRightSwipe.
                            if (e1.x - e2.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                mOnTouchActionListener?.onLeftSwipe(view, position)
                            } else if (e2.x - e1.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                if (mOnTouchActionListener != null) {
                                    mOnTouchActionListener?.onRightSwipe(view, position)
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        Log.e("tag", e.message ?: "")
                    }
                    return false
                }
            }) else null)!!
    }

    /**
     * Returning false means the RecyclerView never takes over the gesture, so scrolling and child
     * views still receive every event.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        mGestureDetector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    companion object {
        /**
         * Distances are in pixels and the velocity in pixels per second, as MotionEvent and
         * GestureDetector report them.
         */
        private const val SWIPE_MIN_DISTANCE = 110
        private const val SWIPE_THRESHOLD_VELOCITY = 200
        private const val SWIPE_MAX_OFF_PATH = 250
    }

    interface OnTouchActionListener {
        fun onClick(view: View?, position: Int)
        fun onLeftSwipe(view: View?, position: Int)
        fun onRightSwipe(view: View?, position: Int)
    }

    private val mOnTouchActionListener: OnTouchActionListener?
}
