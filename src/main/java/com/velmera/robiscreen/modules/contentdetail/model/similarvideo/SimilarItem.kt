/*
 * Groups similar-video Content entries under a category name and page limit; every field is
 * nullable, so callers must handle an absent contents list.
 */
package com.velmera.robiscreen.modules.contentdetail.model.similarvideo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SimilarItem(
    @SerializedName("catname")
    @Expose
    var catname: String?,

    @SerializedName("pagelimit")
    @Expose
    var pagelimit: Int?,

    @SerializedName("contents")
    @Expose
    var contents: List<Content>?
)
