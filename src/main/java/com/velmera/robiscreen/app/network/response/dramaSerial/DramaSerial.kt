/*
 * Gson maps a drama-serial JSON response here, nesting Episodelist and Similar lists; any absent
 * key leaves its nullable field null.
 */
package com.velmera.robiscreen.app.network.response.dramaSerial

import com.google.gson.annotations.SerializedName

data class DramaSerial (
    @SerializedName("dramaname") var dramaname : String?,
    @SerializedName("episodelist") var episodelist: List<Episodelist>?,
    @SerializedName("similartitle") var similartitle : String?,
    @SerializedName("similar") var similar: List<Similar>?
)
