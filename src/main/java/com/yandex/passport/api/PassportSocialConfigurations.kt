package com.yandex.passport.api

/**
 * A way to sign in through another service: SOCIAL_ ones through a social network's account,
 * MAILISH_ ones through a mailbox of another provider.
 */
enum class PassportSocialConfiguration {
    SOCIAL_VKONTAKTE,
    SOCIAL_FACEBOOK,
    SOCIAL_TWITTER,
    SOCIAL_ODNOKLASSNIKI,
    SOCIAL_MAILRU,
    SOCIAL_GOOGLE,
    SOCIAL_ESIA,
    SOCIAL_TV_1001,
    MAILISH_GOOGLE,
    MAILISH_OUTLOOK,
    MAILISH_MAILRU,
    MAILISH_YAHOO,
    MAILISH_RAMBLER,
    MAILISH_OTHER,
}
