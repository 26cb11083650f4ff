/*
 * Size constants for roundabout views; largeSize tracks smallSize plus 4.b.
 */
package com.yandex.passport.internal.ui.login.roundabout

import com.dorvivex.darkside.cookies.b

internal object Sizes {
    val smallSize = 44.b
    val largeSize = smallSize + 4.b
    private val thumbSize = 24.b

    val iconSize = 24.b
}
