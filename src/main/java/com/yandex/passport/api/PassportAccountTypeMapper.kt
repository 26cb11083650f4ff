/*
 * Converts between the public and internal account type enums entry for entry, so converting one
 * way and then back returns the same value.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.entities.AccountType

/**
 * This when expression over an enum must be exhaustive, so a new PassportAccountType entry fails
 * to compile until it is mapped here.
 */
internal fun PassportAccountType.toAccountType(): AccountType = when (this) {
    PassportAccountType.PORTAL -> AccountType.PORTAL
    PassportAccountType.LITE -> AccountType.LITE
    PassportAccountType.SOCIAL -> AccountType.SOCIAL
    PassportAccountType.PDD -> AccountType.PDD
    PassportAccountType.PHONISH -> AccountType.PHONISH
    PassportAccountType.MAILISH -> AccountType.MAILISH
    PassportAccountType.MUSIC_PHONISH -> AccountType.MUSIC_PHONISH
    PassportAccountType.CHILDISH -> AccountType.CHILDISH
    PassportAccountType.UNDEFINED -> AccountType.UNDEFINED
}

/**
 * Mirror of the mapping above; both must change together when either enum gains an entry.
 */
internal fun AccountType.toPassportAccountType(): PassportAccountType = when (this) {
    AccountType.PORTAL -> PassportAccountType.PORTAL
    AccountType.LITE -> PassportAccountType.LITE
    AccountType.SOCIAL -> PassportAccountType.SOCIAL
    AccountType.PDD -> PassportAccountType.PDD
    AccountType.PHONISH -> PassportAccountType.PHONISH
    AccountType.MAILISH -> PassportAccountType.MAILISH
    AccountType.MUSIC_PHONISH -> PassportAccountType.MUSIC_PHONISH
    AccountType.CHILDISH -> PassportAccountType.CHILDISH
    AccountType.UNDEFINED -> PassportAccountType.UNDEFINED
}
