/*
 * Returns the uids stored for the current application's app id, read through the DAO; database
 * exceptions come back as a failed Result rather than being thrown.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.database.ExtraUidsForPushSubscriptionDao
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.methods.Method

internal class GetUidsForPushSubscriptionPerformer(
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val extraUidsForPushSubscriptionDao: ExtraUidsForPushSubscriptionDao
) : MethodPerformer<List<Uid>, Method.GetUidsForPushSubscription> {

    override fun perform(method: Method.GetUidsForPushSubscription): Result<List<Uid>> {
        return runCatching {
            // An app with no stored rows yields an empty list, not a failure.
            extraUidsForPushSubscriptionDao.getByAppId(applicationDetailsProvider.appId)
        }
    }
}
