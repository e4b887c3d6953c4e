/*
 * Gson model pairing a category name with its Content items; either may be null.
 */
package com.velmera.robiscreen.modules.mylist.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MyList(
    @Expose
    @SerializedName("catname")
    var catname: String?,
    @Expose
    @SerializedName("contents")
    var contents: List<Content>?
)
