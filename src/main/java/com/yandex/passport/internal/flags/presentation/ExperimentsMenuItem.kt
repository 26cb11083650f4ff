/*
 * The three actions the experiments dropdown can report; their order differs from the menu's
 * display order.
 */
package com.yandex.passport.internal.flags.presentation

internal enum class ExperimentsMenuItem {
    OnClearNetworkCache,
    OnClearOverrides,
    OnUpdateNetworkCache,
}
