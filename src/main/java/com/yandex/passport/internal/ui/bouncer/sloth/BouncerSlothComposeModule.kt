/*
 * Maps passport implementations onto the interfaces the sloth Compose screen asks for. Most
 * providers only upcast an implementation that Dagger constructs and returns it as its interface
 * type. The SSL error handler is built by hand with the application context. The variant is read
 * from the interactor bound in BouncerSlothComposeComponent.Builder.
 */
package com.yandex.passport.internal.ui.bouncer.sloth

import android.content.Context
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl
import com.yandex.passport.internal.sloth.SlothUrlProviderImpl
import com.yandex.passport.internal.ui.sloth.SlothComposeUiReporterImpl
import com.yandex.passport.internal.ui.sloth.SlothDebugInformationDelegateImpl
import com.yandex.passport.internal.ui.sloth.SlothSslErrorHandler
import com.yandex.passport.internal.ui.sloth.SlothStringRepositoryImpl
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothUrlProvider
import com.yandex.passport.sloth.ui.SlothComposeUiReporter
import com.yandex.passport.sloth.ui.SlothNetworkStatus
import com.yandex.passport.sloth.ui.SlothUiInteractor
import com.yandex.passport.sloth.ui.dependencies.SlothDebugInformationDelegate
import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer
import com.yandex.passport.sloth.ui.string.SlothStringRepository
import dagger.Module
import dagger.Provides
import ru.talnetro.webview.WebViewSslErrorHandler

@Module
internal class BouncerSlothComposeModule {
    @Provides
    fun provideDebugInformationDelegate(impl: SlothDebugInformationDelegateImpl): SlothDebugInformationDelegate = impl

    @Provides
    fun provideComposeUiReporter(impl: SlothComposeUiReporterImpl): SlothComposeUiReporter = impl

    @Provides
    fun provideNetworkStatus(impl: SlothNetworkStatusImpl): SlothNetworkStatus = impl

    @Provides
    fun provideSslErrorHandler(applicationContext: Context): WebViewSslErrorHandler {
        return SlothSslErrorHandler(applicationContext)
    }

    @Provides
    fun provideUrlProvider(impl: SlothUrlProviderImpl): SlothUrlProvider = impl

    @Provides
    fun provideSlothVariant(slothUiInteractor: SlothUiInteractor): SlothVariant = slothUiInteractor.slothVariant

    @Provides
    fun provideStringRepository(impl: SlothStringRepositoryImpl): SlothStringRepository = impl

    /**
     * Back and cancel wishes from the Compose screen reach the bouncer through this consumer.
     */
    @Provides
    fun provideWishConsumer(impl: BouncerSlothWishConsumer): SlothWishConsumer = impl
}
