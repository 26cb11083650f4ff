package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.report.reporters.DropPlace
import com.yandex.passport.internal.report.reporters.RevokePlace
import com.yandex.passport.internal.stash.StashCell
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.usecase.RevokeMasterTokenUseCase
import com.yandex.passport.internal.usecase.RevokeMasterTokenWrapper

/**
 * Changes the accounts the system account manager keeps for the SDK: their master tokens, user
 * info and stash, and their removal. Each change is announced to the applications of the SSO group.
 */
class AccountsUpdater internal constructor(
    private val androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val ssoAnnouncer: SsoAnnouncer,
    private val databaseHelper: DatabaseHelper,
    private val revokeMasterTokenWrapper: RevokeMasterTokenWrapper,
) {

    interface AccountRemovingCallback {
        fun onSuccess()

        fun onFailure(ex: Exception)
    }

    /**
     * Writes the whole account: its master token, user info and stash.
     */
    @JvmOverloads
    fun updateAccount(modernAccount: ModernAccount, event: AnalyticsTrackerEvent.Event? = null, announce: Boolean = true) {
        androidAccountManagerHelper.saveAccountRow(modernAccount.toAccountRow())
        log("updateAccount: ${modernAccount.uid} ${event?.event ?: ""}")
        if (announce) ssoAnnouncer.announce(SsoAnnouncer.Source.ACCOUNTS_CHANGED)
    }

    fun updateAccount(modernAccount: ModernAccount, vararg cells: Pair<StashCell, String?>) {
        updateAccount(modernAccount.copy(stash = modernAccount.stash.update(*cells)))
    }

    /**
     * Writes the user info of the account the device keeps, leaving its master token and stash.
     */
    fun updateUserInfo(modernAccount: ModernAccount, event: AnalyticsTrackerEvent.Event? = null) {
        val stored = storedRow(modernAccount) ?: return
        val fresh = modernAccount.toAccountRow()
        androidAccountManagerHelper.saveAccountRow(stored.copy(userInfoBody = fresh.userInfoBody, userInfoMeta = fresh.userInfoMeta))
        log("updateUserInfo: ${modernAccount.uid} ${event?.event ?: ""}")
        ssoAnnouncer.announce(SsoAnnouncer.Source.ACCOUNTS_CHANGED)
    }

    /**
     * Writes only when the account was last reported and under which ETag.
     */
    fun updateUserInfoMeta(modernAccount: ModernAccount, userInfoMeta: String) {
        val stored = storedRow(modernAccount) ?: return
        androidAccountManagerHelper.saveAccountRow(stored.copy(userInfoMeta = userInfoMeta))
    }

    fun updateStash(account: MasterAccount, vararg cells: Pair<StashCell, String?>) {
        val stored = storedRow(account) ?: return
        androidAccountManagerHelper.saveAccountRow(stored.copy(stashBody = account.stash.update(*cells).serialize()))
        ssoAnnouncer.announce(SsoAnnouncer.Source.ACCOUNTS_CHANGED)
    }

    /**
     * The backend no longer takes the account's master token: the account stays, without it, so
     * the user is asked to sign in again.
     */
    fun invalidateMasterToken(account: MasterAccount) {
        val stored = storedRow(account) ?: return
        androidAccountManagerHelper.saveAccountRow(stored.copy(token = MasterToken.create(null).valueOrDash))
        databaseHelper.deleteClientTokenByUid(account.uid)
        log("invalidateMasterToken: ${account.uid}")
        ssoAnnouncer.announce(SsoAnnouncer.Source.ACCOUNTS_CHANGED)
    }

    fun invalidateAccount(account: MasterAccount) = invalidateMasterToken(account)

    fun dropAccount(account: MasterAccount, dropPlace: DropPlace) {
        log("dropAccount: ${account.uid} $dropPlace")
        invalidateMasterToken(account)
    }

    /**
     * A failure of the account's master token drops it; any other result leaves the account.
     */
    fun dropMasterTokenIfInvalid(account: MasterAccount, result: Result<*>, dropPlace: DropPlace) {
        if (result.exceptionOrNull() is InvalidTokenException) dropAccount(account, dropPlace)
    }

    /**
     * Drops the client tokens issued to the account, so the next one is asked of the backend.
     */
    fun dropToken(account: MasterAccount, dropPlace: DropPlace) {
        databaseHelper.deleteClientTokenByUid(account.uid)
        log("dropToken: ${account.uid} $dropPlace")
    }

    /**
     * For the debug methods: a master token the backend will refuse.
     */
    fun corruptMasterToken(account: MasterAccount) {
        val stored = storedRow(account) ?: return
        androidAccountManagerHelper.saveAccountRow(stored.copy(token = CORRUPTED_MASTER_TOKEN))
    }

    @JvmOverloads
    fun removeAccount(
        account: MasterAccount,
        callback: AccountRemovingCallback? = null,
        ssoAnnouncingRequired: Boolean = true,
        revokePlace: RevokePlace = RevokePlace.UNKNOWN,
    ) {
        try {
            removeAccount(account, ssoAnnouncingRequired, false, revokePlace, false)
            callback?.onSuccess()
        } catch (e: Exception) {
            callback?.onFailure(e)
        }
    }

    /**
     * Takes the account and its client tokens off the device; with [shouldRevokeToken] its master
     * token is first revoked on the backend, whatever the backend answers.
     */
    fun removeAccount(
        account: MasterAccount,
        ssoAnnouncingRequired: Boolean,
        shouldRevokeToken: Boolean,
        revokePlace: RevokePlace,
        isRemoveAccountExplicitly: Boolean,
    ) {
        log("removeAccount: ${account.uid} $revokePlace revoke=$shouldRevokeToken explicitly=$isRemoveAccountExplicitly")
        if (shouldRevokeToken) {
            revokeMasterTokenWrapper.revokeBlocking(
                RevokeMasterTokenUseCase.Params(
                    account as? ModernAccount,
                    account.masterToken,
                    RevokeMasterTokenUseCase.RevokeMode.ByAccount(account.account),
                    account.uid,
                    revokePlace,
                )
            )
        }
        val systemAccount = androidAccountManagerHelper.getSystemAccounts().firstOrNull { it.name == account.name }
        if (systemAccount != null && !androidAccountManagerHelper.removeAccount(systemAccount)) {
            throw FailedToRemoveAccountException(account.name)
        }
        databaseHelper.deleteClientTokenByUid(account.uid)
        if (ssoAnnouncingRequired) ssoAnnouncer.announce(SsoAnnouncer.Source.ACCOUNTS_CHANGED)
    }

    private fun storedRow(account: MasterAccount) = androidAccountManagerHelper.getSystemAccounts()
        .firstOrNull { it.name == account.name }
        ?.let { androidAccountManagerHelper.getAccountRow(it) }

    private fun log(message: String) {
        if (KLog.isEnabled()) KLog.log(LogLevel.DEBUG, null, message)
    }

    class FailedToRemoveAccountException(name: String) : Exception("Account $name was not removed")

    private companion object {
        const val CORRUPTED_MASTER_TOKEN = "corrupted-master-token"
    }
}
