package com.yandex.passport.internal.clipboard

import android.content.ClipData
import android.content.ClipboardManager

/**
 * Without a clipboard service on the device, copying does nothing.
 */
class ClipboardControllerImpl(
    private val clipboardManager: ClipboardManager?,
) : ClipboardController {

    override fun copy(label: String, text: String) {
        clipboardManager?.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
