package com.yandex.passport.internal.network.mappers

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportPartition
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.util.decodeNullable
import com.yandex.passport.common.util.encodeNullable
import com.yandex.passport.data.models.UserInfoData
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.UserInfo
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@StabilityInferred(parameters = 0)
internal class UserInfoMapper(
    private val json: Json
) {

    /**
     * An empty list maps to the shared Partitions.EMPTY instance, which serializeUserInfo compares
     * against to write an empty list back.
     */
    fun toUserInfo(userInfoData: UserInfoData): UserInfo {
        val partitions =
            if (userInfoData.partitions.isEmpty()) Partitions.EMPTY
            else Partitions(userInfoData.partitions.map { PassportPartition(it) })

        return UserInfo(
            body = userInfoData.body,
            eTag = userInfoData.eTag,
            retrievalTime = userInfoData.retrievalTime,
            modificationTime = userInfoData.modificationTime,
            uid = userInfoData.uid,
            login = userInfoData.login,
            publicName = userInfoData.publicName,
            firstName = userInfoData.firstName,
            flags = userInfoData.flags,
            lastName = userInfoData.lastName,
            language = userInfoData.language,
            verified = userInfoData.verified,
            country = userInfoData.country,
            hasBadgePlus = userInfoData.hasBadgePlus,
            oldStylePhone = userInfoData.oldStylePhone,
            foreignPhonesActivated = userInfoData.foreignPhonesActivated,
            hasAvatar = userInfoData.hasAvatar,
            hasAnyAvatar = userInfoData.hasAnyAvatar,
            avatarUrl = userInfoData.avatarUrl,
            avatarId = userInfoData.avatarId,
            avatarSize = userInfoData.avatarSize,
            sex = userInfoData.sex,
            birthday = userInfoData.birthday,
            nickname = userInfoData.nickname,
            isChild = userInfoData.isChild,
            displayName = userInfoData.displayName,
            takeout = userInfoData.takeout,
            hasPassword = userInfoData.hasPassword,
            hasMailish = userInfoData.hasMailish,
            partitions = partitions,
            isSocial = userInfoData.isSocial,
            isLite = userInfoData.isLite,
            isOauth = userInfoData.isOauth,
            isPdd = userInfoData.isPdd,
            hasCert = userInfoData.hasCert,
            isFromPassport = userInfoData.isFromPassport,
            isHidden = userInfoData.isHidden,
            createdAt = userInfoData.createdAt,
            personalLegalName = userInfoData.personalLegalName,
            stores = userInfoData.stores,
            expireAt = userInfoData.expireAt,
            fromGlobalInso = userInfoData.fromGlobalInso
        )
    }

    /**
     * Returns the original body when present, otherwise serializes the data.
     */
    fun serializeUserInfo(userInfo: UserInfo): String =
        UserInfoData(
            body = userInfo.body,
            eTag = userInfo.eTag,
            retrievalTime = userInfo.retrievalTime,
            modificationTime = userInfo.modificationTime,
            uid = userInfo.uid,
            login = userInfo.login,
            publicName = userInfo.publicName,
            firstName = userInfo.firstName,
            flags = userInfo.flags,
            lastName = userInfo.lastName,
            language = userInfo.language,
            verified = userInfo.verified,
            country = userInfo.country,
            hasBadgePlus = userInfo.hasBadgePlus,
            oldStylePhone = userInfo.oldStylePhone,
            foreignPhonesActivated = userInfo.foreignPhonesActivated,
            hasAvatar = userInfo.hasAvatar,
            hasAnyAvatar = userInfo.hasAnyAvatar,
            avatarUrl = userInfo.avatarUrl,
            avatarId = userInfo.avatarId,
            avatarSize = userInfo.avatarSize,
            sex = userInfo.sex,
            birthday = userInfo.birthday,
            nickname = userInfo.nickname,
            isChild = userInfo.isChild,
            displayName = userInfo.displayName,
            takeout = userInfo.takeout,
            hasPassword = userInfo.hasPassword,
            hasMailish = userInfo.hasMailish,
            partitions = userInfo.partitions.takeIf { it != Partitions.EMPTY }
                ?.map { it.value }
                ?: emptyList(),
            isSocial = userInfo.isSocial,
            isLite = userInfo.isLite,
            isOauth = userInfo.isOauth,
            isPdd = userInfo.isPdd,
            hasCert = userInfo.hasCert,
            isFromPassport = userInfo.isFromPassport,
            isHidden = userInfo.isHidden,
            createdAt = userInfo.createdAt,
            personalLegalName = userInfo.personalLegalName,
            stores = userInfo.stores,
            expireAt = userInfo.expireAt
        ).let { data ->
            data.body ?: try {
                // Reached only when body is null. A serialization error is rethrown unchecked,
                // keeping the original cause.
                json.encodeToString(data)
            } catch (e: Exception) {
                throw RuntimeException("Json serialization has failed", e)
            }
        }

    fun parseUserInfo(
        userInfoBody: String,
        eTag: String?,
        retrievalTime: Long
    ): UserInfo {
        // The parsed data is stamped with the raw body, so a later serializeUserInfo returns this
        // exact string instead of re-encoding. The caller's eTag and retrievalTime replace
        // whatever the JSON held.
        return json.decodeFromString<UserInfoData>(userInfoBody)
            .copy(body = userInfoBody, eTag = eTag, retrievalTime = retrievalTime)
            .let(::toUserInfo)
    }

    // meta has the form "<time>:<eTag>"
    fun parseMeta(meta: String?): Pair<String?, CommonTime> {
        if (meta != null) {
            // Exactly two parts are required. An eTag holding ':' splits into more parts, and the
            // whole meta is then treated as absent.
            val etag_time = meta.split(':').takeIf { it.size == 2 }
            if (etag_time != null) {
                // Time comes first, eTag second. For example, "90:abc" gives the eTag decoded from
                // "abc" and 90 minutes. A non-numeric time gives 0 minutes but keeps the eTag.
                return etag_time[1].decodeNullable() to CommonTime(minutes = etag_time[0].toIntOrNull() ?: 0)
            }
        }

        // A null or malformed meta yields no eTag and zero time.
        return null to CommonTime.zero()
    }

    /**
     * Inverse of parseMeta, with time first as whole minutes. For example, 90 minutes and eTag
     * "abc" give "90:" followed by the encoded eTag.
     */
    fun formatMeta(time: CommonTime, eTag: String?): String {
        return "${time.minutes}:${eTag.encodeNullable()}"
    }

    private companion object

}
