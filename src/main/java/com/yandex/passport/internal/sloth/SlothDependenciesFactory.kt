/*
 * Assembles the SlothDependencies bundle that the Sloth module needs from Passport's own
 * implementations, all injected through the constructor. Every constructor dependency except the
 * context is passed through unchanged. Flags are read from FlagRepository and packed into
 * SlothFlags, with the registration type converted by fromRegisrationType. Each createDependencies
 * call reads the flags again, so a bundle holds the flag values current when it was created and
 * does not follow later changes.
 */
package com.yandex.passport.internal.sloth

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.sloth.dependencies.SlothDependencies
import com.yandex.passport.sloth.dependencies.SlothFlags

internal class SlothDependenciesFactory(
    private val context: Context,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val authDelegate: SlothAuthDelegateImpl,
    private val urlProviderImpl: SlothUrlProviderImpl,
    private val baseUrlProvider: SlothBaseUrlProviderImpl,
    private val flagRepository: FlagRepository,
    private val reportDelegate: SlothReportDelegateImpl,
    private val uiLanguageProvider: UiLanguageProvider,
    private val webParamsProvider: SlothWebParamsProviderImpl,
    private val slothExternalUrlChecker: SlothUrlCheckerImpl,
    private val authCookieProvider: SlothAuthCookieProviderImpl,
    private val slothConnectionTypeProvider: ConnectionTypeImpl,
) {
    /**
     * Reads every flag once per call; registrationType is the only one that needs conversion
     * before it fits SlothFlags.
     */
    private fun createFlags() =
        SlothFlags(
            registrationType = flagRepository.getFlagValue(PassportFlags.registrationType).fromRegisrationType(),
            useFastAuthUrlAccountUpgrade = flagRepository.getFlagValue(PassportFlags.useFastAuthUrlAccountUpgrade),
            useFastAuthUrlPhoneConfirm = flagRepository.getFlagValue(PassportFlags.useFastAuthUrlPhoneConfirm),
            useFastAuthUrlAuthQr = flagRepository.getFlagValue(PassportFlags.useFastAuthUrlAuthQr),
            useFastAuthUrlAuthQrWithoutQrSlider = flagRepository.getFlagValue(PassportFlags.useFastAuthUrlAuthQrWithoutQrSlider),
            useFastAuthUrlWebUrlPush = flagRepository.getFlagValue(PassportFlags.useFastAuthUrlWebUrlPush),
            useFastAuthUrlAuthSdk = flagRepository.getFlagValue(PassportFlags.useFastAuthUrlAuthSdk),
            useFastAuthUrlPayUrl = flagRepository.getFlagValue(PassportFlags.useFastAuthUrlPayUrl),
            useFastAccountDeleteForever = flagRepository.getFlagValue(PassportFlags.useFastAccountDeleteForever),
            clearCookieBeforeAuth = flagRepository.getFlagValue(PassportFlags.clearCookieBeforeAuth),
        )

    /**
     * Passes context.applicationContext rather than context, so the bundle does not hold the
     * possibly shorter-lived context the factory received; a fresh SlothFlags is built on every
     * call.
     */
    fun createDependencies(): SlothDependencies =
        SlothDependencies(
            applicationContext = context.applicationContext,
            coroutineDispatchers = coroutineDispatchers,
            authDelegate = authDelegate,
            urlProvider = urlProviderImpl,
            baseUrlProvider = baseUrlProvider,
            urlChecker = slothExternalUrlChecker,
            flags = createFlags(),
            reportDelegate = reportDelegate,
            uiLanguageProvider = uiLanguageProvider,
            webParamsProvider = webParamsProvider,
            authCookieProvider = authCookieProvider,
            connectionTypeProvider = slothConnectionTypeProvider
        )
}
