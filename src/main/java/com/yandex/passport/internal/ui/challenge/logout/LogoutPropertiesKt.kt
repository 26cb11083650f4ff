@file:JvmName("LogoutPropertiesKt")

package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.api.mapper.toAppTheme
import com.yandex.passport.api.mapper.toCommonProgressProperties
import com.yandex.passport.internal.account.toUid
import com.yandex.passport.internal.properties.PassportLogoutPropertiesImpl

internal fun PassportLogoutPropertiesImpl.toLogoutProperties(): LogoutProperties {
    return LogoutProperties(
        uid = uid.toUid(),
        theme = theme.toAppTheme(),
        source = source,
        canLogoutOnDevice = canLogoutOnDevice,
        progressProperties = progressProperties.toCommonProgressProperties(),
        headers = extras
    )
}
