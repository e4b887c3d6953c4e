/*
 * Gson model of a response keyed by msisdn, with network, lookup and promotion details. Every
 * field is nullable, so a missing key stays null instead of failing the parse. @Expose only
 * matters when the Gson instance excludes fields that lack it.
 */
package com.velmera.robiscreen.modules.subscription.subscribe.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MsisdnResponse {
    @SerializedName("msisdn")
    @Expose
    var msisdn: String? = null

    @SerializedName("network")
    @Expose
    var network: Int? = null

    @SerializedName("hlr")
    @Expose
    var hlr: String? = null

    @SerializedName("hlrurl")
    @Expose
    var hlrurl: String? = null

    @SerializedName("cc")
    @Expose
    var cc: String? = null

    @SerializedName("ip")
    @Expose
    var ip: String? = null

    @SerializedName("promotion")
    @Expose
    var promotion: Int? = null

    @SerializedName("promourl")
    @Expose
    var promourl: String? = null

    @SerializedName("promotexturl")
    @Expose
    var promotexturl: String? = null

    @SerializedName("showad")
    @Expose
    var showad: Int? = null

    @SerializedName("infotext")
    @Expose
    var infotext: String? = null

}
