package com.yandex.passport.internal.network.response

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.UserInfo

/**
 * What a successful authorization gives: the master token, the account's user info and, when the
 * backend issued one with it, a client token.
 */
data class AuthorizationResult(
    val masterToken: MasterToken,
    val userInfo: UserInfo,
    val clientToken: ClientToken?,
)
