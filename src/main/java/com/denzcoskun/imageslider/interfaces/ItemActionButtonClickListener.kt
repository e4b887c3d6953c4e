/*
 * Callback contract that reports which item position the user selected.
 */
package com.denzcoskun.imageslider.interfaces

interface ItemActionButtonClickListener{
    fun onItemSelected(position:Int)
}
