/*
 * An image loaded from a Uri through the ImageManager; only this class can set uri.
 */
package com.yandex.imagesearch.qr.ui

import android.net.Uri

class QrResultUriImage protected constructor() : QrResultImage() {

    /**
     * Reading uri before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var uri: Uri
        private set

}
