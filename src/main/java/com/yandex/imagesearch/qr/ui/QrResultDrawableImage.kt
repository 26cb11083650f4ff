package com.yandex.imagesearch.qr.ui

import android.graphics.drawable.Drawable

class QrResultDrawableImage protected constructor() : QrResultImage() {
    /**
     * lateinit means reading drawable before it is assigned throws instead of returning null.
     */
    lateinit var drawable: Drawable
        private set

}
