/*
 * Refreshes an account's upgrade status from the server. It builds a complete-status request from
 * the local account's master token, environment, location, UI language and postpone time, and
 * reports the raw result with its source. It then maps the result to a
 * PassportAccountUpgradeStatus and writes that status to the account stash. The account is looked
 * up again at each step, so a missing account means default request values and no stash write.
 * Request failures are returned in the Result and are not stored.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.data.network.CompleteStatusRequest
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter

internal class GetUpgradeStatusUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val completeStatusRequest: CompleteStatusRequest,
    private val contextUtils: ContextUtils,
    private val stashUpdater: UpgradeStatusStashUpdater,
    private val reporter: AccountUpgradeReporter,
    private val environmentDataMapper: EnvironmentDataMapper,
) : UseCase<GetUpgradeStatusUseCase.Params, Result<PassportAccountUpgradeStatus>>(coroutineDispatchers.io) {

    data class Params(
        val uid: Uid,
        val source: UpgradeStatusRequestSource,
    )

    override suspend fun run(params: Params): Result<PassportAccountUpgradeStatus> {
        val account = findAccount(params.uid)

        /**
         * With no local account, the request carries an empty MasterToken, location 0 and
         * CommonTime.zero as the postpone time.
         */
        val result = completeStatusRequest.execute(
            CompleteStatusRequest.Params(
                findMasterToken(params.uid),
                environmentDataMapper.map(params.uid.environment),
                account?.locationId ?: 0L,
                contextUtils.getUiLanguage(),
                account?.upgradePostponedAt ?: CommonTime.zero,
            )
        )

        reporter.reportStatusActualize(params.uid, params.source, result)

        /**
         * mapCatching turns an exception thrown inside the block, such as one from account
         * retrieval, into a failed Result instead of letting it escape run.
         */
        val status = result.mapCatching {
            resolveStatus(it, findAccount(params.uid)?.upgradePostponedAt)
        }

        status.onSuccess { newStatus ->
            findAccount(params.uid)?.let {
                stashUpdater.setUpgradeStatus(
                    it,
                    newStatus
                )
            }
        }

        return status
    }

    private fun resolveStatus(
        result: CompleteStatusRequest.Result,
        upgradePostponedAt: CommonTime?,
    ): PassportAccountUpgradeStatus {
        // The first matching branch wins, so a result with both the required and recommended flags
        // yields REQUIRED. SKIPPED needs completion to be available but neither done, required nor
        // recommended, plus a postpone time other than CommonTime.zero. A null postpone time from
        // a missing account also differs from zero and yields SKIPPED.
        return when {
            result.isCompletionRequired -> PassportAccountUpgradeStatus.REQUIRED
            result.isCompletionRecommended -> PassportAccountUpgradeStatus.NEEDED
            result.isComplete -> PassportAccountUpgradeStatus.NOT_NEEDED
            !result.isCompletionAvailable -> PassportAccountUpgradeStatus.NOT_NEEDED
            upgradePostponedAt != CommonTime.zero ->
                PassportAccountUpgradeStatus.SKIPPED

            else -> PassportAccountUpgradeStatus.NOT_NEEDED
        }

        /*
        1. isCompletionRequired -> Обновление обязательно
        2. isCompletionRecommended -> Обновление рекомендуется
        3. isComplete -> Не нужно обновлять
        4. !isCompletionAvailable -> Обновление недоступно. Не нужно обновлять
        5. Последний unixtime отказа от обновления не обнулился -> Пользователь пропустил обновление. Не нужно обновлять
        6. Дефолтоное значение -> Обновление доступно. Не нужно обновлять
         */
    }

    private fun findMasterToken(uid: Uid): MasterToken {
        return findAccount(uid)?.masterToken ?: MasterToken(null)
    }

    private fun findAccount(uid: Uid): ModernAccount? {
        return accountsRetriever.retrieve().findByUid(uid)
    }
}
