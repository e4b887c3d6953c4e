package com.denzcoskun.imageslider.models

/**
 * One slide: the image to load (a URL; null shows the placeholder) and an optional title shown over it.
 */
class SlideModel(val imageUrl:String?, val title:String? = null)
