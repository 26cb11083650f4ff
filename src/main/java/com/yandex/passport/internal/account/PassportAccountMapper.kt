package com.yandex.passport.internal.account

import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.util.parseBirthday

/**
 * Fields come from the account's user info. hasMasterTokens only checks that the master token
 * has a value. birthday goes through parseBirthday instead of being copied.
 */
internal fun ModernAccount.toPassportAccount(): PassportAccountImpl = PassportAccountImpl(
    uid = uid.toPassportUidImpl(),
    primaryDisplayName = primaryDisplayName,
    displayName = displayName,
    displayLogin = userInfo.displayLogin,
    isAccountLiteAuth = userInfo.isLite,
    firstName = userInfo.firstName,
    isSocial = userInfo.isSocial,
    lastName = userInfo.lastName,
    hasOnlyLogin = !userInfo.hasPassword,
    hasMasterTokens = masterToken.getRawValue() != null,
    stash = stash,
    androidAccount = androidAccount,
    accountType = accountType,
    description = secondaryDisplayName,
    isPdd = userInfo.isPdd,
    country = null,
    gender = null,
    birthday = parseBirthday(userInfo.birthday),
    language = null,
    partitions = partitions,
    phoneNumber = userInfo.securePhoneNumber,
    isPhoneConfirmed = userInfo.securePhoneNumber != null,
    isOAuth = false,
    isChild = userInfo.isChild,
    isEnabled = true,
    isShared = false,
    avatarUrl = avatarUrl?.urlString,
)
