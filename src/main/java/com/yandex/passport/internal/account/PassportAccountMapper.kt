package com.yandex.passport.internal.account

import com.yandex.passport.api.mapper.toPartitions
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.util.parseBirthday

/**
 * isEnabled is the negation of accountDetails.isDisabled. hasMasterTokens only checks that
 * extras.value is non-null. birthday goes through parseBirthday instead of being copied.
 */
internal fun ModernAccount.toPassportAccount(): PassportAccountImpl = PassportAccountImpl(
    uid = uid.toPassportUidImpl(),
    primaryDisplayName = primaryDisplayName,
    displayName = displayName,
    displayLogin = accountDetails.login,
    isAccountLiteAuth = accountDetails.isLite,
    firstName = accountDetails.firstName,
    isSocial = accountDetails.isSocial,
    lastName = accountDetails.lastName,
    hasOnlyLogin = accountDetails.isLoginOnly,
    hasMasterTokens = extras.value != null,
    stash = stash,
    androidAccount = androidAccount,
    accountType = accountType,
    description = description,
    isPdd = accountDetails.isPdd,
    country = accountDetails.country,
    gender = accountDetails.gender,
    birthday = parseBirthday(accountDetails.birthday),
    language = accountDetails.language,
    partitions = partitions.toPartitions(),
    phoneNumber = accountDetails.phoneNumber,
    isPhoneConfirmed = accountDetails.isPhoneConfirmed,
    isOAuth = accountDetails.isOAuth,
    isChild = accountDetails.isChild,
    isEnabled = !accountDetails.isDisabled,
    isShared = accountDetails.isShared,
    avatarUrl = accountDetails.isAvatarSet,
)
