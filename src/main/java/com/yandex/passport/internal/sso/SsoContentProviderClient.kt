package com.yandex.passport.internal.sso

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.analytics.EventReporter

/**
 * Asks the SSO content provider of another trusted application for its accounts and hands it ours.
 */
internal class SsoContentProviderClient(
    private val context: Context,
    private val eventReporter: EventReporter,
    private val ssoApplicationsResolver: SsoApplicationsResolver,
) {

    /**
     * Throws when the application is not trusted, has no provider or answers with an error.
     */
    fun getAccounts(targetPackageName: String): List<SsoAccount> {
        val result = call(targetPackageName, METHOD_GET_ACCOUNTS, Bundle())
        return SsoAccount.listFromBundle(result)
    }

    fun insertAccounts(targetPackageName: String, accounts: List<SsoAccount>) {
        call(targetPackageName, METHOD_INSERT_ACCOUNTS, SsoAccount.listToBundle(accounts))
    }

    private fun call(targetPackageName: String, method: String, extras: Bundle): Bundle {
        if (!ssoApplicationsResolver.isTrustedPackage(targetPackageName)) {
            throw SecurityException("Untrusted application $targetPackageName")
        }
        val result = try {
            context.contentResolver.call(authorityUri(targetPackageName), method, null, extras)
        } catch (e: Exception) {
            eventReporter.reportSsoApplicationError(e, targetPackageName)
            throw e
        } ?: throw IllegalStateException("No result from $targetPackageName for $method")
        // The provider answers a failure with its message under this key.
        if (result.containsKey(KEY_ERROR_MESSAGE)) {
            throw RuntimeException(result.getString(KEY_ERROR_MESSAGE))
        }
        return result
    }

    companion object {
        const val METHOD_GET_ACCOUNTS = "GetAccounts"
        const val METHOD_INSERT_ACCOUNTS = "InsertAccounts"
        private const val KEY_ERROR_MESSAGE = "error-message"

        fun authorityUri(packageName: String): Uri = Uri.parse("content://$packageName.passport.sso")
    }
}
