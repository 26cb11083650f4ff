package com.yandex.passport.common.core

/**
 * Which frontend an authorization url leads to.
 */
enum class FrontendUrlType {
    PASSPORT,
}
