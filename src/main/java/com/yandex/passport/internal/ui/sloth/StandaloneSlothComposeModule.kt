/*
 * Supplies the bindings for the standalone sloth component. Most methods hand back a given
 * implementation under its sloth interface, so consumers depend only on the interface. The sloth
 * session is built through its own session component from the screen's params, perform
 * configuration and dependencies. The UI interactor, URL provider and variant are read from that
 * session, the dependencies and the params rather than built anew.
 */
package com.yandex.passport.internal.ui.sloth

import android.content.Context
import com.yandex.passport.internal.sloth.SlothDependenciesFactory
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl
import com.yandex.passport.sloth.DaggerSlothSessionComponent
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothDependencies
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration
import com.yandex.passport.sloth.dependencies.SlothUrlProvider
import com.yandex.passport.sloth.ui.SlothComposeUiReporter
import com.yandex.passport.sloth.ui.SlothNetworkStatus
import com.yandex.passport.sloth.ui.SlothUiInteractor
import com.yandex.passport.sloth.ui.dependencies.SlothDebugInformationDelegate
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings
import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer
import com.yandex.passport.sloth.ui.string.SlothStringRepository
import ru.talnetro.webview.WebViewSslErrorHandler

internal class StandaloneSlothComposeModule {

    fun provideDebugInformationDelegate(
        impl: SlothDebugInformationDelegateImpl
    ): SlothDebugInformationDelegate {
        return impl
    }

    fun provideComposeUiReporter(impl: SlothComposeUiReporterImpl): SlothComposeUiReporter {
        return impl
    }

    fun provideStringRepository(impl: SlothStringRepositoryImpl): SlothStringRepository {
        return impl
    }

    fun provideWishConsumer(impl: SlothWishConsumerImpl): SlothWishConsumer {
        return impl
    }

    /**
     * The dependencies come from the shared factory rather than from an implementation class, and
     * they also feed the session and the URL provider below.
     */
    fun provideSlothDependencies(slothDependenciesFactory: SlothDependenciesFactory): SlothDependencies {
        return slothDependenciesFactory.createDependencies()
    }

    fun provideNetworkStatus(impl: SlothNetworkStatusImpl): SlothNetworkStatus {
        return impl
    }

    /**
     * Needs the application context, which it passes to a new SlothSslErrorHandler on each call.
     */
    fun provideSslErrorHandler(applicationContext: Context): WebViewSslErrorHandler {
        return SlothSslErrorHandler(applicationContext)
    }

    /**
     * Builds a separate session component from the params, perform configuration and dependencies
     * and keeps only its session; the component itself is not retained.
     */
    fun provideSlothSession(
        params: SlothParams,
        slothDependencies: SlothDependencies,
        performConfiguration: SlothPerformConfiguration
    ): SlothSession {
        return DaggerSlothSessionComponent.builder()
            .params(params)
            .setPerformConfiguration(performConfiguration)
            .setDependencies(slothDependencies)
            .build()
            .session
    }

    /**
     * Taken from the provided session rather than created, so the interactor belongs to that
     * session instance.
     */
    fun provideUiInteractor(slothSession: SlothSession): SlothUiInteractor {
        return slothSession.uiInteractor
    }

    fun provideUrlProvider(slothDependencies: SlothDependencies): SlothUrlProvider {
        return slothDependencies.urlProvider
    }

    /**
     * The variant is whatever the params carry, so changing the params changes the variant.
     */
    fun provideVariant(slothParams: SlothParams): SlothVariant {
        return slothParams.variant
    }

    /**
     * The only binding here that needs no inputs; each call makes a new instance.
     */
    fun provideWebViewSettings(): SlothWebViewSettings = SlothWebViewSettingsImpl()
}
