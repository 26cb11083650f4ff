/*
 * Bundles the inputs a WebCase constructor can read: the hosting activity, the client chooser, the
 * environment and the request Bundle. Being a data class, it compares by value.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.webview.WebViewActivity

@StabilityInferred(parameters = 0)
data class WebCaseParams(
    val activity: WebViewActivity,
    val clientChooser: ClientChooser,
    val environment: Environment,
    val data: Bundle,
)
