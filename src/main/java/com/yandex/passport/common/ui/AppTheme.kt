/*
 * The theme to use: always light, always dark, or follow the system setting.
 */
package com.yandex.passport.common.ui

enum class AppTheme {
    LIGHT,
    DARK,
    FOLLOW_SYSTEM,
}
