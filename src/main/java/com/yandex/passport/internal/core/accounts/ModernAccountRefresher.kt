/*
 * Refreshes a stored account's user info from the server when the info is stale or a refresh is
 * forced, and blocks the caller until the request finishes. refreshIfNecessaryAsync checks how old
 * the cached info is, then runs GetAllUserInfoUseCase with the stored ETag and branches on the
 * result. A successful response goes through updateAccountWithFreshData, which adds the upgrade
 * status and any new master token before AccountsUpdater persists the account. A not-modified
 * reply only renews the stored retrieval time through touchAccount, and any other failure leaves
 * the account unchanged.
 */
package com.yandex.passport.internal.core.accounts

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.common.Clock
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.data.exceptions.NotModifiedException
import com.yandex.passport.data.mapper.UserInfoMapper
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.stash.StashCell
import com.yandex.passport.internal.usecase.GetAllUserInfoUseCase
import kotlinx.coroutines.runBlocking

@StabilityInferred(parameters = 0)
internal class ModernAccountRefresher(
    private val userInfoMaxAge: CommonTime,
    private val accountsUpdater: AccountsUpdater,
    private val clock: Clock,
    private val getAllUserInfoUseCase: GetAllUserInfoUseCase,
    private val databaseHelper: DatabaseHelper,
    private val memberAccountRepository: MemberAccountRepository,
    private val uiLanguage: UiLanguageProvider,
    private val userInfoMapper: UserInfoMapper,
) {

    /**
     * Returns null when no refresh was attempted, the updated account on success or not-modified,
     * and the unchanged account on other errors. For example, with a one-hour max age, info
     * retrieved twenty minutes ago yields null, while info two hours old is fetched again.
     */
    fun refreshIfNecessaryAsync(
        modernAccount: ModernAccount,
        isForced: Boolean,
        event: AnalyticsTrackerEvent.Event
    ): ModernAccount? {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "starting getAllUserInfo")
        }

        val currentTime = clock.commonTime
        val (_, userInfoETag, userInfoTime) = modernAccount.userInfo
        val language = uiLanguage.getUiLanguage().asString()

        // The age check runs only when the retrieval time is not in the future, because a clock
        // behind userInfoTime would give a negative age; such an account is refreshed instead of
        // being treated as fresh.
        if (!isForced && currentTime >= userInfoTime) {
            val userInfoAge = currentTime - userInfoTime
            if (userInfoAge < userInfoMaxAge) {
                if (KLog.isEnabled()) {
                    KLog.log(
                        LogLevel.DEBUG,
                        null,
                        "refreshModernAccountIfNecessary: account $modernAccount " +
                                "userInfoAge: $userInfoAge to small"
                    )
                }
                return null
            }
        }

        // Blocks the calling thread until the user info request completes.
        return runBlocking {
            val account = modernAccount
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "refreshModernAccount : refreshing $account")
            }
            // The stored ETag lets the server answer with NotModifiedException when nothing
            // changed, and a missing location id is sent as 0.
            val userInfoResult = getAllUserInfoUseCase.run(
                GetAllUserInfoUseCase.Params(
                    modernAccount.masterToken,
                    modernAccount.uid.environment,
                    modernAccount.locationId ?: 0L,
                    language,
                    modernAccount.userInfo.eTag,
                )
            )
            val errorResult = userInfoResult.exceptionOrNull()
            if (errorResult == null) {
                var updatedAccount = account
                val allUserInfo = userInfoResult.getOrThrow()
                val freshInfo = allUserInfo.userInfo
                val freshUpgradeStatus = allUserInfo.passportAccountUpgradeStatus
                val freshMasterToken = allUserInfo.newMasterToken

                // The fresh user info goes in first, so the account persisted in the next step
                // carries it along with the new upgrade status and token.
                updatedAccount = updatedAccount.copy(userInfo = freshInfo)
                updatedAccount = updateAccountWithFreshData(updatedAccount, freshUpgradeStatus, freshMasterToken, event)
                databaseHelper.saveChildren(updatedAccount.name, allUserInfo.members)
                updatedAccount
            } else {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "getAllUserInfo onFailure:$errorResult")
                }
                // On not-modified, the cached info stays but its retrieval time becomes now, so
                // the next non-forced call within the max age returns null.
                if (errorResult is NotModifiedException) {
                    touchAccount(account, currentTime, userInfoETag)
                } else {
                    account
                }
            }
        }
    }

    /**
     * The account is prepared in memory first, so what AccountsUpdater stores matches what the
     * caller gets back. A new master token triggers a full account update, and otherwise only the
     * user info is written. The stash is written only when the server sent an upgrade status.
     */
    private fun updateAccountWithFreshData(
        modernAccount: ModernAccount,
        freshUpgradeStatus: PassportAccountUpgradeStatus?,
        freshMasterToken: MasterToken?,
        event: AnalyticsTrackerEvent.Event
    ): ModernAccount {
        val preparedAccount: ModernAccount =
            withMasterToken(withUpgradeStatus(modernAccount, freshUpgradeStatus), freshMasterToken)
        if (freshMasterToken != null) {
            accountsUpdater.updateAccount(
                preparedAccount, event, true
            )
        } else {
            accountsUpdater.updateUserInfo(preparedAccount, event)
        }
        if (freshUpgradeStatus != null) {
            accountsUpdater.updateStash(
                preparedAccount,
                *arrayOf(
                    StashCell.UPGRADE_STATUS to freshUpgradeStatus.ordinal.toString(),
                ),
            )
        }
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: refreshed $preparedAccount")
        }
        return preparedAccount
    }

    /**
     * Keeps the existing ETag and records the current time in both the stored meta and the
     * returned copy, so storage and memory agree.
     */
    private fun touchAccount(modernAccount: ModernAccount, now: CommonTime, etag: String?): ModernAccount {
        val reportedMeta = userInfoMapper.formatMeta(now, etag)
        accountsUpdater.updateUserInfoMeta(modernAccount, reportedMeta)
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: touched $modernAccount")
        }
        return modernAccount.copy(
            userInfo = modernAccount.userInfo.copy(eTag = etag, retrievalTime = now),
        )
    }

    private fun withMasterToken(modernAccount: ModernAccount, masterToken: MasterToken?): ModernAccount {
        return masterToken?.let {
            modernAccount.copy(masterToken = it)
        } ?: modernAccount
    }

    private fun withUpgradeStatus(
        modernAccount: ModernAccount,
        upgradeStatusAsync: PassportAccountUpgradeStatus?,
    ): ModernAccount {
        // Stores the status ordinal as text in the UPGRADE_STATUS stash cell, the same encoding
        // that updateStash receives.
        return modernAccount.copy(
            stash = modernAccount.stash.update(
                StashCell.UPGRADE_STATUS,
                upgradeStatusAsync?.ordinal.toString(),
            )
        )
    }
}
