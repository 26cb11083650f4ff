package com.yandex.passport.sloth.data

import com.yandex.passport.common.core.Uid

/**
 * The account a registration adds a profile to.
 */
data class AccountForProfile(
    val uid: Uid,
    val name: String?,
)
