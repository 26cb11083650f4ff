/*
 * Callback taking a message and the throwable behind an upload error.
 */
package com.yandex.browser.rtm

interface RTMUploadErrorHandler {
    fun onUploadError(message: String, exception: Throwable)
}
