/*
 * Models the JSON body of a login reply as a Gson-mapped data class, with one property per key.
 */
package com.velmera.robiscreen.modules.auth.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName annotation fixes the exact JSON key, so a Kotlin property can be renamed
 * without changing what is read from the wire, and keys match only as written, for example
 * currentversionairtel. All twenty-one properties are nullable vars, so a reply that omits a key
 * leaves that property null and callers must null-check. Being a data class, it also gets equals,
 * hashCode and copy over every field.
 */
data class LoginResponse (

    @SerializedName("audioad" ) var audioad : Boolean?,
    @SerializedName("cc"      ) var cc      : String?,
    @SerializedName("concurrent"         ) var concurrent         : Int?,
    @SerializedName("concurrenttext"     ) var concurrenttext     : String?,
    @SerializedName("consent"            ) var consent            : Int?,
    @SerializedName("consenttext"        ) var consenttext        : String?,
    @SerializedName("consenturl"         ) var consenturl         : String?,
    @SerializedName("currentversion"     ) var currentversion     : Int?,
    @SerializedName("currentversionairtel") var currentversionairtel : Int?,
    @SerializedName("currentversionios"  ) var currentversionios  : Int?,
    @SerializedName("enforce"            ) var enforce            : Int?,
    @SerializedName("enforcetext"        ) var enforcetext        : String?,
    @SerializedName("extrainfo"          ) var extrainfo          : String?,
    @SerializedName("msisdn"             ) var msisdn             : String?,
    @SerializedName("packcode"           ) var packcode           : String?,
    @SerializedName("packname"           ) var packname           : String?,
    @SerializedName("packtext"           ) var packtext           : String?,
    @SerializedName("play"               ) var play               : Int?,
    @SerializedName("result"             ) var result             : String?,
    @SerializedName("showad"             ) var showad             : Int?,
    @SerializedName("token"              ) var token              : String?

)
