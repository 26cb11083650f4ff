/*
 * Turns a public configuration value into its preset, passing no login hint.
 */
package com.yandex.passport.internal

import com.yandex.passport.api.PassportSocialConfiguration

internal fun PassportSocialConfiguration.toSocialConfiguration(): SocialConfiguration {
    return SocialConfiguration.forConfiguration(this)
}
