/*
 * Maps a PassportSocialConfiguration to the drawable and string resource shown for that social
 * network, each wrapped in the library's resource types. Both properties are computed on each read
 * through a when over the same six constants. That means a configuration has both resources or
 * neither. Any constant outside those six yields a wrapper holding -1, so callers must check for
 * -1 before loading the resource.
 */
package com.yandex.passport.api

import com.yandex.passport.R
import com.yandex.passport.common.resources.DrawableResource
import com.yandex.passport.common.resources.StringResource

/**
 * Возврашает id ([DrawableRes]) иконки социальной сети, для неизвестной соцсети -1.
 */
val PassportSocialConfiguration.iconResource: DrawableResource
    get() = when (this) {
        // Only these six configurations have an icon; the else branch covers every other value,
        // including ones added to the enum later.
        PassportSocialConfiguration.SOCIAL_FACEBOOK -> R.drawable.passport_mini_fb
        PassportSocialConfiguration.SOCIAL_GOOGLE -> R.drawable.passport_mini_google
        PassportSocialConfiguration.SOCIAL_MAILRU -> R.drawable.passport_mini_mail
        PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI -> R.drawable.passport_mini_ok
        PassportSocialConfiguration.SOCIAL_TWITTER -> R.drawable.passport_mini_tw
        PassportSocialConfiguration.SOCIAL_VKONTAKTE -> R.drawable.passport_mini_vk
        else -> -1
    }.let { DrawableResource(it) }

/**
 * Возвращает id ([StringRes]) имени социальной сети, для неизвестной соцсети -1.
 */
val PassportSocialConfiguration.titleResource: StringResource
    get() = when (this) {
        // The constants here are the same six as in iconResource, so adding a network means
        // editing both when blocks.
        PassportSocialConfiguration.SOCIAL_FACEBOOK -> R.string.passport_am_social_fb
        PassportSocialConfiguration.SOCIAL_GOOGLE -> R.string.passport_am_social_google
        PassportSocialConfiguration.SOCIAL_MAILRU -> R.string.passport_am_social_mailru
        PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI -> R.string.passport_am_social_ok
        PassportSocialConfiguration.SOCIAL_TWITTER -> R.string.passport_am_social_twitter
        PassportSocialConfiguration.SOCIAL_VKONTAKTE -> R.string.passport_am_social_vk
        else -> -1
    }.let { StringResource(it) }
