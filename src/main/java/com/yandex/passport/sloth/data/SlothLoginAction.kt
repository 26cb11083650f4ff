package com.yandex.passport.sloth.data

/**
 * How the page signed the user in, as it reports it on finish.
 */
enum class SlothLoginAction {
    EMPTY,
    PASSWORD,
    REGISTRATION,
    MAGIC_LINK,
    SMS,
    LOGIN_RESTORE,
    REG_NEO_PHONISH,
}
