/*
 * Wraps one search reply from JSON: a category name, its nullable list of Content and a page
 * limit.
 */
package com.velmera.robiscreen.modules.searchvideo.model

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName("catname")
    var catname: String?,
    @SerializedName("contents")
    var contents: List<Content>?,
    @SerializedName("pagelimit")
    var pagelimit: Int?
)
