/*
 * Checks that defaultExecutorService().awaiting runs a task while the default executor is held
 * busy by a blocked task.
 */
package com.yandex.xplat.common

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test

class TaggedExecutorServiceTest {

    @Test
    fun awaitingVariantOfTheDefaultExecutorRunsWhileTheDefaultQueueIsBusy() {
        val release = CountDownLatch(1)
        val ran = CountDownLatch(1)
        // This task blocks the default queue for up to five seconds, or until release is counted
        // down.
        defaultExecutorService().execute { release.await(5, TimeUnit.SECONDS) }

        defaultExecutorService().awaiting.execute { ran.countDown() }

        // The awaiting task must run within two seconds, before the blocker could time out; the
        // countdown after that frees the default queue.
        assertTrue(ran.await(2, TimeUnit.SECONDS))
        release.countDown()
    }
}
