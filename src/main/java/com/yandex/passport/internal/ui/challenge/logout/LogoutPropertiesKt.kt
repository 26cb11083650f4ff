/*
 * Converts the public logout properties into the internal LogoutProperties. Uid, theme and
 * progress settings are mapped to common types, and the other fields pass through unchanged.
 */
@file:JvmName("LogoutPropertiesKt")

package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.api.mapper.toAppTheme
import com.yandex.passport.api.mapper.toCommonProgressProperties
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.properties.PassportLogoutPropertiesImpl

/**
 * A null source stays null, and the headers map is passed along as the same instance rather than
 * copied.
 */
internal fun PassportLogoutPropertiesImpl.toLogoutProperties(): LogoutProperties {
    return LogoutProperties(
        uid = uid.passportUidToUid(),
        theme = theme.toAppTheme(),
        source = source,
        canLogoutOnDevice = canLogoutOnDevice,
        progressProperties = progressProperties.toCommonProgressProperties(),
        headers = headers
    )
}
