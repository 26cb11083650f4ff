/*
 * Declares the Passport operations: build a login Intent, read the uid back from that Intent,
 * build an account URL for a uid, and request a new token for that uid.
 */
package com.yandex.finsdtechsdk.adapters.passport.sdk.api

import android.content.Context
import android.content.Intent
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.performance.PassportPerformanceCallback

interface PassportAdapter {

    fun createLoginIntent(
        context: Context,
        isTestEnvironment: Boolean,
    ): Intent

    fun extractUid(loginIntent: Intent): Long

    /**
     * Both tld and the returned URL are nullable, so callers must handle a null result.
     */
    fun buildAccountUrl(
        context: Context,
        url: String,
        uid: Long,
        tld: String?,
        isTestEnvironment: Boolean,
    ): String?

    fun requestNewToken(
        context: Context,
        uid: Long,
        clientId: String,
        secretId: String,
        isTestEnvironment: Boolean,
        isDropTokenForced: Boolean,
        performanceCallback: PassportPerformanceCallback? = null,
    ): String
}
