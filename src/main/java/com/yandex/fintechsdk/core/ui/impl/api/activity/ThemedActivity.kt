/*
 * Base activity that lets subclasses force a night mode and a locale before the base context is
 * attached; both hooks return null by default, which leaves the system settings in place.
 */
package com.yandex.fintechsdk.core.ui.impl.api.activity

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.yandex.fintechsdk.entities.theme.Theme
import java.util.Locale

internal open class ThemedActivity : AppCompatActivity() {

    protected open fun getAppTheme(context: Context): Theme? = null

    protected open fun getLocale(context: Context): Locale? = null

    override fun attachBaseContext(newBase: Context) {
        getAppTheme(newBase)?.let { theme ->
            val nightMode = when (theme) {
                // Any theme other than NIGHT forces day mode rather than following the system
                // setting.
                Theme.NIGHT -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_NO
            }
            delegate.localNightMode = nightMode
        }

        super.attachBaseContext(attachLocaleContext(newBase))

    }

    private fun attachLocaleContext(base: Context): Context {
        val locale = getLocale(base) ?: return base

        // Copies the current configuration so that only the locale changes and the original
        // resources configuration is not modified.
        val config = Configuration(base.resources.configuration).apply {
            setLocale(locale)
        }
        return base.createConfigurationContext(config)
    }

}
