/*
 * Assembles the dependency bundle for the web UI. The activity and shared services are injected
 * once through the constructor. Each createDependencies call combines them with a per-call wish
 * consumer and optional UI and WebView settings.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.common.ApplicationDetailsProviderImpl
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl
import com.yandex.passport.internal.sloth.SlothUrlProviderImpl
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings
import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer

@StabilityInferred(parameters = 0)
public class SlothUiDependenciesFactory(
    private val activity: Activity,
    private val stringRepository: SlothStringRepositoryImpl,
    private val coroutineScopes: CoroutineScopes,
    private val debugInformationDelegate: SlothDebugInformationDelegateImpl,
    private val slothNetworkStatus: SlothNetworkStatusImpl,
    private val applicationDetailsProvider: ApplicationDetailsProviderImpl,
    private val slothSslErrorHandler: SlothSslErrorHandler,
    private val slothUrlProvider: SlothUrlProviderImpl
) {

    /**
     * When the optional parameters are omitted, each call builds a fresh DefaultSlothUiSettings
     * and a SlothWebViewSettingsImpl with no extra headers.
     */
    public fun createDependencies(
        wishConsumer: SlothWishConsumer,
        slothUiSettings: SlothUiSettings = DefaultSlothUiSettings(),
        slothWebViewSettings: SlothWebViewSettings = SlothWebViewSettingsImpl()
    ): SlothUiDependencies = SlothUiDependencies(
        activity,
        stringRepository,
        wishConsumer,
        coroutineScopes,
        debugInformationDelegate,
        slothNetworkStatus,
        slothUiSettings,
        applicationDetailsProvider,
        slothWebViewSettings,
        slothSslErrorHandler,
        slothUrlProvider
    )
}
