/*
 * Auto sign-in options: a Filter for which accounts may be picked, the message, theme, mode and
 * whether auto login is allowed. Callers fill the Builder or pass any public interface instance to
 * from or toAutoLoginProperties. For intents, toBundle flattens the object into plain extras:
 * environments as integers, account types, theme and mode as enum names, and partitions as their
 * string values. fromBundle rebuilds the Filter from those extras and fills every missing value
 * with a default.
 */
package com.yandex.passport.internal.properties

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import android.os.Bundle
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportAutoLoginMode
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportPartition
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.Partitions
import java.util.EnumSet

/**
 * Which accounts an automatic sign-in may pick, and how it tells the user.
 */
@Parcelize
data class AutoLoginProperties(
    override val filter: Filter,
    override val message: String,
    override val theme: PassportTheme,
    override val mode: PassportAutoLoginMode,
    override val isAutoLoginAllowed: Boolean,
) : PassportAutoLoginProperties, Parcelable {

    /**
     * The extras of the auto login screen's intent; [fromBundle] reads them back. The filter's
     * per-account attributes are not carried.
     */
    fun toBundle(): Bundle = bundleOf(
        KEY_PRIMARY_ENVIRONMENT to filter.primaryEnvironment.integer,
        KEY_ENVIRONMENT to filter.environment?.integer,
        KEY_ACCOUNT_TYPES to filter.accountTypes?.map { it.name }?.toTypedArray(),
        KEY_PARTITIONS to filter.partitions.partitions.map { it.value }.toTypedArray(),
        KEY_MESSAGE to message,
        KEY_THEME to theme.name,
        KEY_MODE to mode.name,
        KEY_AUTO_LOGIN_ALLOWED to isAutoLoginAllowed,
    )

    /**
     * Only the filter is required; message, theme, mode and the auto-login flag start from the
     * defaults below.
     */
    class Builder : PassportAutoLoginProperties.Builder {
        private var filterValue: PassportFilter? = null
        override var message: String = ""
        override var theme: PassportTheme = PassportTheme.LIGHT
        override var mode: PassportAutoLoginMode = PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT
        override var isAutoLoginAllowed: Boolean = true

        // Throws IllegalStateException when read before setFilter, which makes build fail without
        // a filter.
        override val filter: PassportFilter
            get() = checkNotNull(filterValue) { "You must set filter" }

        override fun setFilter(value: PassportFilter): PassportAutoLoginProperties.Builder = apply { filterValue = value }

        override fun setTheme(value: PassportTheme): PassportAutoLoginProperties.Builder = apply { theme = value }

        override fun setMode(value: PassportAutoLoginMode): PassportAutoLoginProperties.Builder = apply { mode = value }

        // Filter.from turns the public filter into the internal Filter this class stores.
        override fun build(): AutoLoginProperties =
            AutoLoginProperties(Filter.from(filter), message, theme, mode, isAutoLoginAllowed)
    }

    companion object {
        /**
         * Extra keys; fromBundle treats the primary environment key as the sign that the bundle
         * holds these properties.
         */
        private const val KEY_PRIMARY_ENVIRONMENT = "passport-auto-login-primary-environment"
        private const val KEY_ENVIRONMENT = "passport-auto-login-environment"
        private const val KEY_ACCOUNT_TYPES = "passport-auto-login-account-types"
        private const val KEY_PARTITIONS = "passport-auto-login-partitions"
        private const val KEY_MESSAGE = "passport-auto-login-message"
        private const val KEY_THEME = "passport-auto-login-theme"
        private const val KEY_MODE = "passport-auto-login-mode"
        private const val KEY_AUTO_LOGIN_ALLOWED = "passport-auto-login-allowed"

        /**
         * Throws IllegalStateException when the bundle holds no auto login properties.
         */
        fun fromBundle(bundle: Bundle): AutoLoginProperties {
            // Only the primary environment key is checked; every other key falls back to a default
            // when absent.
            check(bundle.containsKey(KEY_PRIMARY_ENVIRONMENT)) { "Bundle has no ${AutoLoginProperties::class.java.simpleName}" }
            // Read as a nullable Int because toBundle stores null when the filter has no second
            // environment, and getInt would return 0 for it.
            val environment = bundle.get(KEY_ENVIRONMENT) as Int?
            val accountTypes = bundle.getStringArray(KEY_ACCOUNT_TYPES)?.let { names ->
                EnumSet.noneOf(PassportAccountType::class.java).apply {
                    // valueOf throws IllegalArgumentException on a name that is not a
                    // PassportAccountType constant; a missing array leaves accountTypes null, not
                    // empty.
                    names.forEach { add(PassportAccountType.valueOf(it)) }
                }
            }
            // A missing partitions array gives the default partitions, not an empty list.
            val partitions = bundle.getStringArray(KEY_PARTITIONS)
                ?.let { values -> Partitions(values.map { PassportPartition(it) }) }
                ?: Partitions.createDefault()
            val filter = Filter(
                Environment.from(bundle.getInt(KEY_PRIMARY_ENVIRONMENT)),
                environment?.let { Environment.from(it) },
                accountTypes,
                partitions,
                null,
            )
            // A missing theme or mode falls back to LIGHT or ONE_OR_MORE_ACCOUNT, the same as the
            // Builder, and a missing flag to true; a stored name that matches no constant makes
            // valueOf throw.
            return AutoLoginProperties(
                filter,
                bundle.getString(KEY_MESSAGE).orEmpty(),
                PassportTheme.valueOf(bundle.getString(KEY_THEME) ?: PassportTheme.LIGHT.name),
                PassportAutoLoginMode.valueOf(bundle.getString(KEY_MODE) ?: PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT.name),
                bundle.getBoolean(KEY_AUTO_LOGIN_ALLOWED, true),
            )
        }

        /**
         * Returns the argument itself when it is already this class, else a copy with the filter
         * converted.
         */
        fun from(properties: PassportAutoLoginProperties): AutoLoginProperties =
            properties as? AutoLoginProperties ?: AutoLoginProperties(
                Filter.from(properties.filter), properties.message, properties.theme, properties.mode,
                properties.isAutoLoginAllowed,
            )
    }
}

/**
 * Extension form of from for callers that hold only the public interface.
 */
fun PassportAutoLoginProperties.toAutoLoginProperties(): AutoLoginProperties = AutoLoginProperties.from(this)
