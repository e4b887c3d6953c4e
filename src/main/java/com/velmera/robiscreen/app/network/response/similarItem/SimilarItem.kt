/*
 * Wraps one similar-items response: a category name, a page limit and the list of Content entries
 * Gson fills from the contents array, each possibly null.
 */
package com.velmera.robiscreen.app.network.response.similarItem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SimilarItem(
    @Expose
    @SerializedName("catname")
    var catname: String?,

    @Expose
    @SerializedName("pagelimit")
    var pagelimit: Int?,

    @Expose
    @SerializedName("contents")
    var contents: List<Content>?,


     ) {



}
