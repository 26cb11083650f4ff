/*
 * Maps each theme choice to a ThemeList whose count holds a transport cards style resource id.
 * LIGHT and DARK return fixed styles, and SYSTEM_DEFAULT delegates to one of them.
 */
package com.yandex.payment.sdk.transportcards.ui

import android.content.Context
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.ui.Theme
import com.yandex.payment.sdk.ui.ThemeList

internal enum class FlexDefaultTheme : Theme {
    LIGHT {
        override fun resolve(context: Context): ThemeList = object : ThemeList {
            override val count: Int = R.style.PaymentsdkYaTheme_TransportCards_Light
        }
    },

    DARK {
        override fun resolve(context: Context): ThemeList = object : ThemeList {
            override val count: Int = R.style.PaymentsdkYaTheme_TransportCards_Dark
        }
    },

    /**
     * For example, with night mode on at API 29 or later, count yields the DARK style.
     */
    SYSTEM_DEFAULT {
        override fun resolve(context: Context): ThemeList = object : ThemeList {
            // Resolved on every access so it follows the current system night mode.
            override val count: Int
                get() = getSystemTheme(context).toFlexTheme().resolve(context).count
        }
    }
}
