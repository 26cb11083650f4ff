package com.yandex.passport.internal.report.reporters

/**
 * Where a master token was revoked; [get] is the reason reported.
 */
enum class RevokePlace(private val reason: String) {
    DELETE_ACCOUNT_USE_CASE("delete_account_use_case"),
    UNKNOWN("unknown");

    fun get(): String = reason
}
