package com.velmera.robiscreen.modules.home.model

import com.google.gson.annotations.SerializedName
import com.velmera.robiscreen.app.network.response.Content

/**
 * One row (group) of the home or category feed. contentviewtype and tc are numeric strings that
 * the adapters parse with toInt(). Every field is null when its key is absent.
 */
data class HomeResponseItem(
    @SerializedName("catcode"        ) var catcode        : String?,
    @SerializedName("catname"        ) var catname        : String?,
    @SerializedName("contenttype"    ) var contenttype    : String?,
    @SerializedName("contentviewtype") var contentviewtype: String?,
    @SerializedName("dt"             ) var dt             : String?,
    @SerializedName("tc"             ) var tc             : String?,
    @SerializedName("contents"       ) var contents       : List<Content>?
)
