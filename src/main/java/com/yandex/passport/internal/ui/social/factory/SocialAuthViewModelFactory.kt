/*
 * Builds one AuthSocialViewModel per social sign-in mode. Each create method wraps its
 * mode-specific inputs in a SocialAuthMode and hands it to createViewModel, which wires in
 * dependencies from the process-global DI component. The track, native application name and saved
 * bundle are fixed when the factory is built, so every view model it creates shares them. A
 * non-null suggested account marks the flow as a relogin.
 */
package com.yandex.passport.internal.ui.social.factory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.di.component.authByCodeUseCase
import com.yandex.passport.internal.di.component.authByCookieUseCase
import com.yandex.passport.internal.di.component.authorizeByMailOAuthTaskIdUseCase
import com.yandex.passport.internal.di.component.hashEncoder
import com.yandex.passport.internal.di.component.loginController
import com.yandex.passport.internal.di.component.socialReporter
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.social.SocialAuthMode
import com.yandex.passport.internal.ui.social.authenticators.AuthSocialViewModel

@StabilityInferred(parameters = 0)
internal class SocialAuthViewModelFactory(
    private val baseTrack: BaseTrack,
    private val nativeApplication: String?,
    private val savedInstanceState: Bundle?,
    configuration: SocialConfiguration,
    context: Context,
    useNative: Boolean,
    suggestedAccount: ModernAccount?,
) : SocialViewModelFactory<SocialAuthMode>(configuration, context, useNative, suggestedAccount) {
    /**
     * Looked up once per factory, and every view model built here takes its dependencies from this
     * same component.
     */
    private val component: PassportProcessGlobalComponent = DaggerWrapper.getPassportProcessGlobalComponent()


    override fun createBrowserMail(): AuthSocialViewModel {
        return createViewModel(SocialAuthMode.BrowserMail)
    }

    override fun createBrowserSocial(): AuthSocialViewModel {
        // nativeApplication may be null and is passed through unchanged.
        return createViewModel(SocialAuthMode.BrowserSocial(nativeApplication))
    }

    override fun createNativeMail(nativeSocialIntent: Intent): AuthSocialViewModel {
        return createViewModel(SocialAuthMode.NativeMail(nativeSocialIntent))
    }

    override fun createNativeMailPassword(): AuthSocialViewModel {
        // Pre-fills the login from the suggested account's primary login, and with no suggested
        // account the mode gets null.
        return createViewModel(SocialAuthMode.NativeMailPassword(suggestedAccount?.primaryLogin))
    }

    override fun createNativeSocial(nativeSocialIntent: Intent): AuthSocialViewModel {
        return createViewModel(SocialAuthMode.NativeSocial(nativeSocialIntent))
    }

    override fun createWebViewMail(): AuthSocialViewModel {
        return createViewModel(SocialAuthMode.WebViewMail)
    }

    override fun createWebViewSocial(): AuthSocialViewModel {
        // Carries both the native application and the login already held on the track.
        return createViewModel(SocialAuthMode.WebViewSocial(nativeApplication, baseTrack.login))
    }

    fun createViewModel(
        socialMode: SocialAuthMode,
    ): AuthSocialViewModel {
        // The session hash is set on the reporter at each call, so a view model gets the stateful
        // reporter's hash as of its own creation. The saved bundle is forwarded so the base class
        // skips startAuthorization when restoring. For example, suggestedAccount = null gives
        // isRelogin = false.
        return AuthSocialViewModel(
            socialMode = socialMode,
            hashEncoder = component.hashEncoder,
            authByCodeUseCase = component.authByCodeUseCase,
            authorizeByMailOAuthTaskIdUseCase = component.authorizeByMailOAuthTaskIdUseCase,
            authByCookieUseCase = component.authByCookieUseCase,
            accountsRetriever = component.accountsRetriever,
            loginController = component.loginController,
            socialReporter = component.socialReporter.apply { setSessionHash(component.statefulReporter.sessionHash) },
            clientChooser = component.clientChooser,
            loginProperties = baseTrack.properties,
            configuration = configuration,
            savedInstanceState = savedInstanceState,
            isRelogin = suggestedAccount != null,
        )
    }
}
