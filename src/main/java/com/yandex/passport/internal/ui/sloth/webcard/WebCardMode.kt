/*
 * Lists the placements a web card can take on screen.
 */
package com.yandex.passport.internal.ui.sloth.webcard

enum class WebCardMode {
    Fullscreen,
    Top,
    Middle,
    Bottom
}
