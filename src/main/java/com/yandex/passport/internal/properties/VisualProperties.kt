/*
 * Holds the look of the login screens as an immutable data class and builds it through a mutable
 * Builder. The host sets the builder's fields, may duplicate a half-set builder with copy, and
 * then calls build, which passes every field by position into the VisualProperties constructor.
 * The built value and the builder answer the same PassportVisualProperties getters, so code that
 * reads properties can take either one. Nothing is checked: each field keeps whatever value was
 * last assigned, or else the builder's default.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportAccountListProperties
import com.yandex.passport.api.PassportIdentifierHintVariant
import com.yandex.passport.api.PassportProgressProperties
import com.yandex.passport.api.PassportVisualProperties

/**
 * The look of the login screens: titles, buttons, the progress view and which ways in they offer.
 */
data class VisualProperties(
    private val backgroundColor: String?,
    private val title: String?,
    private val accountListTitle: String?,
    private val accountListSubtitle: String?,
    private val accountListProperties: PassportAccountListProperties,
    private val isBackButtonVisible: Boolean,
    private val isCloseButtonVisible: Boolean,
    private val progressProperties: PassportProgressProperties,
    private val isProgressVisible: Boolean,
    private val isSocialLoginEnabled: Boolean,
    private val isLoginHintEnabled: Boolean,
    private val loginHint: String?,
    private val isRegistrationEnabled: Boolean,
    private val isFullscreen: Boolean,
    private val identifierHintVariant: PassportIdentifierHintVariant,
    private val isDarkThemeEnabled: Boolean,
) : PassportVisualProperties {
    /**
     * The constructor's fields are private, so these overrides are the only way callers read them.
     * The data class's equals and hashCode still compare all sixteen fields.
     */
    override fun getBackgroundColor(): String? = backgroundColor
    override fun getTitle(): String? = title
    override fun getAccountListTitle(): String? = accountListTitle
    override fun getAccountListSubtitle(): String? = accountListSubtitle
    override fun getAccountListProperties(): PassportAccountListProperties = accountListProperties
    override fun isBackButtonVisible(): Boolean = isBackButtonVisible
    override fun isCloseButtonVisible(): Boolean = isCloseButtonVisible
    override fun getProgressProperties(): PassportProgressProperties = progressProperties
    override fun isProgressVisible(): Boolean = isProgressVisible
    override fun isSocialLoginEnabled(): Boolean = isSocialLoginEnabled
    override fun isLoginHintEnabled(): Boolean = isLoginHintEnabled
    override fun getLoginHint(): String? = loginHint
    override fun isRegistrationEnabled(): Boolean = isRegistrationEnabled
    override fun isFullscreen(): Boolean = isFullscreen
    override fun getIdentifierHintVariant(): PassportIdentifierHintVariant = identifierHintVariant
    override fun isDarkThemeEnabled(): Boolean = isDarkThemeEnabled

    /**
     * Mutable and unsynchronised. Each instance starts from the defaults below, so an untouched
     * builder builds a screen with the back button, progress view, social login, login hint and
     * registration on. The close button, fullscreen and dark theme are off, and the identifier
     * hint is the phone variant.
     */
    class Builder : PassportVisualProperties.Builder {
        var backgroundColorValue: String? = null
        var titleValue: String? = null
        var accountListTitleValue: String? = null
        var accountListSubtitleValue: String? = null
        /**
         * Each new builder makes its own default account list and progress objects rather than
         * sharing one between builders.
         */
        var accountListPropertiesValue: PassportAccountListProperties = AccountListProperties()
        var backButtonVisible: Boolean = true
        var closeButtonVisible: Boolean = false
        var progressPropertiesValue: PassportProgressProperties = ProgressPropertiesImpl()
        var progressVisible: Boolean = true
        var socialLoginEnabled: Boolean = true
        var loginHintEnabled: Boolean = true
        var loginHintValue: String? = null
        var registrationEnabled: Boolean = true
        var fullscreen: Boolean = false
        var identifierHintVariantValue: PassportIdentifierHintVariant = PassportIdentifierHintVariant.PHONE
        var darkThemeEnabled: Boolean = false

        /**
         * The builder answers the same getters as the built value, reading its current fields, so
         * the results follow later assignments.
         */
        override fun getBackgroundColor(): String? = backgroundColorValue
        override fun getTitle(): String? = titleValue
        override fun getAccountListTitle(): String? = accountListTitleValue
        override fun getAccountListSubtitle(): String? = accountListSubtitleValue
        override fun getAccountListProperties(): PassportAccountListProperties = accountListPropertiesValue
        override fun isBackButtonVisible(): Boolean = backButtonVisible
        override fun isCloseButtonVisible(): Boolean = closeButtonVisible
        override fun getProgressProperties(): PassportProgressProperties = progressPropertiesValue
        override fun isProgressVisible(): Boolean = progressVisible
        override fun isSocialLoginEnabled(): Boolean = socialLoginEnabled
        override fun isLoginHintEnabled(): Boolean = loginHintEnabled
        override fun getLoginHint(): String? = loginHintValue
        override fun isRegistrationEnabled(): Boolean = registrationEnabled
        override fun isFullscreen(): Boolean = fullscreen
        override fun getIdentifierHintVariant(): PassportIdentifierHintVariant = identifierHintVariantValue
        override fun isDarkThemeEnabled(): Boolean = darkThemeEnabled

        /**
         * Copies field by field into a fresh builder. The account list and progress objects are
         * shared by reference, so only reassigning a field in one builder leaves the other
         * untouched. A field added to the builder must also be added here, or the copy falls back
         * to that field's default.
         */
        override fun copy(): PassportVisualProperties.Builder = Builder().also {
            it.backgroundColorValue = backgroundColorValue
            it.titleValue = titleValue
            it.accountListTitleValue = accountListTitleValue
            it.accountListSubtitleValue = accountListSubtitleValue
            it.accountListPropertiesValue = accountListPropertiesValue
            it.backButtonVisible = backButtonVisible
            it.closeButtonVisible = closeButtonVisible
            it.progressPropertiesValue = progressPropertiesValue
            it.progressVisible = progressVisible
            it.socialLoginEnabled = socialLoginEnabled
            it.loginHintEnabled = loginHintEnabled
            it.loginHintValue = loginHintValue
            it.registrationEnabled = registrationEnabled
            it.fullscreen = fullscreen
            it.identifierHintVariantValue = identifierHintVariantValue
            it.darkThemeEnabled = darkThemeEnabled
        }

        /**
         * Returns this builder so calls can chain. The compat variant below sets the same field
         * but returns nothing.
         */
        override fun setProgressProperties(properties: PassportProgressProperties): PassportVisualProperties.Builder =
            apply { progressPropertiesValue = properties }

        override fun setProgressPropertiesCompat(properties: PassportProgressProperties) {
            progressPropertiesValue = properties
        }

        /**
         * The arguments go by position in the constructor's order. Many neighbours are Booleans,
         * so swapping two would still compile and silently exchange their meaning.
         */
        override fun build(): VisualProperties = VisualProperties(
            backgroundColorValue, titleValue, accountListTitleValue, accountListSubtitleValue,
            accountListPropertiesValue, backButtonVisible, closeButtonVisible, progressPropertiesValue, progressVisible,
            socialLoginEnabled, loginHintEnabled, loginHintValue, registrationEnabled, fullscreen,
            identifierHintVariantValue, darkThemeEnabled,
        )
    }
}
