/*
 * Each place keeps its reason string, and get builds the reported text from it.
 */
package com.yandex.passport.internal.report.reporters

/**
 * Where a client token was dropped; [get] is the reason reported.
 */
enum class DropPlace(private val reason: String) {
    AUTH_SDK_NATIVE("auth_sdk_native"),
    GET_ACCOUNT("get_account"),
    GET_CLIENT_TOKEN("get_client_token"),
    GET_CODE_BY_UID_PERFORMER("get_code_by_uid_performer"),
    INSERT_ACCOUNT("insert_account"),
    LINKAGE_ACCOUNT_PERFORMER("linkage_account_performer");

    /**
     * Without a package the reason stands alone: GET_ACCOUNT.get() is "get_account", and
     * GET_ACCOUNT.get("a.b") is "get_account, calling package a.b".
     */
    fun get(callingPackageName: String? = null): String =
        if (callingPackageName == null) reason else "$reason, calling package $callingPackageName"
}
