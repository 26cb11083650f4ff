/*
 * Schedules a nested action to be dispatched after a delay, keyed by id. A new action with the
 * same id cancels the earlier pending job before anything else happens. Jobs run in the view model
 * scope and stay in pendingJobs until they finish or are cancelled.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.delayed.cancellable

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CancellableDelayedActionHandler(
    private val fragmentActivityProvider: FragmentActivityProvider,
    private val viewModelScopeProvider: ViewModelScopeProvider,
) : BduiActionHandler {

    /**
     * Holds at most one pending job per id; an entry leaves the map when its job completes or is
     * cancelled.
     */
    private val pendingJobs = mutableMapOf<String, Job>()

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is CancellableDelayedAction) return
        // Cancelling first means both a replacement and a plain cancel drop the earlier job. For
        // example, id "a" sent twice with 1000 ms leaves only the second timer running.
        pendingJobs.remove(action.id)?.cancel()
        if (action.cancel) return
        // Without a nested action there is nothing to schedule, but any earlier job with this id
        // has already been cancelled above.
        val nested = action.action ?: return
        val scope = viewModelScopeProvider.get() ?: return

        val job = scope.launch {
            // A zero or negative delayMs makes delay return at once.
            delay(action.delayMs)
            // A screen that is closing gets no more actions.
            val activity = fragmentActivityProvider.get()
            if (activity == null || activity.isFinishing) return@launch
            context.actionDispatcher.dispatch(nested)
        }
        pendingJobs[action.id] = job
        // The job is removed only while the map still holds this same job. A cancelled older job
        // completes after its replacement is stored, and the two-argument remove keeps it from
        // dropping the new entry.
        job.invokeOnCompletion { pendingJobs.remove(action.id, job) }
    }
}
