/*
 * Decides whether the WebAm web login screen may be shown and whether it is turned on.
 * isWebAmEnabled first requires isWebAmAvailable. That method runs an ordered chain of vetoes over
 * the Android version, a system property, the crash detector, the UI language, and the login,
 * visual and filter properties, and the first failing check returns false. Language support is
 * resolved by mapping the current UI locale to a UiLanguage and looking it up in a set supplied by
 * a flag.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.os.Build
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.lang.UiLanguage
import com.yandex.passport.internal.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.util.PropertyUtil
import java.util.Locale

/**
 * Contains all check for show WebAm.
 */
internal class WebAmUtils(
    private val flagRepository: FlagRepository,
    private val uiLanguageProvider: UiLanguageProvider,
    private val crashDetector: WebAmCrashDetector?
) {

    /**
     * Checks if WebAm available and allowed for use.
     */
    fun isWebAmEnabled(loginProperties: LoginProperties): Boolean {
        if (!isWebAmAvailable(loginProperties)) return false
        val webAmProperties = loginProperties.webAmProperties
        // WebAm counts as enabled when the login properties ask for it or the global flag is set.
        // When webAmProperties is null, only the flag decides.
        return (webAmProperties?.isEnabled == true) || flagRepository[PassportFlags.webAmEnabled]
    }

    /**
     * Checks if WebAm can be shown for the given login properties.
     */
    fun isWebAmAvailable(loginProperties: LoginProperties): Boolean {

        // Android versions below 6.0 (API 23) never get WebAm.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false

        if (PropertyUtil.isWebAmDisabledByProperty()) {
            return false
        }

        // Because the test is "!= true", null webAmProperties still run the crash check. Only
        // isLastAccount == true skips it. A null crashDetector never vetoes.
        if (loginProperties.webAmProperties?.isLastAccount != true) {
            // we disable web am if we crashed in it
            if (crashDetector?.didCrashLastRun() == true) {
                return false
            }
        }

        // Setting isEnforced to true bypasses the language check. Null or false properties keep
        // it.
        if (loginProperties.webAmProperties?.isEnforced != true) {
            // we disable web am if system language not supported
            if (!isCurrentLanguageSupported()) {
                return false
            }
        }

        // This check uses the same last-account exemption as the crash check, so restricted logins
        // are still allowed when isLastAccount is true.
        if (loginProperties.webAmProperties?.isLastAccount != true) {
            if (loginProperties.isWebAmRestricted()) {
                return false
            }
        }

        if (loginProperties.isWebAmExcluded()) {
            return false
        }

        // Any non-null webAmBlocker vetoes WebAm, whatever its value.
        if (loginProperties.webAmBlocker != null) {
            return false
        }

        val visualProperties = loginProperties.visualProperties
        // Returns true only when the visual properties neither block nor hide WebAm and the
        // account filter matches neither phonish type.
        return !(visualProperties.isWebAmBlocked() || visualProperties.isWebAmHidden()) &&
            !loginProperties.filter.matches(PassportAccountType.PHONISH, PassportAccountType.MUSIC_PHONISH)
    }

    fun isCurrentLanguageSupported(): Boolean {
        return isLanguageSupported(uiLanguageProvider.uiLocale)
    }

    /**
     * The locale is converted with UiLanguage.fromLocale. Any language whose result is not in the
     * flag's set yields false.
     */
    fun isLanguageSupported(uiLanguage: Locale): Boolean {
        val supportedLanguages: Set<UiLanguage> = flagRepository[PassportFlags.webAmSupportedLanguages]
        return supportedLanguages.contains(UiLanguage.fromLocale(uiLanguage))
    }
}
