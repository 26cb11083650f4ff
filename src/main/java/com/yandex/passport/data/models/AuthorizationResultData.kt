/*
 * Bundles a master token, user info and an optional client token from authorization.
 */
package com.yandex.passport.data.models

import com.yandex.passport.common.account.MasterToken

data class AuthorizationResultData(
    val masterToken: MasterToken,
    val userInfo: UserInfoData,
    val clientToken: ClientTokenData?,
)
