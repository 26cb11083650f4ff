/*
 * Declares the visual settings a caller can query: colors, titles, account list and progress
 * properties, button and progress visibility, login hint, registration, fullscreen and dark theme.
 * The nested Builder exposes every one of these getters too. It can be copied, takes new progress
 * properties and returns a PassportVisualProperties from build(). Factory.create hands out
 * VisualProperties.Builder as the concrete builder.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.properties.VisualProperties

interface PassportVisualProperties {
    fun getBackgroundColor(): String?
    fun getTitle(): String?
    fun getAccountListTitle(): String?
    fun getAccountListSubtitle(): String?
    fun getAccountListProperties(): PassportAccountListProperties
    fun isBackButtonVisible(): Boolean
    fun isCloseButtonVisible(): Boolean
    fun getProgressProperties(): PassportProgressProperties
    fun isProgressVisible(): Boolean
    fun isSocialLoginEnabled(): Boolean
    fun isLoginHintEnabled(): Boolean
    fun getLoginHint(): String?
    fun isRegistrationEnabled(): Boolean
    fun isFullscreen(): Boolean
    fun getIdentifierHintVariant(): PassportIdentifierHintVariant
    fun isDarkThemeEnabled(): Boolean

    interface Builder : PassportVisualProperties {
        fun copy(): Builder
        fun setProgressProperties(properties: PassportProgressProperties): Builder

        /**
         * Takes the same input as setProgressProperties but returns Unit, so calls to it cannot be
         * chained.
         */
        fun setProgressPropertiesCompat(properties: PassportProgressProperties)

        fun build(): PassportVisualProperties

        companion object Factory {
            fun create(): Builder {
                return VisualProperties.Builder()
            }
        }
    }

}
