/*
 * Declares the dependency graph of the Sloth compose UI, exposing ready-made shared services such
 * as the reporter, URL checker, string repository, WebView settings and SSL error handling, so UI
 * code reads them from one place. A component is obtained through its Builder.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.ui.dependencies.SlothComposeDependencies
import com.yandex.passport.sloth.ui.dependencies.SlothDebugInformationDelegate
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings
import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer
import com.yandex.passport.sloth.ui.string.SlothStringRepository
import ru.talnetro.webview.WebViewSslErrorHandler

internal interface SlothComposeComponent {

    val wishConsumer: SlothWishConsumer
    val cachedResourcesProvider: SlothCachedResourcesProvider
    val debugInformationDelegate: SlothDebugInformationDelegate
    val urlChecker: SlothUrlChecker
    val applicationDetailsProvider: ApplicationDetailsProvider
    val progressProperties: ProgressProperties
    val reporter: SlothComposeUiReporter
    val slothNetworkStatus: SlothNetworkStatus
    val slothVariant: SlothVariant
    val slothWebViewSettings: SlothWebViewSettings
    val stringRepository: SlothStringRepository
    val webViewSslErrorHandler: WebViewSslErrorHandler

    /**
     * setDependencies returns a Builder, so the dependencies call chains straight into build.
     */
    interface Builder {
        fun setDependencies(dependencies: SlothComposeDependencies) : Builder
        fun build() : SlothComposeComponent
    }
}
