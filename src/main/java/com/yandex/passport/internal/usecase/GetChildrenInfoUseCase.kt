/*
 * Returns the child accounts stored under a parent account name, converted to
 * RoundaboutAccount.ChildAccount with the parent's environment, but only when the filter allows
 * childish accounts.
 */
package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.asResult
import com.dorvivex.darkside.cookies.domain.ResultAwareUseCase
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.ui.bouncer.model.RoundaboutAccount

class GetChildrenInfoUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val databaseHelper: DatabaseHelper
) : ResultAwareUseCase<GetChildrenInfoUseCase.Params, List<RoundaboutAccount.ChildAccount>>(coroutineDispatchers.default) {

    data class Params(
        val parentName: String,
        val parentEnvironment: Environment,
        val filter: Filter
    )

    override suspend fun run(params: Params): Result<List<RoundaboutAccount.ChildAccount>> {
        /**
         * When the filter leaves out CHILDISH, the database is not read and an empty list is
         * returned as a success.
         */
        return if (params.filter.accountTypes.contains(PassportAccountType.CHILDISH)) {
            // Each child gets the parent's environment, since the stored children are looked up by
            // parent name alone.
            databaseHelper.getChildren(params.parentName)
                .map { it.toChildAccount(params.parentEnvironment) }
                .asResult()
        } else {
            Result.success(emptyList())
        }
    }
}
