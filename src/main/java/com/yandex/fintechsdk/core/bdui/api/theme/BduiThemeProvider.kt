/*
 * Supplies a theme object and a theme resource id, and either of them may be null.
 */
package com.yandex.fintechsdk.core.bdui.api.theme

import com.yandex.fintechsdk.entities.theme.Theme

interface BduiThemeProvider {
    fun getTheme(): Theme?
    fun getThemeResId(): Int?
}
