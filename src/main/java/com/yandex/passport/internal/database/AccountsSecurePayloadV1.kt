/*
 * Turns an account's master token, user info and stash into a versioned query-string payload, and
 * parses such a payload back. Each value is URI-encoded, with a tilde marking null, so the three
 * fields survive the round trip through one string.
 */
package com.yandex.passport.internal.database

import android.net.Uri

object AccountsSecurePayloadV1 {

    data class AccountSecurePayload(
        val masterToken: String?,
        val userInfo: String?,
        val stash: String?
    )

    private fun encodeValue(value: String?): String {
        /**
         * Null becomes the marker ~, which decodeValue turns back into null.
         */
        value ?: return "~"
        return Uri.encode(value) ?: "~"
    }

    private fun decodeValue(params: HashMap<String, String>, key: String): String? {
        // A missing key also yields null.
        val value = params[key] ?: return null
        if (value == "~") return null
        return Uri.decode(value)
    }

    fun buildPayload(
        masterToken: String?,
        userInfo: String?,
        stash: String?
    ): String {
        val masterEnc = encodeValue(masterToken)
        val userInfoEnc = encodeValue(userInfo)
        val stashEnc = encodeValue(stash)
        // Uri.encode escapes & and =, so parsePayload's split cannot cut a value; e.g. null, "a
        // b", null gives v=1&masterToken=~&userInfo=a%20b&stash=~.
        return "v=1&masterToken=$masterEnc&userInfo=$userInfoEnc&stash=$stashEnc"
    }

    fun parsePayload(payload: String): AccountSecurePayload? {
        if (!payload.startsWith("v=1&")) return null
        val params = HashMap<String, String>(4)
        payload.split('&').forEach { part ->
            val idx = part.indexOf('=')
            // Skips parts with no = or an empty key, such as an empty part from doubled &.
            if (idx <= 0) return@forEach
            val key = part.substring(0, idx)
            val value = part.substring(idx + 1)
            // A repeated key keeps its last value.
            params[key] = value
        }
        val masterToken = decodeValue(params, "masterToken")
        val userInfo = decodeValue(params, "userInfo")
        val stash = decodeValue(params, "stash")
        return AccountSecurePayload(masterToken, userInfo, stash)
    }
}
