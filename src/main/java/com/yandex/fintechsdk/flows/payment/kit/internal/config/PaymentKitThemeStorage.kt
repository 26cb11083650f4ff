package com.yandex.fintechsdk.flows.payment.kit.internal.config

import android.content.Context
import android.content.res.Configuration
import com.yandex.fintechsdk.entities.theme.Theme

/**
 * Keeps the theme the host asked for, so the payment activity can apply it before it creates its
 * window, also after the process was restarted.
 */
internal object PaymentKitThemeStorage {

    private const val PREFS_NAME = "finsdk_payment_kit_theme"
    private const val KEY_THEME = "theme"

    /**
     * A null theme removes the stored one, so the system day/night setting is followed.
     */
    fun initTheme(context: Context, desiredTheme: Theme?) {
        val editor = prefs(context).edit()
        if (desiredTheme == null) {
            editor.remove(KEY_THEME)
        } else {
            editor.putString(KEY_THEME, desiredTheme.key)
        }
        editor.apply()
    }

    fun getTheme(context: Context): Theme {
        val key = prefs(context).getString(KEY_THEME, null)
        return Theme.entries.firstOrNull { it.key == key } ?: systemTheme(context)
    }

    fun clear(context: Context) {
        prefs(context).edit().remove(KEY_THEME).apply()
    }

    private fun systemTheme(context: Context): Theme {
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (nightMode == Configuration.UI_MODE_NIGHT_YES) Theme.NIGHT else Theme.DAY
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
