package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.ResultAwareUseCase
import com.dorvivex.darkside.service.KLog
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.report.reporters.RevokePlace
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class DeleteAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsUpdater: AccountsUpdater,
    private val eventReporter: EventReporter,
    private val databaseHelper: DatabaseHelper,
) : ResultAwareUseCase<MasterAccount, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: MasterAccount): Result<Unit> {
        return runCatching {
            // Deletion is reported before anything is removed, so it is reported even when removal
            // later fails.
            eventReporter.reportAccountDeletion(params)

            // Database rows are deleted before account removal starts. A removal failure leaves
            // them already deleted.
            suspendCancellableCoroutine { continuation ->
                if (params.isIdentifiedByUid()) {
                    val uid = params.uid.value
                    databaseHelper.deleteByUid(uid)
                } else {
                    databaseHelper.deleteByAccountName(params.accountName)
                }
                accountsUpdater.removeAccount(params, object : AccountsUpdater.AccountRemovingCallback {
                    override fun onSuccess() {
                        // Checking isActive guards against resuming a continuation that was
                        // cancelled or already resumed.
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }

                    override fun onFailure(ex: Exception) {
                        KLog.e("Error remove account", ex)
                        if (continuation.isActive) {
                            // The exception escapes the suspend call and runCatching turns it into
                            // a failed Result.
                            continuation.resumeWithException(ex)
                        }
                    }

                }, true, RevokePlace.DELETE_ACCOUNT_USE_CASE)
            }
        }
    }
}
