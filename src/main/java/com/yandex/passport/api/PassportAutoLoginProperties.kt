/*
 * Settings for auto-login: filter, message, theme, mode and an allow flag. Factory.create returns
 * an AutoLoginProperties.Builder, which extends the same interface and sets filter, theme and
 * mode. Message and isAutoLoginAllowed have no setter on this Builder.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.properties.AutoLoginProperties

public interface PassportAutoLoginProperties {
    public val filter: PassportFilter

    public val message: String

    public val theme: PassportTheme

    public val mode: PassportAutoLoginMode

    public val isAutoLoginAllowed: Boolean

    public interface Builder : PassportAutoLoginProperties {
        public fun setFilter(value: PassportFilter): Builder
        public fun setTheme(value: PassportTheme): Builder
        public fun setMode(value: PassportAutoLoginMode): Builder
        public fun build(): PassportAutoLoginProperties

        public companion object Factory {
            public fun create(): Builder = AutoLoginProperties.Builder()
        }
    }
}
