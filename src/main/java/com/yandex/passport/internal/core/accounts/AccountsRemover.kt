/*
 * Removes a stored account, either behind a permission check (removeAccount) or unconditionally
 * (forceRemoveAccount), and blocks the caller until the asynchronous removal in AccountsUpdater
 * reports back. removeAccount decides permission from the app's own package name and a boolean
 * resource, reports the decision to EventReporter, then delegates to forceRemoveAccount with SSO
 * announcing on. forceRemoveAccount looks the account up by uid, starts removal with a callback,
 * and waits on a one-count latch. A failure passed to the callback is stored and rethrown on the
 * waiting thread.
 */
package com.yandex.passport.internal.core.accounts

import android.content.Context
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.R
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.report.reporters.RevokePlace
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Handles account removal.
 */
internal class AccountsRemover(
    private val context: Context,
    private val accountsRetriever: ImmediateAccountsRetriever,
    private val accountsUpdater: AccountsUpdater,
    private val eventReporter: EventReporter
) {

    /**
     * Removes account from this device and notifies other applications about removal.
     * Prevents unauthorized account removal by untrusted applications.
     */
    fun removeAccount(uid: Uid, revokePlace: RevokePlace) {
        val callingPackageName = context.packageName

        // Starts as denied; a substring match against any entry of TRUST_PACKAGE_NAMES clears it,
        // so a longer package name that contains a listed one also matches.
        var unauthorizedAccountRemove = true
        for (trustedPackage in TRUST_PACKAGE_NAMES) {
            if (callingPackageName.contains(trustedPackage)) {
                unauthorizedAccountRemove = false
                break
            }
        }

        // Only when no package matched does the resource decide; a true value allows removal.
        if (unauthorizedAccountRemove) {
            unauthorizedAccountRemove = !context.resources.getBoolean(R.bool.passport_accounts_remove_allowed)
        }

        // Reported before the throw, so denied attempts are recorded as well.
        eventReporter.reportAccountRemovalAllowed(!unauthorizedAccountRemove)

        if (unauthorizedAccountRemove) {
            throw PassportRuntimeUnknownException("Unauthorized attempt to remove account.")
        }

        forceRemoveAccount(uid, true, revokePlace)
    }

    /**
     * Performs account removal even if it was not authorized.
     * Waits until removal ends.
     * @param ssoAnnouncingRequired indicates whether the removal should be announced via SSO
     */
    fun forceRemoveAccount(uid: Uid, ssoAnnouncingRequired: Boolean, revokePlace: RevokePlace) {
        // An unknown uid returns silently, with no removal and no exception.
        val account = accountsRetriever.retrieve().findByUid(uid) ?: return
        // Carries the exception from onFailure to the waiting caller; it stays null on success.
        val caughtException = AtomicReference<Throwable>()
        val countDownLatch = CountDownLatch(1)
        accountsUpdater.removeAccount(
            account,
            object : AccountsUpdater.AccountRemovingCallback {
                override fun onSuccess() {
                    countDownLatch.countDown()
                }

                override fun onFailure(ex: Exception) {
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.ERROR, null, "removeAccount: uid=$uid", ex)
                    }
                    caughtException.set(ex)
                    countDownLatch.countDown()
                }
            },
            ssoAnnouncingRequired,
            revokePlace
        )

        try {
            // Has no time limit and returns only after onSuccess or onFailure has counted down.
            countDownLatch.await()
        } catch (e: InterruptedException) {
            // Interruption while waiting is turned into the library's runtime exception.
            throw PassportRuntimeUnknownException("timeout while waiting for account removal")
        }
        // The stored failure is rethrown wrapped, so the caller sees it synchronously.
        if (caughtException.get() != null) {
            throw PassportRuntimeUnknownException(caughtException.get())
        }
    }

    companion object {
        /**
         * List of package names which are allowed to remove accounts.
         */
        private val TRUST_PACKAGE_NAMES = arrayOf(
            "ru.yandex.mail",
            "ru.yandex.disk",
            "com.yandex.passport.testapp",
            "yandex.auto"
        )
    }

}
