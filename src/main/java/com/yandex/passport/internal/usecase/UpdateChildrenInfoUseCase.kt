/*
 * Fetches an account's children info from the backend and stores the returned members in the local
 * database under the account's storage key, running on the background dispatcher.
 */
package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.ResultAwareUseCase
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest

class UpdateChildrenInfoUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getChildrenInfoRequest: GetChildrenInfoRequest,
    private val databaseHelper: DatabaseHelper,
) : ResultAwareUseCase<ModernAccount, Unit>( coroutineDispatchers.background) {

    override suspend fun doExecute(account: ModernAccount): Result<Unit> {
        // The request is built from the account's raw uid value and its request token.
        val params = GetChildrenInfoRequest.Params(account.uid.value, account.getRequestToken())

        // map runs the database write only when the request succeeded; a failed Result passes
        // through unchanged and nothing is stored.
        return getChildrenInfoRequest.toUseCase()
            .invoke(params)
            .map { result ->
                databaseHelper.putChildrenInfo(account.getStorageKey(), result.members)
            }
    }
}
