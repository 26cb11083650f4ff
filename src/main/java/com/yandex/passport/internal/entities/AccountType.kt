package com.yandex.passport.internal.entities

/**
 * The kind of an account inside the SDK; PassportAccountType is its public form.
 */
internal enum class AccountType {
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
