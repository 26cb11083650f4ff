/*
 * Account types that also act as bit flags, with conversion from user info and numeric aliases to
 * a type.
 */
package com.yandex.passport.api

import com.yandex.passport.common.bitflag.BitFlag
import com.yandex.passport.common.bitflag.BitFlagEntry
import com.yandex.passport.common.core.UserInfo

/**
 * Account type
 */
public enum class PassportAccountType : BitFlagEntry {
    /**
     * Entry order sets each flag bit, so inserting or reordering entries changes the flag every
     * later entry carries.
     */
    PORTAL,
    LITE,
    SOCIAL,
    PDD,
    PHONISH,
    MAILISH,
    MUSIC_PHONISH,
    CHILDISH,
    UNDEFINED;

    // One flag bit per entry, taken from its position
    override val value: BitFlag = BitFlag(ordinal)

    public companion object {
        // The child check comes first, so a child account is CHILDISH whatever its alias; a music
        // subscription counts the same as plus.
        internal fun fromUserInfo(userInfo: UserInfo): PassportAccountType =
            if (userInfo.isChild) CHILDISH else fromAliasAndPlus(
                userInfo.primaryAliasType,
                userInfo.hasPlus || userInfo.hasMusicSubscription
            )

        /**
         * Maps the numeric alias type of an account to its account type.
         */
        internal fun fromAliasAndPlus(alias: Int, hasPlus: Boolean): PassportAccountType {
            return when (alias) {
                1, 24 -> PORTAL
                5 -> LITE
                6 -> SOCIAL
                // Only this alias depends on plus: with it the result is MUSIC_PHONISH, without it
                // PHONISH; any alias not listed gives UNDEFINED.
                10 -> {
                    if (hasPlus) MUSIC_PHONISH else PHONISH
                }
                7 -> PDD
                12 -> MAILISH
                else -> UNDEFINED
            }
        }
    }
}
