/*
 * Applies one push-subscription change on the IO dispatcher, then stores a version marker in
 * preferences. Each Params subclass holds its own arguments and performs its call on the
 * PushSubscriptionManager it is given, so run only resolves the manager and delegates. The marker
 * is written only after execute returns normally; if execute throws, it stays unchanged.
 */
package com.yandex.passport.internal.push

import com.yandex.passport.api.PushPlatform
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.storage.PreferenceStorage
import dagger.Lazy
import kotlin.Unit

internal class PassportPushRegistrationUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val preferenceStorage: PreferenceStorage,
    private val pushSubscriptionManager: Lazy<PushSubscriptionManager>,
) : UseCase<PassportPushRegistrationUseCase.Params, Unit>(coroutineDispatchers.io) {

    /**
     * The class is sealed, so these three nested cases are the only requests run can receive.
     */
    sealed class Params {
        abstract suspend fun execute(pushSubscriptionManager: PushSubscriptionManager)

        /**
         * A null forceUpdateUid is passed to refreshSubscription as is.
         */
        class InvalidateSubscriptions(private val forceUpdateUid: Uid?) : Params() {
            override suspend fun execute(pushSubscriptionManager: PushSubscriptionManager) {
                pushSubscriptionManager.refreshSubscription(forceUpdateUid)
            }
        }

        /**
         * A null newToken is forwarded unchanged to updateToken.
         */
        class OnTokenChange(
            private val pushPlatform: PushPlatform,
            private val newToken: String?,
        ) : Params() {
            override suspend fun execute(pushSubscriptionManager: PushSubscriptionManager) {
                pushSubscriptionManager.updateToken(
                    pushPlatform = pushPlatform,
                    newToken = newToken
                )
            }
        }

        class Unsubscribe(private val uid: Uid) : Params() {
            override suspend fun execute(pushSubscriptionManager: PushSubscriptionManager) {
                pushSubscriptionManager.removeSubscription(uid)
            }
        }
    }

    override suspend fun run(params: Params) {
        // The Lazy is resolved here, on the IO dispatcher, rather than when the use case is
        // constructed.
        pushSubscriptionManager.get().run {
            params.execute(this)
        }
        // Remember the library version the subscriptions were last updated with
        if ("7.51.8" != preferenceStorage.lastPushRegistrationVersion) {
            preferenceStorage.lastPushRegistrationVersion = "7.51.8"
        }
    }
}
