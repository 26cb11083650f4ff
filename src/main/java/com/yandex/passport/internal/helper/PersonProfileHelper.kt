/*
 * Serves account-level requests for a uid: it reads and updates the person profile through the
 * backend client, builds web URLs through GetAuthorizationUrlUseCase, and limits how often a sync
 * may be requested. Each account-bound method first looks the uid up among the accounts from
 * accountsRetriever and throws PassportAccountNotFoundException if it is absent. It then picks the
 * client by that account's environment. The sync limit keeps a per-uid list of attempt timestamps
 * in preferencesStorage, which isLimitExceeded both reads and rewrites.
 */
package com.yandex.passport.internal.helper

import android.net.Uri
import com.yandex.passport.api.PassportAuthorizationUrlProperties
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportSyncLimitExceededException
import com.yandex.passport.common.Clock
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.common.util.runBlockingSafeFlat
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.report.reporters.UserInfoReporter
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase

internal class PersonProfileHelper(
    private val accountsRetriever: AccountsRetriever,
    private val clientChooser: ClientChooser,
    private val accountSynchronizer: AccountSynchronizer,
    private val preferencesStorage: PreferenceStorage,
    private val clock: Clock,
    private val contextUtils: ContextUtils,
    private val userInfoReporter: UserInfoReporter,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase
) {

    fun getPersonProfile(
        uid: Uid,
        needDisplayNameVariants: Boolean,
        needSocialProfiles: Boolean
    ): PersonProfile {
        // The profile request is authorized by the found account's master token, not by the uid.
        val account = accountsRetriever.retrieve().findByUid(uid)
            ?: throw PassportAccountNotFoundException(uid)
        val client = clientChooser.getBackendClient(account.uid.environment)
        return client.getPersonProfile(account.masterToken, needDisplayNameVariants, needSocialProfiles)
    }

    fun getAccountManagementUrl(uid: Uid): Uri {
        // The frontend client is chosen from the uid's own environment, and this method does no
        // account lookup.
        val client = clientChooser.getFrontendClient(uid.environment)
        val locale = contextUtils.getLocale()
        val tld = client.getTld(locale)
        // The use case result is unwrapped with getOrThrow, so a failure reaches the caller as an
        // exception. Language is passed positionally as null, and no failure URL is given.
        val url = runBlockingSafeFlat {
            getAuthorizationUrlUseCase(
                GetAuthorizationUrlUseCase.Params(
                    uid = uid,
                    null,
                    successUrl = CommonUrl(client.getFrontendUrl()),
                    failureUrl = null,
                    reportParams = emptyMap(),
                )
            )
        }.getOrThrow()
        return url.toUri()
    }

    /**
     * A link that opens a web session of [passportProperties]' account and goes on to its return url.
     * Blocks the calling thread; a failure is thrown.
     */
    fun getAuthorizationUrl(passportProperties: PassportAuthorizationUrlProperties): Uri {
        val properties = AuthorizationUrlProperties.from(passportProperties)
        // The return URL is used as both the success and the failure destination.
        val url = runBlockingSafeFlat {
            getAuthorizationUrlUseCase(
                GetAuthorizationUrlUseCase.Params(
                    uid = properties.uid.passportUidToUid(),
                    language = null,
                    successUrl = CommonUrl(properties.returnUrl),
                    failureUrl = properties.returnUrl,
                    reportParams = properties.reportParams,
                )
            )
        }.getOrThrow()
        return url.toUri()
    }

    private fun isLimitExceeded(uid: Uid): Boolean {
        val now = clock.currentTimeMillis()
        // Only timestamps younger than 24 hours are kept; one exactly 24 hours old is dropped
        // because the comparison is strict.
        val recentSyncAttempts: List<Long> =
            preferencesStorage.forUid(uid).syncTimestamps.filter { (now - it) < syncWindow.toMillis() }
        // A rejected attempt is not recorded. Example: nine entries inside the window and one from
        // 25 hours ago filter down to nine. The list is rewritten as those nine plus now, and the
        // call returns false; another call within the window then sees ten and returns true.
        if (recentSyncAttempts.size >= DEFAULT_LIMIT) return true
        preferencesStorage.forUid(uid).syncTimestamps = recentSyncAttempts + now
        return false
    }

    fun registerSyncAttempt(uid: Uid) {
        // The limit is checked, and a passing attempt recorded, before the account lookup, so an
        // attempt for a missing account still counts toward the limit.
        if (isLimitExceeded(uid)) {
            userInfoReporter.reportLimitExceeded(uid)
            throw PassportSyncLimitExceededException()
        }

        val account =
            accountsRetriever.retrieve().findByUid(uid) ?: throw PassportAccountNotFoundException(
                uid
            )
        accountSynchronizer.synchronizeAccount(account.androidAccount, true)
    }

    @Throws(PassportAccountNotFoundException::class)
    fun updatePersonProfile(uid: Uid, personProfile: PersonProfile) {
        val account =
            accountsRetriever.retrieve().findByUid(uid) ?: throw PassportAccountNotFoundException(
                uid
            )

        val client = clientChooser.getBackendClient(account.uid.environment)
        // A separate profile update token is requested first and sent along with the master token.
        val token = client.requestProfileUpdateToken(account.masterToken)

        client.updatePersonProfile(token, account.masterToken, personProfile)

        // The account is synchronized only after the update call returns without throwing.
        accountSynchronizer.synchronizeAccount(account.androidAccount, true)
    }

    companion object {
        /**
         * Ten attempts per uid pass within any sliding 24-hour window; the next one throws.
         */
        private const val DEFAULT_LIMIT = 10
        private val syncWindow: CommonTime = run {
            CommonTime.fromComponents(hours = 24)
        }
    }
}
