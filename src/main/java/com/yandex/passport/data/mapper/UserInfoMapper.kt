/*
 * Converts between the serializable UserInfoData and the UserInfo model, reads user info JSON into
 * a UserInfo, and turns a UserInfo back into a string. parseUserInfo decodes the body with the
 * injected Json and stamps it with the raw text, eTag and retrieval time, then hands it to
 * mapToUserInfo. serializeUserInfo runs the same field copy the other way. parseMeta and
 * formatMeta handle a separate "seconds:eTag" string that holds a retrieval time and an encoded
 * eTag. No state is kept beyond the Json instance.
 */
package com.yandex.passport.data.mapper

import com.yandex.passport.common.core.Partition
import com.yandex.passport.common.core.UserInfo
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.util.decode
import com.yandex.passport.common.util.encode
import com.yandex.passport.data.models.UserInfoData
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class UserInfoMapper(
    private val json: Json,
) {

    /**
     * Copies each field across one to one, and only partitions is converted: an empty list becomes
     * the shared Partition.empty value, and any other list has each element wrapped in a
     * Partition.
     */
    fun mapToUserInfo(userInfoData: UserInfoData): UserInfo {
        return UserInfo(
            body = userInfoData.body,
            eTag = userInfoData.eTag,
            retrievalTime = userInfoData.retrievalTime,
            uidValue = userInfoData.uidValue,
            displayName = userInfoData.displayName,
            publicName = userInfoData.publicName,
            normalizedDisplayLogin = userInfoData.normalizedDisplayLogin,
            primaryAliasType = userInfoData.primaryAliasType,
            nativeDefaultEmail = userInfoData.nativeDefaultEmail,
            avatarUrl = userInfoData.avatarUrl,
            isAvatarEmpty = userInfoData.isAvatarEmpty,
            socialProviderCode = userInfoData.socialProviderCode,
            hasPassword = userInfoData.hasPassword,
            yandexoidLogin = userInfoData.yandexoidLogin,
            isBetaTester = userInfoData.isBetaTester,
            hasPlus = userInfoData.hasPlus,
            hasMusicSubscription = userInfoData.hasMusicSubscription,
            firstName = userInfoData.firstName,
            lastName = userInfoData.lastName,
            birthday = userInfoData.birthday,
            xTokenIssuedAt = userInfoData.xTokenIssuedAt,
            displayLogin = userInfoData.displayLogin,
            publicId = userInfoData.publicId,
            isChild = userInfoData.isChild,
            machineReadableLogin = userInfoData.machineReadableLogin,
            is2faEnabled = userInfoData.is2faEnabled,
            isSms2faEnabled = userInfoData.isSms2faEnabled,
            isRfc2faEnabled = userInfoData.isRfc2faEnabled,
            partitions = if (userInfoData.partitions.isEmpty()) Partition.empty else userInfoData.partitions.map { Partition(it) },
            isPictureLoginForbidden = userInfoData.isPictureLoginForbidden,
            isXtokenTrusted = userInfoData.isXtokenTrusted,
            hasPlusCard = userInfoData.hasPlusCard,
            hasProCard = userInfoData.hasProCard,
            hasFamily = userInfoData.hasFamily,
            isDriveUser = userInfoData.isDriveUser,
            isTaxiCompanyBound = userInfoData.isTaxiCompanyBound,
            locationId = userInfoData.locationId,
            securePhoneNumber = userInfoData.securePhoneNumber,
            filterParameters = userInfoData.filterParameters,
            muidValue = userInfoData.muidValue,
            hasMasterToken = userInfoData.hasMasterToken,
            isBrowserAccount = userInfoData.isBrowserAccount
        )
    }

    /**
     * Returns the stored body text unchanged when there is one, so a UserInfo built by
     * parseUserInfo gives back exactly the JSON it came from. Only a UserInfo with a null body is
     * encoded from its fields.
     */
    fun serializeUserInfo(userInfo: UserInfo): String {
        // Reverses mapToUserInfo: a partitions value equal to Partition.empty turns back into an
        // empty list, and any other is unwrapped through value, so the two mappings round-trip.
        val userInfoData = UserInfoData(
            body = userInfo.body,
            eTag = userInfo.eTag,
            retrievalTime = userInfo.retrievalTime,
            uidValue = userInfo.uidValue,
            displayName = userInfo.displayName,
            publicName = userInfo.publicName,
            securePhoneNumber = userInfo.securePhoneNumber,
            normalizedDisplayLogin = userInfo.normalizedDisplayLogin,
            primaryAliasType = userInfo.primaryAliasType,
            nativeDefaultEmail = userInfo.nativeDefaultEmail,
            avatarUrl = userInfo.avatarUrl,
            isAvatarEmpty = userInfo.isAvatarEmpty,
            socialProviderCode = userInfo.socialProviderCode,
            hasPassword = userInfo.hasPassword,
            yandexoidLogin = userInfo.yandexoidLogin,
            isBetaTester = userInfo.isBetaTester,
            hasPlus = userInfo.hasPlus,
            hasMusicSubscription = userInfo.hasMusicSubscription,
            firstName = userInfo.firstName,
            lastName = userInfo.lastName,
            birthday = userInfo.birthday,
            xTokenIssuedAt = userInfo.xTokenIssuedAt,
            displayLogin = userInfo.displayLogin,
            publicId = userInfo.publicId,
            isChild = userInfo.isChild,
            machineReadableLogin = userInfo.machineReadableLogin,
            is2faEnabled = userInfo.is2faEnabled,
            isTaxiCompanyBound = userInfo.isTaxiCompanyBound,
            isSms2faEnabled = userInfo.isSms2faEnabled,
            isRfc2faEnabled = userInfo.isRfc2faEnabled,
            partitions = if (userInfo.partitions == Partition.empty) emptyList() else userInfo.partitions.map { it.value },
            isPictureLoginForbidden = userInfo.isPictureLoginForbidden,
            isXtokenTrusted = userInfo.isXtokenTrusted,
            hasPlusCard = userInfo.hasPlusCard,
            hasProCard = userInfo.hasProCard,
            hasMasterToken = userInfo.hasMasterToken,
            hasFamily = userInfo.hasFamily,
            isDriveUser = userInfo.isDriveUser,
            locationId = userInfo.locationId,
            filterParameters = userInfo.filterParameters,
            isBrowserAccount = userInfo.isBrowserAccount,
            muidValue = userInfo.muidValue
        )
        // Any exception from encoding is rethrown as a RuntimeException that keeps the original as
        // its cause; the body branch cannot throw.
        return try {
            userInfoData.body ?: json.encodeToString(userInfoData)
        } catch (e: Exception) {
            throw RuntimeException("Json serialization has failed", e)
        }
    }

    /**
     * Decoding errors from the Json instance are not caught here and reach the caller.
     */
    fun parseUserInfo(userInfoBody: String, eTag: String?, retrievalTime: CommonTime): UserInfo {
        // body, eTag and retrievalTime come from the arguments and replace whatever the decoded
        // JSON set, so the raw text is kept for serializeUserInfo.
        val userInfoData = json.decodeFromString<UserInfoData>(userInfoBody).copy(
            body = userInfoBody, eTag = eTag, retrievalTime = retrievalTime
        )
        return mapToUserInfo(userInfoData)
    }

    /**
     * Splits on ':' and expects exactly two parts, seconds first and then the encoded eTag. For
     * example, "120:xyz" gives decode("xyz") paired with CommonTime(seconds = 120). Non-numeric
     * seconds fall back to 0 while the eTag is still decoded. Null input, or text with no colon or
     * more than one, gives null paired with CommonTime.zero.
     */
    fun parseMeta(meta: String?) =
        meta?.split(':')?.takeIf { it.size == 2 }?.let { split ->
            decode(split[1]) to
                    CommonTime(seconds = split[0].toIntOrNull() ?: 0)
        } ?: (null to CommonTime.zero)

    /**
     * Builds the "seconds:eTag" form that parseMeta reads back, with the eTag passed through
     * encode.
     */
    fun formatMeta(time: CommonTime, eTag: String?) = "${time.toSecondsInt()}:" + encode(eTag)

    private companion object

}
