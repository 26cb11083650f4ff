/*
 * Lists the four visual themes that can be selected.
 */
package com.yandex.passport.api

enum class PassportTheme {
    LIGHT,
    DARK,
    LIGHT_CUSTOM,
    FOLLOW_SYSTEM
}
