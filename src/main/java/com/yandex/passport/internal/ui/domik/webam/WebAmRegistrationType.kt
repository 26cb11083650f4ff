package com.yandex.passport.internal.ui.domik.webam

/**
 * Which registration the web sign-in offers; the registration type flag holds one of these.
 */
enum class WebAmRegistrationType {
    Portal,
    Neophonish,
    Doregish,
    Nothing,
}
