/*
 * Dagger bindings for one sloth screen. Most methods either bind local implementations to sloth
 * interfaces or pass through values from SlothParams and SlothDependencies. The session is built
 * from the screen's params, dependencies and perform configuration in its own generated session
 * component. The session and its UI interactor are scoped to PerSlothScreen, so one screen
 * component shares a single session. Headers and the wish callback arrive as named instances bound
 * by the component builder.
 */
package com.yandex.passport.internal.ui.sloth.screen

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.sloth.SlothDependenciesFactory
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl
import com.yandex.passport.internal.ui.sloth.SlothComposeUiReporterImpl
import com.yandex.passport.internal.ui.sloth.SlothDebugInformationDelegateImpl
import com.yandex.passport.internal.ui.sloth.SlothSslErrorHandler
import com.yandex.passport.internal.ui.sloth.SlothStringRepositoryImpl
import com.yandex.passport.internal.ui.sloth.SlothWebViewSettingsImpl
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
import com.yandex.passport.sloth.ui.SlothUiWish
import com.yandex.passport.sloth.ui.dependencies.SlothDebugInformationDelegate
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings
import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer
import com.yandex.passport.sloth.ui.string.SlothStringRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named
import ru.talnetro.webview.WebViewSslErrorHandler

@Module
@StabilityInferred(parameters = 1)
internal class SlothModule {
    @Provides
    fun provideDebugInformationDelegate(impl: SlothDebugInformationDelegateImpl): SlothDebugInformationDelegate = impl

    @Provides
    fun provideComposeUiReporter(impl: SlothComposeUiReporterImpl): SlothComposeUiReporter = impl

    /**
     * This binding is unscoped, so createDependencies runs again for each injection point that
     * asks for SlothDependencies.
     */
    @Provides
    fun provideSlothDependencies(slothDependenciesFactory: SlothDependenciesFactory): SlothDependencies {
        return slothDependenciesFactory.createDependencies()
    }

    @Provides
    fun provideNetworkStatus(impl: SlothNetworkStatusImpl): SlothNetworkStatus = impl

    /**
     * The handler is created with the Context supplied through the component's dependencies, with
     * no scope, so each request gets a new instance.
     */
    @Provides
    fun provideSslErrorHandler(applicationContext: Context): WebViewSslErrorHandler {
        return SlothSslErrorHandler(applicationContext)
    }

    /**
     * Scoped so that it is built once per screen component. The builder receives params, perform
     * configuration and dependencies before build, and the session is read from the finished
     * component.
     */
    @Provides
    @PerSlothScreen
    fun provideSlothSession(
        params: SlothParams,
        slothDependencies: SlothDependencies,
        slothPerformConfiguration: SlothPerformConfiguration,
    ): SlothSession = DaggerSlothSessionComponent.builder()
        .params(params)
        .setPerformConfiguration(slothPerformConfiguration)
        .setDependencies(slothDependencies)
        .build()
        .session

    /**
     * The interactor is taken from the scoped session, so it belongs to the same session the rest
     * of the screen uses.
     */
    @Provides
    @PerSlothScreen
    fun provideUiInteractor(slothSession: SlothSession): SlothUiInteractor = slothSession.uiInteractor

    @Provides
    fun provideUrlProvider(slothDependencies: SlothDependencies): SlothUrlProvider = slothDependencies.urlProvider

    /**
     * The variant is read from the same params that configured the session, so the two always
     * match.
     */
    @Provides
    fun provideVariant(slothParams: SlothParams): SlothVariant = slothParams.variant

    /**
     * The headers are the map bound as "sloth_headers" through SlothScreenComponent.Builder.
     */
    @Provides
    fun provideWebViewSettings(@Named("sloth_headers") headers: Map<String, String>): SlothWebViewSettings = SlothWebViewSettingsImpl(headers)

    @Provides
    fun provideStringRepository(impl: SlothStringRepositoryImpl): SlothStringRepository = impl

    /**
     * Adapts the builder-supplied lambda to the SlothWishConsumer interface, and every wish
     * received is forwarded to it unchanged.
     */
    @Provides
    fun provideWishConsumer(
        @Named("onSlothWishConsumer") onSlothUiWish: (SlothUiWish) -> Unit
    ): SlothWishConsumer = SlothWishConsumer { onSlothUiWish(it) }
}
