/*
 * Handles account requests from other packages: it rejects packages that ssoApplicationsResolver
 * does not accept, returns the accounts held by ssoAccountsSyncHelper as a Bundle, and hands
 * inserted accounts to ssoAccountsSyncHelper for syncing. Both account paths map each row first
 * and report any account that lacks a raw master token. The companion writes an error message into
 * a Bundle and turns such a Bundle back into an exception on the receiving side.
 */
package com.yandex.passport.internal.sso

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.report.reporters.DropPlace
import com.yandex.passport.internal.report.reporters.TokenActionReporter
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper
import com.yandex.passport.internal.network.mappers.ModernAccountMapper

@StabilityInferred(parameters = 0)
internal class SsoContentProviderHelper(
    private val ssoApplicationsResolver: SsoApplicationsResolver,
    private val ssoAccountsSyncHelper: SsoAccountsSyncHelper,
    private val tokenActionReporter: TokenActionReporter,
    private val accountMapper: ModernAccountMapper
) {
    /**
     * Returns normally only when isTrustedPackage accepts the package; otherwise it throws
     * SecurityException.
     */
    fun requireKnownApplication(callingPackageName: String) {
        if (!ssoApplicationsResolver.isTrustedPackage(callingPackageName)) {
            throw SecurityException("Unknown application $callingPackageName")
        }
    }

    @Throws(SsoDisabledException::class)
    fun getAccounts(callingPackageName: String): Bundle {
        // No package check happens here, so any gating must come from requireKnownApplication
        // beforehand.
        val accounts = ssoAccountsSyncHelper.getAccounts()
        for (ssoAccount in accounts) {
            val row = ssoAccount.accountRow
            val account = row?.let { accountMapper.map(it) }
            // Accounts without a usable master token are reported as dropped
            val reportDropped = account?.masterToken?.getRawValue() == null
            // True when the row is null, mapping yields null, the master token is null, or its raw
            // value is null; reported accounts still go into the returned Bundle.
            if (reportDropped) {
                tokenActionReporter.reportDropped(DropPlace.GET_ACCOUNT, ssoAccount.accountAction.uid, callingPackageName)
            }
        }
        return SsoAccount.listToBundle(accounts)
    }

    @Throws(SsoDisabledException::class)
    fun insertAccounts(accounts: List<SsoAccount>, callingPackageName: String): Bundle {
        // A rejected package gets the same empty Bundle as a successful insert, with nothing
        // reported or synced.
        if (ssoApplicationsResolver.isTrustedPackage(callingPackageName)) {
            for (ssoAccount in accounts) {
                val row = ssoAccount.accountRow
                val account = row?.let { accountMapper.map(it) }
                val reportDropped = account?.masterToken?.getRawValue() == null
                if (reportDropped) {
                    tokenActionReporter.reportDropped(DropPlace.INSERT_ACCOUNT, ssoAccount.accountAction.uid, callingPackageName)
                }
            }
            // Syncing starts only after every account has been checked and reported.
            ssoAccountsSyncHelper.syncAccounts(accounts, callingPackageName, SsoAccountsSyncHelper.Source.INSERT)
        }
        return Bundle()
    }

    companion object {
        private const val ERROR_MESSAGE = "error-message"

        fun toErrorBundle(message: String): Bundle {
            return Bundle().also { it.putString(ERROR_MESSAGE, message) }
        }

        fun throwIfError(bundle: Bundle) {
            // Checks only for the key, so a key holding null still throws, with a null message.
            if (bundle.containsKey(ERROR_MESSAGE)) {
                throw RuntimeException(bundle.getString(ERROR_MESSAGE))
            }
        }
    }
}
