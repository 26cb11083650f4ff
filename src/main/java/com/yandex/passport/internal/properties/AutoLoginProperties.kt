package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportAutoLoginMode
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.entities.Filter

/**
 * Which accounts an automatic sign-in may pick, and how it tells the user.
 */
data class AutoLoginProperties(
    override val filter: Filter,
    override val message: String,
    override val theme: PassportTheme,
    override val mode: PassportAutoLoginMode,
    override val isAutoLoginAllowed: Boolean,
) : PassportAutoLoginProperties {

    class Builder : PassportAutoLoginProperties.Builder {
        private var filterValue: PassportFilter? = null
        override var message: String = ""
        override var theme: PassportTheme = PassportTheme.LIGHT
        override var mode: PassportAutoLoginMode = PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT
        override var isAutoLoginAllowed: Boolean = true

        override val filter: PassportFilter
            get() = checkNotNull(filterValue) { "You must set filter" }

        override fun setFilter(value: PassportFilter): PassportAutoLoginProperties.Builder = apply { filterValue = value }

        override fun setTheme(value: PassportTheme): PassportAutoLoginProperties.Builder = apply { theme = value }

        override fun setMode(value: PassportAutoLoginMode): PassportAutoLoginProperties.Builder = apply { mode = value }

        override fun build(): AutoLoginProperties =
            AutoLoginProperties(Filter.from(filter), message, theme, mode, isAutoLoginAllowed)
    }

    companion object {
        fun from(properties: PassportAutoLoginProperties): AutoLoginProperties =
            properties as? AutoLoginProperties ?: AutoLoginProperties(
                Filter.from(properties.filter), properties.message, properties.theme, properties.mode,
                properties.isAutoLoginAllowed,
            )
    }
}
