/*
 * A plain holder built from the activity and the collaborators that the screen uses. It has no
 * behaviour of its own.
 */
package com.yandex.passport.sloth.ui.dependencies

import android.app.Activity
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.sloth.dependencies.SlothUrlProvider
import com.yandex.passport.sloth.ui.SlothNetworkStatus
import com.yandex.passport.sloth.ui.string.SlothStringRepository
import ru.talnetro.webview.WebViewSslErrorHandler

/**
 * Each constructor value except the coroutine scopes is exposed as a read-only property. The
 * scopes stay private.
 */
internal class SlothUiDependencies(
    val activity: Activity,
    val stringRepository: SlothStringRepository,
    val wishConsumer: SlothWishConsumer,
    private val coroutineScopes: CoroutineScopes,
    val debugInformationDelegate: SlothDebugInformationDelegate,
    val slothNetworkStatus: SlothNetworkStatus,
    val slothUiSettings: SlothUiSettings,
    val applicationDetailsProvider: ApplicationDetailsProvider,
    val slothWebViewSettings: SlothWebViewSettings,
    val webViewSslErrorHandler: WebViewSslErrorHandler,
    val slothUrlProvider: SlothUrlProvider
)
