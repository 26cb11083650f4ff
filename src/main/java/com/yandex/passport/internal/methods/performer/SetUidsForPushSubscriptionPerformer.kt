/*
 * Saves the account uids the current app wants push subscriptions for, then asks the push
 * subscription manager to resubscribe. The manager is taken from its Provider only after a write.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.util.blockingRunCatching
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.database.ExtraUidsForPushSubscriptionDao
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager
import javax.inject.Provider

internal class SetUidsForPushSubscriptionPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val extraUidsForPushSubscriptionDao: ExtraUidsForPushSubscriptionDao,
    private val pushManager: Provider<GreatAgainPushSubscriptionManager>
) : MethodPerformer<Boolean, Method.SetUidsForPushSubscription> {

    override fun perform(method: Method.SetUidsForPushSubscription): Result<Boolean> = blockingRunCatching {
        // Converting to a set drops duplicate uids before filtering.
        val allUids = method.uids.toSet()
        // An empty request clears this app's stored uids.
        if (allUids.isEmpty()) {
            extraUidsForPushSubscriptionDao.replace(applicationDetailsProvider.appId, allUids)
            pushManager.get().resubscribe()
        } else {
            val accountUids = accountsRetriever.retrieve().masterAccounts
                .map { it.uid }

            // Keeps only requested uids that belong to the retriever's master accounts: requesting
            // 1 and 2 with only account 1 present stores just 1, while requesting only unknown
            // uids changes nothing and skips the resubscribe.
            val extraUids = accountUids.intersect(allUids)
            if (extraUids.isNotEmpty()) {
                extraUidsForPushSubscriptionDao.replace(
                    applicationDetailsProvider.appId,
                    extraUids
                )
                pushManager.get().resubscribe()
            }
        }
        return@blockingRunCatching true
    }
}
