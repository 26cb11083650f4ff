/*
 * Extensions on FlagRepository that map a social provider, or the phone registration path, to the
 * Boolean flag that enables it.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.api.PassportSocialProviderCode
import com.yandex.passport.internal.SocialConfiguration

fun FlagRepository.isSocialLoginEnabled(socialConfiguration: SocialConfiguration) =
    when (socialConfiguration.providerCode) {
        PassportSocialProviderCode.VKONTAKTE -> getFlagValue(PassportFlags.vkontakteLoginFlag())
        PassportSocialProviderCode.FACEBOOK -> getFlagValue(PassportFlags.facebookLoginFlag())
        PassportSocialProviderCode.GOOGLE -> getFlagValue(PassportFlags.googleLoginFlag())
        else -> true
    }

fun FlagRepository.isSuperLiteRegistrationFromPhoneEnabled() =
    getFlagValue(PassportFlags.superLiteRegistrationFromPhoneFlag())
