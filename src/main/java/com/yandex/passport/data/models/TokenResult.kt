package com.yandex.passport.data.models

/**
 * A backend answer that carries a token; each answer says which of its fields that is.
 */
interface TokenResult {
    val token: String
}
