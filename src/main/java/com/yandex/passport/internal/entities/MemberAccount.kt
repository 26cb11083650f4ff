package com.yandex.passport.internal.entities

import com.yandex.passport.common.core.Uid

/**
 * An account that is a member of the master account with [masterUid].
 */
internal data class MemberAccount(
    val uid: Uid,
    val masterUid: Uid,
    val accountType: AccountType,
    val login: String?,
    val isLite: Boolean,
    val isSocial: Boolean,
    val displayName: String?,
    val avatarUrl: String?,
    val hasPlus: Boolean,
)
