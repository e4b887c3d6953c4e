/*
 * Holds one explore grid entry: its label, its drawables and the codes that decide where a tap
 * leads.
 */
package com.velmera.robiscreen.modules.explore.model

data class ExploreItem(
    val title: String,
    val viewType: String,
    val catCode: String,
    val drawableImage: Int,
    val drawableBackground: Int
)
