package com.yandex.passport.sloth.data

/**
 * Kept by constant name in parcels (valueOf), so a constant must not be renamed.
 */
enum class SlothTheme {
    LIGHT,
    DARK,
    FOLLOW_SYSTEM,
}
