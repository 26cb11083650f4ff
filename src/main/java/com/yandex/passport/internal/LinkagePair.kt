package com.yandex.passport.internal

/**
 * One possible linkage between a type 1/5/6/7 account ([targetAccount]) and a type 10 account
 * ([candidate]), seen from [other], the account the pairs were asked for, with [account] the one
 * across from it. The linkage itself is kept on the type 10 account.
 */
data class LinkagePair(
    @JvmField val other: ModernAccount,
    @JvmField val account: ModernAccount,
    @JvmField val targetAccount: ModernAccount,
    @JvmField val candidate: ModernAccount,
)
