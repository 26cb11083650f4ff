package com.yandex.passport.api

/**
 * How the user signed in, handed back with the login result.
 */
public enum class PassportLoginAction {
    EMPTY,
    PASSWORD,
    SMS,
    MAGIC_LINK,
    REGISTRATION,
    REG_NEO_PHONISH,
    LOGIN_RESTORE,
    CAROUSEL,
    QR_ON_TV,
}
