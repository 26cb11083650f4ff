/*
 * Looks up the stored account by uid and sends its master token, mapped environment, location and
 * UI language to the complete-status request, then turns the reply's completion url into a
 * CommonUrl. A missing account, a failed request or a reply without a url each end as a failed
 * Result.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.data.network.CompleteStatusRequest
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper

/**
 * Asks the server for the page that completes (upgrades) the account; fails when the account is
 * not on the device or the server names no such page.
 */
internal class GetUpgradeUrlUseCase(
    private val accountsRetriever: AccountsRetriever,
    private val completeStatusRequest: CompleteStatusRequest,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val contextUtils: ContextUtils,
) {

    suspend fun execute(uid: Uid): Result<CommonUrl> {
        val account = accountsRetriever.retrieve().findByUid(uid)
            ?: return Result.failure(PassportAccountNotFoundException(uid))
        // A location id of 0 is sent when the account has none. mapCatching also turns the
        // checkNotNull's IllegalStateException into a failed Result.
        return completeStatusRequest.execute(
            CompleteStatusRequest.Params(
                account.masterToken,
                environmentDataMapper.map(uid.environment),
                account.locationId ?: 0L,
                contextUtils.getUiLanguage(),
                CommonTime.zero,
            )
        ).mapCatching { result ->
            CommonUrl(checkNotNull(result.completionUrl) { "No completion url for $uid" })
        }
    }
}
