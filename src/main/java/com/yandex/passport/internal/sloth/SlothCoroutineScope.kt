/*
 * Provides a main-dispatcher coroutine scope that can be torn down through Disposable.close.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.Disposable
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class SlothCoroutineScope(coroutineDispatchers: CoroutineDispatchers) : CoroutineScope, Disposable {

    /**
     * With a SupervisorJob, one failing child does not cancel its siblings.
     */
    private val job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext = coroutineDispatchers.main + job

    override fun close() {
        // Cancels every coroutine launched in this scope; launches made afterwards start already
        // cancelled.
        job.cancel()
    }
}
