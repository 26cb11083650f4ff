/*
 * Turns the data layer's authorization result into the network one.
 */
package com.yandex.passport.internal.network.mappers

import com.yandex.passport.data.mapper.UserInfoMapper
import com.yandex.passport.data.models.AuthorizationResultData
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.response.AuthorizationResult

internal class AuthorizationResultDataMapper(
    private val userInfoMapper: UserInfoMapper,
) {

    /**
     * The master token passes as is, and user info goes through the UserInfoMapper. A client token
     * is rebuilt only when the data has one; otherwise it stays null.
     */
    fun fromData(data: AuthorizationResultData): AuthorizationResult = AuthorizationResult(
        masterToken = data.masterToken,
        userInfo = userInfoMapper.mapToUserInfo(data.userInfo),
        clientToken = data.clientToken?.let { ClientToken(it.value, it.decryptedClientId) },
    )
}
