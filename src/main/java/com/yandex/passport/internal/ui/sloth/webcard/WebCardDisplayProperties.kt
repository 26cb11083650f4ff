/*
 * Holds the card's corner radius, margins, height and placement mode, all defaulting to zero and
 * fullscreen.
 */
package com.yandex.passport.internal.ui.sloth.webcard

internal data class WebCardDisplayProperties(
    val cornerRadius: Int = 0,
    val hMargins: Int = 0,
    val vMargins: Int = 0,
    val height: Int = 0,
    val mode: WebCardMode = WebCardMode.Fullscreen
)
