/*
 * Immutable value holding one slide's title, description, image URL and drawableImage number.
 */
package com.velmera.robiscreen.modules.intro.model

data class SliderItem(
    val title: String,
    val description: String,
    val imageUrl: String,
    val drawableImage: Int,
)
