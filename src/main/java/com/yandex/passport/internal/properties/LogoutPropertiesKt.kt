/*
 * Extension shortcut to LogoutProperties.fromPassportProperties.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportLogoutProperties

fun PassportLogoutProperties.toLogoutProperties(): LogoutProperties = LogoutProperties.fromPassportProperties(this)
