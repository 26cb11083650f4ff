/*
 * Gathers the collaborators that a Compose-based screen reads, each exposed as a read-only
 * property, so a single implementing object hands over the whole set at once.
 */
package com.yandex.passport.sloth.ui.dependencies

import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothUrlProvider
import com.yandex.passport.sloth.ui.SlothComposeUiReporter
import com.yandex.passport.sloth.ui.SlothNetworkStatus
import com.yandex.passport.sloth.ui.SlothUiInteractor
import com.yandex.passport.sloth.ui.string.SlothStringRepository
import ru.talnetro.webview.WebViewSslErrorHandler

internal interface SlothComposeDependencies {
    val slothVariant: SlothVariant
    val stringRepository: SlothStringRepository
    val progressProperties: ProgressProperties
    val slothNetworkStatus: SlothNetworkStatus
    val applicationDetailsProvider: ApplicationDetailsProvider
    /**
     * Holds the map of extra headers for web view requests, as described in SlothWebViewSettings.
     */
    val slothWebViewSettings: SlothWebViewSettings
    val webViewSslErrorHandler: WebViewSslErrorHandler
    val slothUrlProvider: SlothUrlProvider
    val slothComposeUIReporter: SlothComposeUiReporter
    val slothUiInteractor: SlothUiInteractor
    /**
     * A single-method functional interface that receives SlothUiWish values.
     */
    val slothWishConsumer: SlothWishConsumer
    /**
     * Receives an Activity when debug information is to be shown.
     */
    val slothDebugInformationDelegate: SlothDebugInformationDelegate
}
