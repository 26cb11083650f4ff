/*
 * Fills an ImageView from an optional QrResultImage. A null image clears the view, drawables and
 * resource ids are set directly, and URIs are loaded through the ImageManager.
 */
@file:JvmName("QrResultImageKt")

package com.yandex.imagesearch.qr.ui

import android.widget.ImageView
import com.yandex.images.ImageManager

fun ImageView.setImage(imageManager: ImageManager, image: QrResultImage?) {
    when (image) {
        null -> setImageDrawable(null)
        is QrResultDrawableImage -> setImageDrawable(image.drawable)
        is QrResultResourceImage -> setImageResource(image.resId)
        is QrResultUriImage -> imageManager.load(image.uri.toString()).into(this)
    }
}
