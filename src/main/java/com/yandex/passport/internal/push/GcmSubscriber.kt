/*
 * Registers and removes a device's push token with the backend, one account at a time, and mirrors
 * each success in a local subscription store. subscribe first turns away team-environment
 * accounts, phonish accounts and accounts the time dispatcher does not allow yet, then calls the
 * backend client for the account's environment. A true result records the uid with a hash of the
 * token, and any other outcome postpones the account through the dispatcher. unsubscribe calls the
 * backend and deletes the local record only on success. In both methods an invalid-token error
 * invalidates the account's master token through the accounts updater.
 */
package com.yandex.passport.internal.push

import androidx.annotation.WorkerThread
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.dao.PushSubscriptionsDao
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.data.exceptions.FailedResponseException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.legacy.HashUtil
import java.io.IOException
import org.json.JSONException

internal class GcmSubscriber(
    private val subscriptionsDao: PushSubscriptionsDao,
    private val accountsUpdater: AccountsUpdater,
    private val clientChooser: ClientChooser,
    private val timeDispatcher: PushSubscriptionTimeDispatcher
) {

    /**
     * Reads state from the same time dispatcher that postpone() below writes to, so earlier
     * failures in this class feed this check.
     */
    private val MasterAccount.canSubscribe: Boolean
        get() = timeDispatcher.isSubscriptionAllowed(this)

    private fun MasterAccount.postpone() {
        timeDispatcher.postponeSubscription(this)
    }

    @WorkerThread
    fun subscribe(masterAccount: MasterAccount, currentGcmToken: String) {
        // Team-environment accounts return before any network call or postponement.
        if (masterAccount.uid.environment.isTeam) {
            if (KLog.b()) {
                KLog.d(LogLevel.INFO, null, "Don't subscribe on team account ${masterAccount.accountName}")
            }
            return
        }
        // 10 is the alias type of phonish accounts
        if (masterAccount.primaryAliasType == 10) {
            if (KLog.b()) {
                KLog.d(LogLevel.INFO, null, "Don't subscribe on phonish account ${masterAccount.accountName}")
            }
            return
        }
        // Returns without postponing again, so a refused account keeps whatever delay the
        // dispatcher already holds.
        if (!masterAccount.canSubscribe) {
            if (KLog.b()) {
                KLog.d(LogLevel.INFO, null, "Can't subscribe on account ${masterAccount.accountName} now.")
            }
            return
        }
        val backend = clientChooser.getBackendClient(masterAccount.uid.environment)
        // Stays null when one of the four caught exceptions is thrown, and any other exception
        // type propagates to the caller.
        var result: Boolean? = null
        try {
            result = backend.subscribeToPushes(masterAccount.masterToken, currentGcmToken, "7.31.0")
        } catch (e: IOException) {
            if (KLog.b()) {
                KLog.c(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.accountName}", e)
            }
        } catch (e: JSONException) {
            if (KLog.b()) {
                KLog.c(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.accountName}", e)
            }
        } catch (e: FailedResponseException) {
            if (KLog.b()) {
                KLog.c(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.accountName}", e)
            }
        } catch (e: InvalidTokenException) {
            if (KLog.b()) {
                KLog.c(LogLevel.DEBUG, null, "Invalid master token in account ${masterAccount.accountName}", e)
            }
            // This is the only error that changes the account. The result is still null here, so
            // the account is also postponed below.
            accountsUpdater.invalidateMasterToken(masterAccount)
        }

        // result is a nullable Boolean, so both false and null (a caught failure) take the
        // postpone branch.
        if (result == true) {
            // Stores a hash of the token, not the token itself, keyed by the account's uid.
            subscriptionsDao.insertSubscription(PushSubscription(masterAccount.uid, HashUtil.hash(currentGcmToken)))
        } else {
            masterAccount.postpone()
        }
    }

    @WorkerThread
    fun unsubscribe(masterAccount: MasterAccount) {
        // Unlike subscribe, this method applies no team, phonish or timing checks.
        val backend = clientChooser.getBackendClient(masterAccount.uid.environment)
        var result: Boolean? = null
        try {
            // Sends the uid's numeric value as a string, together with the master token.
            result = backend.unsubscribeFromPushes(masterAccount.masterToken, "${masterAccount.uid.value}")
        } catch (e: IOException) {
            if (KLog.b()) {
                KLog.c(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.accountName}", e)
            }
        } catch (e: JSONException) {
            if (KLog.b()) {
                KLog.c(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.accountName}", e)
            }
        } catch (e: FailedResponseException) {
            if (KLog.b()) {
                KLog.c(LogLevel.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.accountName}", e)
            }
        } catch (e: InvalidTokenException) {
            if (KLog.b()) {
                KLog.c(LogLevel.DEBUG, null, "Invalid master token in account ${masterAccount.accountName}", e)
            }
            accountsUpdater.invalidateMasterToken(masterAccount)
        }

        // On false or a caught failure, the local record is kept and nothing is postponed.
        if (result == true) {
            subscriptionsDao.deleteSubscription(masterAccount.uid)
        }
    }
}
