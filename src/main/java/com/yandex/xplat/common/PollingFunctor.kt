/*
 * Polls an asynchronous task until a caller-supplied check decides its outcome is final. start
 * records the start time and returns a promise. Each attempt runs taskFn and hands its success or
 * failure to checkResult as a Result. The check either settles the promise with that outcome or
 * has another attempt scheduled on a shared scheduler thread. The attempt count and start time are
 * kept in the instance. The cancellation token is checked before each run, and the retry limit and
 * timeout are checked before each reschedule.
 */
package com.yandex.xplat.common

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs the task, asks checkResult whether its outcome is final, and runs it again after the
 * strategy's interval until it is, the retries or the time run out, or the token is cancelled.
 */
class PollingFunctor<T>(
    private val taskFn: () -> XPromise<T>,
    private val checkResult: (Result<T>) -> Result<PollingStep>,
    private val options: PollingOptions
) {
    /**
     * Counts reschedules. With retries = 3 the fourth reschedule is refused, so the task runs at
     * most four times.
     */
    private var attempt = 0
    private var startedAt = 0L

    fun start(): XPromise<T> {
        startedAt = System.currentTimeMillis()
        return promise { resolve, reject -> runAttempt(resolve, reject) }
    }

    private fun runAttempt(resolve: (T) -> Unit, reject: (YSError) -> Unit) {
        // Checked before every run, the first included, so a token cancelled during a wait stops
        // the next run.
        if (options.cancellationToken?.isCancelled() == true) {
            reject(PollingError("Polling cancelled"))
            return
        }
        // If taskFn throws synchronously, the promise is rejected at once and checkResult is never
        // consulted.
        val task = try {
            taskFn()
        } catch (e: Throwable) {
            reject(e.toError())
            return
        }
        task.then(
            { value -> onResult(Result(value, null), resolve, reject) },
            { error -> onResult(Result(null, error), resolve, reject) }
        )
    }

    private fun onResult(result: Result<T>, resolve: (T) -> Unit, reject: (YSError) -> Unit) {
        val step = try {
            checkResult(result)
        } catch (e: Throwable) {
            reject(e.toError())
            return
        }
        if (step.isError) {
            reject(step.error)
            return
        }
        when (step.value) {
            // done settles with the task's own outcome, so a failed run rejects with its error
            // even though the check accepted it.
            PollingStep.done -> if (result.isError) reject(result.error) else resolve(result.value)
            PollingStep.retry -> scheduleNext(resolve, reject)
        }
    }

    private fun scheduleNext(resolve: (T) -> Unit, reject: (YSError) -> Unit) {
        attempt += 1
        val retries = options.retries
        if (retries != null && attempt > retries) {
            reject(PollingError("Polling failed: retries exceeded ($retries)"))
            return
        }
        // The strategy gets the 1-based attempt number; with no strategy the next run is scheduled
        // at once.
        val interval = options.nextIntervalStrategy?.nextInterval(attempt) ?: 0L
        val timeout = options.timeoutMs
        // Rejects when the next run would start past the deadline. For example, a 10000 ms timeout
        // with 9500 ms elapsed and a 1000 ms interval gives 10500 > 10000.
        if (timeout != null && System.currentTimeMillis() - startedAt + interval > timeout) {
            reject(PollingError("Polling failed: timeout exceeded ($timeout ms)"))
            return
        }
        scheduler.schedule({ runAttempt(resolve, reject) }, interval, TimeUnit.MILLISECONDS)
    }

    companion object {
        /**
         * Shared by every instance. Its one daemon thread runs each delayed runAttempt, including
         * the call to taskFn.
         */
        private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "com.yandex.xplat.polling").apply { isDaemon = true }
        }
    }
}

fun attemptMultiplier(attempt: Int): Long = attempt.toLong()
