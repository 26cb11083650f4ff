package com.yandex.passport.api

/**
 * Enum representing possible options for the UI representation of the account list.
 */
enum class AccountListShowMode {
    BOTTOM_SHEET,
    FULLSCREEN
}
