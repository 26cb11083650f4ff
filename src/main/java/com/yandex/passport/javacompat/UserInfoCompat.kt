/*
 * Parses a user-info response body into a UserInfo for Java callers. Each call builds its own Json
 * and UserInfoMapper, and the result is stamped with the retrieval time, which is given in
 * seconds.
 */
package com.yandex.passport.javacompat

import com.yandex.passport.common.core.UserInfo
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.data.mapper.UserInfoMapper
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

object UserInfoCompat {

    @JvmStatic
    fun parseUserInfo(body: String, retrievalTimeSeconds: Int): UserInfo {
        val json = Json { configureJson() }
        val mapper = UserInfoMapper(json)
        val commonInternalTime = CommonTime.fromComponents(
            seconds = retrievalTimeSeconds
        )
        // No ETag is known on this path, so null is passed; parseUserInfoWithETag forwards the
        // caller's value instead.
        return mapper.parseUserInfo(body, null, commonInternalTime)
    }

    @JvmStatic
    fun parseUserInfoWithETag(body: String, eTag: String?, retrievalTimeSeconds: Int): UserInfo {
        val json = Json { configureJsonWithETag() }
        val mapper = UserInfoMapper(json)
        val commonInternalTime = CommonTime.fromComponents(
            seconds = retrievalTimeSeconds
        )
        return mapper.parseUserInfo(body, eTag, commonInternalTime)
    }

    private fun JsonBuilder.configureJson() {
        // Unknown fields in the body are skipped rather than failing the parse.
        ignoreUnknownKeys = true
    }

    private fun JsonBuilder.configureJsonWithETag() {
        ignoreUnknownKeys = true
    }
}
