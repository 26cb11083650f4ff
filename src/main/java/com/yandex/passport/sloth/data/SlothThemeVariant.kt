package com.yandex.passport.sloth.data

/**
 * A variant that brings its own theme instead of the login properties' one.
 */
interface SlothThemeVariant {
    val theme: SlothTheme
}
