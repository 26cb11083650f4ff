/*
 * Lets any PassportLogoutProperties be turned into its parcelable implementation by delegating to
 * PassportLogoutPropertiesImpl.fromProperties.
 */
@file:JvmName("PassportLogoutPropertiesImplKt")

package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportLogoutProperties

internal fun PassportLogoutProperties.toPassportLogoutPropertiesImpl(): PassportLogoutPropertiesImpl {
    return PassportLogoutPropertiesImpl.fromProperties(this)
}
