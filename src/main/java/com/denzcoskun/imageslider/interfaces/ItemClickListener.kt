package com.denzcoskun.imageslider.interfaces

/**
 * Receives the position of the slide that was tapped.
 */
interface ItemClickListener{
    fun onItemSelected(position:Int)
}
