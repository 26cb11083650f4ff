/*
 * Converts themes between the public enum and the internal app theme in both directions.
 */
package com.yandex.passport.api.mapper

import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.ui.AppTheme

internal fun PassportTheme.toAppTheme(): AppTheme = when (this) {
    PassportTheme.LIGHT -> AppTheme.LIGHT
    PassportTheme.DARK -> AppTheme.DARK
    PassportTheme.FOLLOW_SYSTEM -> AppTheme.FOLLOW_SYSTEM
    // The custom light theme has no internal match, so it becomes LIGHT and converts back as plain
    // LIGHT.
    PassportTheme.LIGHT_CUSTOM -> AppTheme.LIGHT
}

internal fun AppTheme.toPassportTheme(): PassportTheme = when (this) {
    AppTheme.LIGHT -> PassportTheme.LIGHT
    AppTheme.DARK -> PassportTheme.DARK
    AppTheme.FOLLOW_SYSTEM -> PassportTheme.FOLLOW_SYSTEM
}
