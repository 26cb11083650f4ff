package com.yandex.payment.sdk.ui

import android.content.Context

/**
 * A look of the payment screens, resolved against a context to its list of styles.
 */
interface Theme {
    fun resolve(context: Context): ThemeList
}
