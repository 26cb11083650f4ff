/*
 * Converts between the serializable UserInfoData and the UserInfo entity, and between stored text
 * and UserInfo. parseUserInfo decodes a JSON body, stamps it with that body, the eTag and the
 * retrieval time, then passes it through toUserInfo. serializeUserInfo goes the other way and
 * returns the kept body when there is one, encoding only when there is not. parseMeta and
 * formatMeta read and write the companion metadata string that holds minutes and an eTag, and the
 * injected Json instance does all decoding and encoding.
 */
package com.yandex.passport.internal.network.mappers

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.core.Partition
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.util.decodeNullable
import com.yandex.passport.common.util.encodeNullable
import com.yandex.passport.data.models.UserInfoData
import com.yandex.passport.internal.entities.UserInfo
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@StabilityInferred(parameters = 0)
internal class UserInfoMapper(
    private val json: Json
) {

    /**
     * An empty list maps to the shared Partition.empty value, which serializeUserInfo compares
     * against to write an empty list back.
     */
    fun toUserInfo(userInfoData: UserInfoData): UserInfo {
        // A non-empty list wraps each raw value in a Partition and keeps its order.
        val partitions =
            if (userInfoData.partitions.isEmpty()) Partition.empty
            else userInfoData.partitions.map { Partition(it) }

        // Every field except partitions is copied unchanged, so a field added to either model
        // needs a matching line here and in serializeUserInfo.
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
            partitions = partitions,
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
     * Returns the original body when present, otherwise serializes the data.
     */
    fun serializeUserInfo(userInfo: UserInfo): String =
        UserInfoData(
            body = userInfo.body,
            eTag = userInfo.eTag,
            retrievalTime = userInfo.retrievalTime,
            uidValue = userInfo.uidValue,
            displayName = userInfo.displayName,
            publicName = userInfo.publicName,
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
            isSms2faEnabled = userInfo.isSms2faEnabled,
            isRfc2faEnabled = userInfo.isRfc2faEnabled,
            partitions = userInfo.partitions.takeIf { it != Partition.empty }
                ?.map { it.value }
                ?: emptyList(),
            isPictureLoginForbidden = userInfo.isPictureLoginForbidden,
            isXtokenTrusted = userInfo.isXtokenTrusted,
            hasPlusCard = userInfo.hasPlusCard,
            hasProCard = userInfo.hasProCard,
            hasFamily = userInfo.hasFamily,
            isDriveUser = userInfo.isDriveUser,
            isTaxiCompanyBound = userInfo.isTaxiCompanyBound,
            locationId = userInfo.locationId,
            securePhoneNumber = userInfo.securePhoneNumber,
            filterParameters = userInfo.filterParameters,
            muidValue = userInfo.muidValue,
            hasMasterToken = userInfo.hasMasterToken,
            isBrowserAccount = userInfo.isBrowserAccount
        ).let { data ->
            data.body ?: try {
                // Reached only when body is null, for example for a UserInfo not built by
                // parseUserInfo, so the JSON is encoded from the fields copied above.
                json.encodeToString(data)
            } catch (e: Exception) {
                // Any encoding exception is rethrown as an unchecked RuntimeException with the
                // original exception as its cause.
                throw RuntimeException("Json serialization has failed", e)
            }
        }

    /**
     * Decoding errors from Json propagate to the caller unchanged. The body, eTag and time given
     * as parameters overwrite whatever the decoded JSON held, so serializeUserInfo can later
     * return this exact text.
     */
    fun parseUserInfo(
        userInfoBody: String,
        eTag: String?,
        retrievalTime: Long
    ): UserInfo {
        return json.decodeFromString<UserInfoData>(userInfoBody)
            .copy(body = userInfoBody, eTag = eTag, retrievalTime = CommonTime(retrievalTime))
            .let(::toUserInfo)
    }

    // meta has the form "<time>:<eTag>"
    fun parseMeta(meta: String?): Pair<String?, CommonTime> {
        if (meta != null) {
            // Splits on every colon, so a meta with more or fewer than one colon, such as "15:a:b"
            // or "15", has the wrong part count and is treated as absent.
            val etag_time = meta.split(':').takeIf { it.size == 2 }
            if (etag_time != null) {
                // Part 0 is the time and part 1 the eTag. For example, "15:abc" gives
                // decodeNullable of "abc" paired with CommonTime(minutes = 15). A non-numeric time
                // such as "x:abc" still keeps the eTag but uses 0 minutes.
                return etag_time[1].decodeNullable() to CommonTime(minutes = etag_time[0].toIntOrNull() ?: 0)
            }
        }

        // A null meta or a wrong part count gives no eTag and a zero time.
        return null to CommonTime.zero
    }

    fun formatMeta(time: CommonTime, eTag: String?): String {
        // Writes time first and eTag second, the order parseMeta splits on. encodeNullable here
        // pairs with decodeNullable there.
        return "${time.toMinutes()}:${eTag.encodeNullable()}"
    }

    private companion object

}
