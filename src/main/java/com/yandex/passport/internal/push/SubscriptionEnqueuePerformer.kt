/*
 * Sends a push-subscription registration request down one of two paths that the caller picks with
 * an EnqueueType. The COROUTINE path launches the registration use case directly on the app-wide
 * scope with the IO dispatcher. The JOB_INTENT_SERVICE path turns the same data into an Intent and
 * hands it to the registration service as JobIntentService work.
 */
package com.yandex.passport.internal.push

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.JobIntentService
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineScopes
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
internal class SubscriptionEnqueuePerformer(
    private val context: Context,
    private val coroutineScopes: CoroutineScopes,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val passportPushRegistrationUseCase: PassportPushRegistrationUseCase,
) {

    private fun enqueueWithCoroutine(data: SubscriptionEnqueueData) {
        // The app-wide scope is used so the work can outlive the caller's own scope, and the IO
        // dispatcher keeps it off the calling thread.
        coroutineScopes.appScope.launch(coroutineDispatchers.io) {
            passportPushRegistrationUseCase.run(data.toParams())
        }
    }

    private fun enqueueWithJobIntentService(data: Intent) {
        // 542961 is the job id used for push registration work
        JobIntentService.enqueueWork(
            context,
            PassportPushRegistrationService::class.java,
            542961,
            data
        )
    }

    /**
     * Each call starts its own registration, whichever path is chosen.
     */
    fun enqueue(type: EnqueueType, data: SubscriptionEnqueueData) {
        when (type) {
            EnqueueType.JOB_INTENT_SERVICE -> enqueueWithJobIntentService(data.toIntent())
            EnqueueType.COROUTINE -> enqueueWithCoroutine(data)
        }
    }
}
