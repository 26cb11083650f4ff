package com.yandex.passport.sloth.command.data

/**
 * The account types the page may offer; kept in an EnumSet in SlothLoginProperties.
 */
enum class SlothAccountType {
    PORTAL,
    LITE,
    SOCIAL,
    PDD,
    PHONISH,
    MAILISH,
    MUSIC_PHONISH,
    CHILDISH,
    UNDEFINED,
}
