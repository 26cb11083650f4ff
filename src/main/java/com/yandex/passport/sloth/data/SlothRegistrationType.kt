package com.yandex.passport.sloth.data

/**
 * Which registration the web page offers, from the registrationType flag.
 */
enum class SlothRegistrationType {
    Portal,
    Neophonish,
    Doregish,
    Nothing,
}
