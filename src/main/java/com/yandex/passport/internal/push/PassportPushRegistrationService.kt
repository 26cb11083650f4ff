/*
 * Runs queued push subscription intents on the job's worker thread, turning each back into its
 * work and passing it to the registration use case.
 */
package com.yandex.passport.internal.push

import android.content.Intent
import androidx.core.app.JobIntentService
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.passportPushRegistrationUseCase
import kotlinx.coroutines.runBlocking

/**
 * Runs the push subscription work [SubscriptionEnqueuePerformer] queues as intents.
 */
internal class PassportPushRegistrationService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // An intent that carries no readable subscription work is dropped without running
        // anything.
        val data = SubscriptionEnqueueData.fromIntent(this, intent) ?: return
        // runBlocking holds the worker thread until the use case finishes, so the job counts as
        // done only then.
        runBlocking {
            DaggerWrapper.getPassportProcessGlobalComponent().passportPushRegistrationUseCase.execute(data.toParams())
        }
    }
}
