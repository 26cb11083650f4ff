/*
 * Provides a coroutine scope on the main dispatcher, backed by a lazily created SupervisorJob so
 * one failing child does not cancel its siblings. A SessionClose metric is reported whenever the
 * current job completes. close cancels the job, and resetJob swaps in a fresh one.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.Disposable
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class SlothCoroutineScope(private val coroutineDispatchers: CoroutineDispatchers, private val reporter: SlothReporter) :
    CoroutineScope, Disposable {

    override val coroutineContext: CoroutineContext
        get() = coroutineDispatchers.main + getOrCreateJob()

    private var job: Job? = null
        set(value) {
            field = value
            value?.invokeOnCompletion {
                reportSessionClose()
            }
        }

    private fun reportSessionClose() {
        reporter.report(SlothMetricaEvent.SessionClose)
    }

    private fun getOrCreateJob(): Job {
        return job
            ?: run {
                val supervisorJob = SupervisorJob()
                this.job = supervisorJob
                return supervisorJob
            }
    }

    override fun close() {
        // If no job exists yet, one is created just to be cancelled, which still reports
        // SessionClose.
        getOrCreateJob().cancel()
    }

    fun resetJob(initialCoroutineContext: CoroutineContext) {
        job?.cancel()
        // The new job is a child of the given context's Job, so cancelling that parent also
        // cancels this scope; a context without a Job gives a root job.
        job = SupervisorJob(initialCoroutineContext[Job])
    }
}
