package com.yandex.passport.api

/**
 * Attributes a [PassportFilter] can require of a given account.
 */
enum class PassportAccountAttributes
