/*
 * Gson model of a see-all page: a category name, a page limit and a nullable list of Content
 * items.
 */
package com.velmera.robiscreen.modules.seeall.model

import com.google.gson.annotations.SerializedName

data class SeeAll(
    @SerializedName("catname") var catname: String?,
    @SerializedName("pagelimit") var pagelimit: Int?,
    @SerializedName("contents") var contents: List<Content>?
)
