/*
 * Holds the settings for QR-code authorization as an immutable Parcelable, built through the
 * nested Builder. The Builder keeps mutable fields with defaults, and build() copies them into the
 * data class. On the way, it converts the stored KPassportEnvironment into a
 * PassportEnvironmentImpl. toBundle and fromBundle share one private key, so a Bundle written by
 * toBundle can be read back by fromBundle.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.KPassportEnvironment
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthByQrProperties(
    val theme: PassportTheme,
    val environment: PassportEnvironmentImpl,
    val isShowSkipButton: Boolean,
    val isShowSettingsButton: Boolean,
    val isFinishWithoutDialogOnError: Boolean,
    val lottieSpinnerResId: Int?,
    val backgroundResId: Int?,
    val skipBackButton: Boolean,
    val origin: String?
) : Parcelable {

    fun toBundle(): Bundle = bundleOf(AUTH_BY_QR_PROPERTIES_KEY to this)

    class Builder {

        var theme: PassportTheme = PassportTheme.FOLLOW_SYSTEM
        var environment: KPassportEnvironment = KPassportEnvironment.PRODUCTION
        var showSkipButton: Boolean = true
        var showSettingsButton: Boolean = true
            // The setter is private to the Builder, so outside callers can read this value but
            // cannot change it from its default.
            private set
        var finishWithoutDialogOnError: Boolean = false
            private set
        var lottieSpinnerResId: Int? = null
            private set
        var backgroundResId: Int? = null
            private set
        var skipBackButton: Boolean = false
            private set
        var origin: String? = null
            private set

        fun build(): AuthByQrProperties {
            // environment.environment pulls the PassportEnvironmentImpl out of the
            // KPassportEnvironment wrapper held by the builder.
            return AuthByQrProperties(
                theme = theme,
                environment = environment.environment,
                isShowSkipButton = showSkipButton,
                isShowSettingsButton = showSettingsButton,
                isFinishWithoutDialogOnError = finishWithoutDialogOnError,
                lottieSpinnerResId = lottieSpinnerResId,
                backgroundResId = backgroundResId,
                skipBackButton = skipBackButton,
                origin = origin
            )
        }

        // Wraps the public PassportEnvironment with KPassportEnvironment.from before storing it;
        // apply returns this Builder so calls can be chained.
        fun withEnvironment(environment: PassportEnvironment) = apply {
            this.environment = KPassportEnvironment.from(environment)
        }

        fun withShowSkipButton(showSkipButton: Boolean) = apply {
            this.showSkipButton = showSkipButton
        }

        fun withTheme(theme: PassportTheme) = apply {
            this.theme = theme
        }
    }

    companion object {

        private const val AUTH_BY_QR_PROPERTIES_KEY = "auth_by_qr_properties"

        /**
         * checkNotNull throws IllegalStateException with this message when the key is absent or
         * maps to null.
         */
        fun fromBundle(bundle: Bundle): AuthByQrProperties =
            checkNotNull(bundle.getParcelable(AUTH_BY_QR_PROPERTIES_KEY)) {
                "No $AUTH_BY_QR_PROPERTIES_KEY in bundle"
            }
    }
}
