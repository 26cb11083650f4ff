/*
 * Rebuilds a ModernAccount from a stored row. The uid goes through Uid.from, and the user info
 * body and meta go through the UserInfoMapper. The token and stash are restored from their stored
 * forms.
 */
package com.yandex.passport.internal.network.mappers

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.data.mapper.UserInfoMapper
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.stash.Stash

/**
 * Reads a [ModernAccount] back from its [AccountRow]; a row without a uid or user info, or one
 * that does not parse, gives null.
 */
internal class ModernAccountMapper(
    private val userInfoMapper: UserInfoMapper,
) {

    fun map(row: AccountRow): ModernAccount? {
        // Rows not marked modern return null before anything is parsed.
        if (!row.isModern) return null
        val uid = row.uid?.let { Uid.from(it) } ?: return null
        val userInfoBody = row.userInfoBody ?: return null
        return try {
            // parseMeta supplies the eTag and retrieval time that parseUserInfo stores. An
            // exception anywhere in this block makes the result null.
            val (eTag, retrievalTime) = userInfoMapper.parseMeta(row.userInfoMeta)
            val userInfo = userInfoMapper.parseUserInfo(userInfoBody, eTag, retrievalTime)
            ModernAccount(row.name, uid, MasterToken.create(row.token), userInfo, Stash.from(row.stashBody))
        } catch (e: Exception) {
            // The failure is logged only when KLog is enabled; the null result is the same either
            // way.
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Account row ${row.name} does not map to a ModernAccount", e)
            }
            null
        }
    }
}
