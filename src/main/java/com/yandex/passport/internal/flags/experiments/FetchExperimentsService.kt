/*
 * Runs experiment fetching as background job work. onHandleWork reads the environment from the
 * intent and falls back to production, then hands it to the component's experimentsFetcher; the
 * companion function lets a coroutine caller start the same fetch directly.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.PassportJobIntentService
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.util.runBlockingSafe
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.experimentsFetcher

/**
 * Фоновый сервис загрузки экспериментов.
 */
@StabilityInferred(parameters = 1)
class FetchExperimentsService : PassportJobIntentService() {
    private fun getEnvironment(intent: Intent): Environment =
        try {
            // A missing extra yields null and falls back to production; a failed read or cast is
            // first reported to the analytics tracker.
            intent.getSerializableExtra("environment") as Environment?
        } catch (e: Throwable) {
            DaggerWrapper.getComponent()
                .analyticsTrackerWrapper
                .trackError(e)
            null
        } ?: Environment.PRODUCTION

    override fun onHandleWork(intent: Intent) {
        runBlockingSafe {
            fetchExperiments(getEnvironment(intent))
        }
    }

    companion object {
        suspend fun fetchExperiments(environment: Environment) {
            DaggerWrapper.getComponent().experimentsFetcher.fetch(environment)
        }
    }
}
