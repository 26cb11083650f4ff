/*
 * An image given by a drawable resource id, shown with setImageResource.
 */
package com.yandex.imagesearch.qr.ui

import androidx.annotation.DrawableRes

class QrResultResourceImage(
    @param:DrawableRes val resId: Int
) : QrResultImage()
