/*
 * Throttles experiment fetches to one per day per process, held in memory. Stored experiments
 * count: an empty holder always triggers a fetch. The fetch then goes either to a JobIntentService
 * or to an app-scope coroutine, depending on the wake lock permission.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.permission.Permission
import com.yandex.passport.common.permission.PermissionManager
import kotlinx.coroutines.launch

/**
 * Starts a fetch of the experiments at most once an [UPDATE_INTERVAL], and at once while none are
 * stored.
 */
internal class ExperimentsUpdater(
    private val holder: ExperimentsHolder,
    private val clock: Clock,
    private val permissionManager: PermissionManager,
    private val performer: UpdateEnqueuePerformer,
) {
    /**
     * Memory only, so it is null after each process start, and the first update in a process
     * always enqueues.
     */
    private var lastUpdateTime: Long? = null

    fun update(environment: Environment) {
        val now = clock.currentTimeMillis()
        val last = lastUpdateTime
        // Suppose the last update was at 10:00 and it is now 15:00: 5 h is under 24 h, so with
        // stored keys this returns; with empty storage it fetches anyway.
        if (last != null && now - last < UPDATE_INTERVAL && holder.getAllKeys().isNotEmpty()) {
            return
        }
        // Set before enqueueing, so it counts even if the fetch later fails.
        lastUpdateTime = now
        // The job service holds a wake lock before Android O; without the permission the fetch
        // runs on the app's coroutine scope instead.
        if (permissionManager.isGranted(Permission.WAKE_LOCK)) {
            performer.enqueueWithJobIntentService(environment)
        } else {
            performer.enqueueWithCoroutine(environment)
        }
    }

    class UpdateEnqueuePerformer(
        private val context: Context,
        private val coroutineScopes: CoroutineScopes,
        private val coroutineDispatchers: CoroutineDispatchers,
    ) {
        fun enqueueWithJobIntentService(environment: Environment) {
            // The environment travels as an intent extra for the service to read back.
            val intent = Intent().putExtra("environment", environment)
            JobIntentService.enqueueWork(context, FetchExperimentsService::class.java, JOB_ID, intent)
        }

        fun enqueueWithCoroutine(environment: Environment) {
            // Runs on the IO dispatcher in the app-wide scope, not tied to any screen.
            coroutineScopes.appScope.launch(coroutineDispatchers.io) {
                FetchExperimentsService.fetchExperiments(environment)
            }
        }
    }

    private companion object {
        const val UPDATE_INTERVAL = 24 * 60 * 60 * 1000L
        const val JOB_ID = 542962
    }
}
