package com.denzcoskun.imageslider.constants

import android.widget.ImageView

/**
 * How a slide's image is scaled inside its page. FIT stretches the image over the whole page.
 */
enum class ScaleTypes(val imageScaleType: ImageView.ScaleType){
    FIT(ImageView.ScaleType.FIT_XY)
}
