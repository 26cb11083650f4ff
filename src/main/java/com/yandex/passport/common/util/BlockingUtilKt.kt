/*
 * Runs suspending code from blocking callers through runBlocking and reports the outcome as a
 * Result. The catching variants go through runBlockingSafeFlat, which turns a thread interruption
 * into a failure. Errors are mapped twice: once inside the coroutine for what block throws, and
 * again outside for anything that escapes runBlocking.
 */
package com.yandex.passport.common.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking

// Timeouts become failures, any other cancellation is rethrown.
inline fun <T> runBlockingCatching(crossinline block: suspend CoroutineScope.() -> T): Result<T> = try {
    // The inner try handles exceptions thrown by block. The outer try applies the same mapping to
    // whatever escapes runBlockingSafeFlat.
    runBlockingSafeFlat {
        try {
            Result.success(block())
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a subclass of CancellationException, so this clause
            // has to come first. Otherwise timeouts would be rethrown instead of reported.
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
} catch (e: TimeoutCancellationException) {
    Result.failure(e)
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    Result.failure(e)
}

/**
 * Uses the same error mapping as runBlockingCatching, but block already returns a Result, so its
 * success or failure is passed through without extra wrapping.
 */
inline fun <T> runBlockingCatchingFlat(crossinline block: suspend CoroutineScope.() -> Result<T>): Result<T> = try {
    runBlockingSafeFlat {
        try {
            block()
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
} catch (e: TimeoutCancellationException) {
    Result.failure(e)
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    Result.failure(e)
}

inline fun <T> runBlockingSafe(crossinline block: suspend CoroutineScope.() -> T): Result<T> {
    return try {
        Result.success(runBlocking { block() })
    } catch (e: InterruptedException) {
        // Sets the interrupt flag again so that code further up the stack still sees the
        // interruption after it is turned into a failure.
        Thread.currentThread().interrupt()
        Result.failure(e)
    }
}

fun <T> runBlockingSafeFlat(block: suspend CoroutineScope.() -> Result<T>): Result<T> {
    return try {
        runBlocking { block() }
    } catch (e: InterruptedException) {
        Thread.currentThread().interrupt()
        Result.failure(e)
    }
}
