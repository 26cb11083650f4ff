/*
 * Holds an account's short info in two forms: the raw body with its etag and retrieval time, and
 * the fields parsed from it, all serializable together. The alias flags at the end all compare the
 * single primaryAliasType with different numbers, so at most one of them is true for any account.
 * etag is a second name for eTag.
 */
package com.yandex.passport.common.core

import com.yandex.passport.common.time.CommonTime

/**
 * What the backend tells about an account (GET /1/bundle/account/short_info), with the raw body,
 * its etag and the time it was fetched, so that it can be stored and refreshed.
 */
data class UserInfo(
    val body: String?,
    val eTag: String?,
    val retrievalTime: CommonTime,
    val uidValue: Long,
    val displayName: String,
    val publicName: String?,
    val normalizedDisplayLogin: String?,
    val primaryAliasType: Int,
    val nativeDefaultEmail: String?,
    val avatarUrl: String?,
    val isAvatarEmpty: Boolean,
    val socialProviderCode: String?,
    val hasPassword: Boolean,
    val yandexoidLogin: String?,
    val isBetaTester: Boolean,
    val hasPlus: Boolean,
    val hasMusicSubscription: Boolean,
    val firstName: String?,
    val lastName: String?,
    val birthday: String?,
    val xTokenIssuedAt: Int,
    val displayLogin: String?,
    val publicId: String?,
    val isChild: Boolean,
    val machineReadableLogin: String?,
    val is2faEnabled: Boolean,
    val isSms2faEnabled: Boolean,
    val isRfc2faEnabled: Boolean,
    val partitions: List<Partition>,
    val isPictureLoginForbidden: Boolean,
    val isXtokenTrusted: Boolean,
    val hasPlusCard: Boolean,
    val hasProCard: Boolean,
    val hasFamily: Boolean,
    val isDriveUser: Boolean,
    val isTaxiCompanyBound: Boolean,
    val locationId: Long?,
    val securePhoneNumber: String?,
    val filterParameters: Map<String, Set<String>>,
    val muidValue: Long?,
    val hasMasterToken: Boolean,
    val isBrowserAccount: Boolean,
) : java.io.Serializable {
    /**
     * Reads the same stored field as eTag, so both names always agree.
     */
    val etag: String?
        get() = eTag

    /**
     * Each flag compares primaryAliasType with one number: 6 social, 10 phonish, 5 lite, 7 pdd, 12
     * mailish. An account whose type is 1, for example, is false for all five.
     */
    val isSocial: Boolean
        get() = primaryAliasType == 6

    val isPhonish: Boolean
        get() = primaryAliasType == 10

    val isLite: Boolean
        get() = primaryAliasType == 5

    val isPdd: Boolean
        get() = primaryAliasType == 7

    val isMailish: Boolean
        get() = primaryAliasType == 12
}
