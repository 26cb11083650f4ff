/*
 * Closed set of binding modes: WebView and Browser carry no data, while Native holds an Intent.
 */
package com.yandex.passport.internal.ui.social

import android.content.Intent

internal sealed class SocialBindingMode {
    object WebView : SocialBindingMode()
    object Browser : SocialBindingMode()
    data class Native(val nativeSocialIntent: Intent) : SocialBindingMode()
}
