/*
 * Lists six social providers as a closed set, and declaration order fixes each ordinal.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

enum class SocialProvider {
    VKONTAKTE,
    FACEBOOK,
    TWITTER,
    ODNOKLASSNIKI,
    MAILRU,
    GOOGLE,
}
