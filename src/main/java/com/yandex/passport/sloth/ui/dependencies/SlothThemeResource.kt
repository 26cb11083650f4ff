/*
 * Theme choice: a mutable, nullable resource id plus light and dark themes.
 */
package com.yandex.passport.sloth.ui.dependencies

interface SlothThemeResource {
    var resourceId: Int?
    val lightThemeRes: Int
    val darkThemeRes: Int
}
