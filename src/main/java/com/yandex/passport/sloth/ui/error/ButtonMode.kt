/*
 * How a button is presented: hidden, or shown as cancel or close.
 */
package com.yandex.passport.sloth.ui.error

internal enum class ButtonMode {
    HIDDEN,
    CANCEL,
    CLOSE
}
