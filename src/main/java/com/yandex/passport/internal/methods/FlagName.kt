/*
 * Lists flag names, which FlagNameHandler stores in bundles by ordinal.
 */
package com.yandex.passport.internal.methods

internal enum class FlagName {
    COMPOSE_MANAGING_DEVICES_SCREEN,
}
