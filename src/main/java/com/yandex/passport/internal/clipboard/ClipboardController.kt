package com.yandex.passport.internal.clipboard

/**
 * Puts text the user asked to copy on the system clipboard.
 */
interface ClipboardController {
    fun copy(label: String, text: String)
}
