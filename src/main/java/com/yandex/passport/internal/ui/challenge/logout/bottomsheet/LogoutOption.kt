/*
 * Lists the two logout choices, ThisApp and AllAps, with no further data or behaviour.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

internal enum class LogoutOption {
    ThisApp, AllAps
}
