/*
 * Lists the actions the logout bottom sheet can ask its host to carry out.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

internal enum class LogoutBottomsheetWish {
    COLLAPSE,
    CANCEL,
    LOGOUT_THIS_APP,
    LOGOUT_ALL_APPS,
    DELETE_ACCOUNT
}
