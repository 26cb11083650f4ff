/*
 * Assembles the sloth UI dependencies for the user menu. Most pieces are objects injected once at
 * construction, and two values are given per call: the wish consumer and the UI settings. The
 * injected objects are passed on unchanged, so every call shares the same activity, coroutine
 * scopes, string repository, network status and handlers. The web view settings are the one piece
 * created anew each time.
 */
package com.yandex.passport.internal.ui.sloth.menu

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.common.ApplicationDetailsProviderImpl
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl
import com.yandex.passport.internal.sloth.SlothUrlProviderImpl
import com.yandex.passport.internal.ui.sloth.SlothDebugInformationDelegateImpl
import com.yandex.passport.internal.ui.sloth.SlothSslErrorHandler
import com.yandex.passport.internal.ui.sloth.SlothStringRepositoryImpl
import com.yandex.passport.internal.ui.sloth.SlothWebViewSettingsImpl
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings
import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer

@StabilityInferred(parameters = 0)
internal class UserMenuSlothDependenciesFactory(
    private val activity: Activity,
    private val stringRepository: SlothStringRepositoryImpl,
    private val coroutineScopes: CoroutineScopes,
    private val debugInformationDelegate: SlothDebugInformationDelegateImpl,
    private val slothNetworkStatus: SlothNetworkStatusImpl,
    private val applicationDetailsProvider: ApplicationDetailsProviderImpl,
    private val slothSslErrorHandler: SlothSslErrorHandler,
    private val slothUrlProvider: SlothUrlProviderImpl,
) {

    /**
     * Only the two parameters can differ between calls. Two calls with the same arguments
     * therefore yield dependencies backed by the same shared objects, apart from the web view
     * settings.
     */
    fun createDependencies(
        wishConsumer: SlothWishConsumer,
        slothUiSettings: SlothUiSettings
    ): SlothUiDependencies {
        // Arguments are named, so their order here need not match the parameter order of
        // SlothUiDependencies. A fresh SlothWebViewSettingsImpl is built for each returned
        // instance.
        return SlothUiDependencies(
            activity = activity,
            slothStringRepository = stringRepository,
            slothWishConsumer = wishConsumer,
            coroutineScopes = coroutineScopes,
            debugInformationDelegate = debugInformationDelegate,
            slothNetworkStatus = slothNetworkStatus,
            uiSettings = slothUiSettings,
            applicationDetailsProvider = applicationDetailsProvider,
            webViewSettings = SlothWebViewSettingsImpl(),
            slothSslErrorHandler = slothSslErrorHandler,
            slothUrlProvider = slothUrlProvider
        )
    }
}
