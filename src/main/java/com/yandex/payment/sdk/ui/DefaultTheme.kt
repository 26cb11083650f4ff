/*
 * Maps each built-in theme choice to a style resource: LIGHT and DARK return fixed styles through
 * the count getter, while SYSTEM_DEFAULT hands the choice to another Theme.
 */
package com.yandex.payment.sdk.ui

import android.content.Context
import com.yandex.payment.sdk.R

internal enum class DefaultTheme : Theme {
    LIGHT {
        override fun resolve(context: Context): ThemeList = object : ThemeList {
            override val count: Int
                get() = R.style.PaymentsdkYaTheme_Payments_Light
        }
    },
    DARK {
        override fun resolve(context: Context): ThemeList = object : ThemeList {
            override val count: Int
                get() = R.style.PaymentsdkYaTheme_Payments_Dark
        }
    },
    SYSTEM_DEFAULT {
        // Resolves whichever Theme resolveTheme picks for this context and returns that theme's
        // list, so the result varies with the context passed in.
        override fun resolve(context: Context): ThemeList = resolveTheme(context).resolve(context)
    }
}
