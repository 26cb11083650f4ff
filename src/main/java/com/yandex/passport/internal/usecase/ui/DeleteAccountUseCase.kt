package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.RemoveAccountUseCase
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.report.reporters.RevokePlace

/**
 * Deletes an account the user asked to delete from the account list: its client tokens, then the
 * account itself (with its members when member accounts are on), its master token revoked.
 */
internal class DeleteAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val removeAccountUseCase: RemoveAccountUseCase,
    private val eventReporter: EventReporter,
    private val databaseHelper: DatabaseHelper,
) : ResultAwareUseCase<ModernAccount, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: ModernAccount): Result<Unit> = runCatching {
        eventReporter.reportAccountRemovalAllowed(true)
        databaseHelper.deleteClientTokenByUid(params.uid)
        removeAccountUseCase.removeAccount(
            RemoveAccountUseCase.Params(
                accountSpec = RemoveAccountUseCase.AccountSpec.Account(params),
                ssoAnnouncingRequired = true,
                shouldRevokeToken = true,
                revokePlace = RevokePlace.DELETE_ACCOUNT_USE_CASE,
                isRemoveAccountExplicitly = true,
            )
        )
    }
}
