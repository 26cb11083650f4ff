/*
 * Fixed set of plain constants with no fields; declaration order sets ordinals.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

internal enum class SocialProvider {
    VKONTAKTE,
    FACEBOOK,
    TWITTER,
    ODNOKLASSNIKI,
    MAILRU,
    GOOGLE,
    ESIA,
    TV1001
}
