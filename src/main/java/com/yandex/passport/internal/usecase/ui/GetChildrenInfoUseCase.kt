package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.Filter

/**
 * Use case that retrieves a list of [Uid] of children accounts.
 *
 * The retrieval is only performed if [Filter] of [Params] allows account type [PassportAccountType.CHILDISH]
 */
internal class GetChildrenInfoUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val databaseHelper: DatabaseHelper
) :
    ResultAwareUseCase<GetChildrenInfoUseCase.Params, List<Uid>>(
        coroutineDispatchers.io
    ) {
    data class Params(
        val parentName: String,
        val parentEnvironment: Environment,
        val filter: Filter
    )

    override suspend fun run(params: Params): Result<List<Uid>> {
        /**
         * Without CHILDISH in the filter (a filter with no account types takes every type), the
         * database is not read at all and an empty list is returned as success.
         */
        return if (params.filter.accountTypes?.contains(PassportAccountType.CHILDISH) != false) {
            databaseHelper.getChildren(params.parentName).map {
                // Each child uid takes the parent's environment, since only the raw uid value
                // comes from the database.
                Uid.from(params.parentEnvironment, it.uid)
            }.let { Result.success(it) }
        } else {
            Result.success(listOf())
        }
    }
}
