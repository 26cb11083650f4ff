package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportAnimationTheme
import com.yandex.passport.api.PassportBindPhoneProperties
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportScreenOrientation
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.api.PassportSocialRegistrationProperties
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportTurboAuthParams
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportVisualProperties
import com.yandex.passport.api.PassportWebAmProperties
import com.yandex.passport.internal.entities.Filter

/**
 * How the login screens are to be shown and which accounts they may offer.
 */
data class LoginProperties(
    override val additionalParams: Map<String?, String?>?,
    override val animationTheme: PassportAnimationTheme?,
    override val bindPhoneProperties: PassportBindPhoneProperties?,
    override val extras: Map<String?, String?>?,
    override val filter: Filter?,
    override val isFinishAfterLogin: Boolean,
    override val isPhoneAuthAllowed: Boolean,
    override val isRegistrationEnabled: Boolean,
    override val isSkipRegistration: Boolean,
    override val login: String?,
    override val loginHint: String?,
    override val returnUrl: String?,
    override val screenOrientation: PassportScreenOrientation?,
    override val socialConfiguration: PassportSocialConfiguration?,
    override val socialRegistrationProperties: PassportSocialRegistrationProperties?,
    override val source: String?,
    override val theme: PassportTheme?,
    override val turboAuthParams: PassportTurboAuthParams?,
    override val uid: PassportUid?,
    override val visualProperties: PassportVisualProperties?,
    override val webAmProperties: PassportWebAmProperties?,
) : PassportLoginProperties {

    class Builder : PassportLoginProperties.Builder {
        override var additionalParams: Map<String?, String?>? = null
        override var animationTheme: PassportAnimationTheme? = null
        override var bindPhoneProperties: PassportBindPhoneProperties? = null
        override var extras: Map<String?, String?>? = null
        private var filterValue: PassportFilter? = null
        override val filter: PassportFilter?
            get() = filterValue
        override var isFinishAfterLogin: Boolean = true
        override var isPhoneAuthAllowed: Boolean = true
        override var isRegistrationEnabled: Boolean = true
        override var isSkipRegistration: Boolean = false
        override var login: String? = null
        override var loginHint: String? = null
        override var returnUrl: String? = null
        override var screenOrientation: PassportScreenOrientation? = null
        override var socialConfiguration: PassportSocialConfiguration? = null
        private var socialRegistrationPropertiesValue: PassportSocialRegistrationProperties? = null
        override val socialRegistrationProperties: PassportSocialRegistrationProperties?
            get() = socialRegistrationPropertiesValue
        override var source: String? = null
        override var theme: PassportTheme? = null
        override var turboAuthParams: PassportTurboAuthParams? = null
        private var uidValue: PassportUid? = null
        override val uid: PassportUid?
            get() = uidValue
        private var visualPropertiesValue: PassportVisualProperties? = null
        override val visualProperties: PassportVisualProperties?
            get() = visualPropertiesValue
        override var webAmProperties: PassportWebAmProperties? = null

        override fun build(): LoginProperties = LoginProperties(
            additionalParams, animationTheme, bindPhoneProperties, extras, filter?.let { Filter.from(it) },
            isFinishAfterLogin, isPhoneAuthAllowed, isRegistrationEnabled, isSkipRegistration, login, loginHint,
            returnUrl, screenOrientation, socialConfiguration, socialRegistrationProperties, source, theme,
            turboAuthParams, uid, visualProperties, webAmProperties,
        )

        override fun setFilter(filter: PassportFilter?) {
            this.filterValue = filter
        }

        override fun setSocialRegistrationProperties(socialRegistrationProperties: PassportSocialRegistrationProperties?) {
            this.socialRegistrationPropertiesValue = socialRegistrationProperties
        }

        override fun setUid(uid: PassportUid?) {
            this.uidValue = uid
        }

        override fun setVisualProperties(visualProperties: PassportVisualProperties?) {
            this.visualPropertiesValue = visualProperties
        }

        override fun withFilter(filter: PassportFilter?): PassportLoginProperties.Builder = apply { this.filterValue = filter }

        override fun withTheme(theme: PassportTheme?): PassportLoginProperties.Builder = apply { this.theme = theme }

        override fun withTurboAuthParams(turboAuthParams: PassportTurboAuthParams?): PassportLoginProperties.Builder =
            apply { this.turboAuthParams = turboAuthParams }

        override fun withUid(uid: PassportUid?): PassportLoginProperties.Builder = apply { this.uidValue = uid }

        override fun withVisualProperties(visualProperties: PassportVisualProperties?): PassportLoginProperties.Builder =
            apply { this.visualPropertiesValue = visualProperties }
    }

    companion object {
        fun from(passportLoginProperties: PassportLoginProperties): LoginProperties =
            passportLoginProperties as? LoginProperties ?: Builder().also {
                it.additionalParams = passportLoginProperties.additionalParams
                it.animationTheme = passportLoginProperties.animationTheme
                it.bindPhoneProperties = passportLoginProperties.bindPhoneProperties
                it.extras = passportLoginProperties.extras
                it.setFilter(passportLoginProperties.filter)
                it.isFinishAfterLogin = passportLoginProperties.isFinishAfterLogin
                it.isPhoneAuthAllowed = passportLoginProperties.isPhoneAuthAllowed
                it.isRegistrationEnabled = passportLoginProperties.isRegistrationEnabled
                it.isSkipRegistration = passportLoginProperties.isSkipRegistration
                it.login = passportLoginProperties.login
                it.loginHint = passportLoginProperties.loginHint
                it.returnUrl = passportLoginProperties.returnUrl
                it.screenOrientation = passportLoginProperties.screenOrientation
                it.socialConfiguration = passportLoginProperties.socialConfiguration
                it.setSocialRegistrationProperties(passportLoginProperties.socialRegistrationProperties)
                it.source = passportLoginProperties.source
                it.theme = passportLoginProperties.theme
                it.turboAuthParams = passportLoginProperties.turboAuthParams
                it.setUid(passportLoginProperties.uid)
                it.setVisualProperties(passportLoginProperties.visualProperties)
                it.webAmProperties = passportLoginProperties.webAmProperties
            }.build()
    }
}
