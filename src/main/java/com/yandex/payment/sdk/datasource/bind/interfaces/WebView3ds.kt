/*
 * Contract for a web view that is either hidden or shown at a URI, optionally with a list of
 * trusted URLs.
 */
package com.yandex.payment.sdk.datasource.bind.interfaces

import android.net.Uri

internal interface WebView3ds {
    sealed class State {
        object Hidden : State()
        class Shown(val uri: Uri) : State()
        class ShownWithTrustedUrls(val uri: Uri, val trustedUrls: List<*>) : State()
    }

    fun setState(state: State)
}
