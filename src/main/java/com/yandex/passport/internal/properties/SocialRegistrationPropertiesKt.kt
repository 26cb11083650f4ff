/*
 * Adds toInternal, which converts public social-registration properties to
 * SocialRegistrationProperties; JvmName fixes the Java class name.
 */
@file:JvmName("SocialRegistrationPropertiesKt")

package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportSocialRegistrationProperties

internal fun PassportSocialRegistrationProperties.toInternal(): SocialRegistrationProperties {
    return SocialRegistrationProperties.fromProperties(this)
}
