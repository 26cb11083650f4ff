/*
 * Lets page JavaScript close, reload or open settings by mapping each call to a view model wish.
 * @Keep stops shrinking from renaming these methods, which the page calls by name.
 */
package com.yandex.passport.internal.ui.challenge.vpn

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
internal class VpnJsBridge(
    private val onWish: (VpnChallengeViewModel.Wish) -> Unit,
) {
    @JavascriptInterface
    fun onClose() {
        onWish(VpnChallengeViewModel.Wish.JsClose)
    }

    @JavascriptInterface
    fun onReload() {
        onWish(VpnChallengeViewModel.Wish.JsReload)
    }

    @JavascriptInterface
    fun onSettings() {
        onWish(VpnChallengeViewModel.Wish.JsSettings)
    }
}
