package com.evraro.cookies.coroutines

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Combines each value of this flow with the latest value of [other] using [transform].
 * Values of this flow emitted before [other] has emitted a non-null value are skipped.
 * If all the flows complete without emitting any values, this operator also completes without emitting anything.
 */
fun <T, R> Flow<T>.withLatestFrom(
	other: Flow<R>,
	transform: suspend (T, R) -> Any?
): Flow<Any?> = flow {
	coroutineScope {
		// Holds only the most recent value from other; null means other has not emitted yet.
		val latestB = AtomicReference<R?>()
		val outerScope = this
		val receiverDone = AtomicBoolean(false)
		val otherJob = launch {
			try {
				other.collect { latestB.set(it) }
			} catch (e: CancellationException) {
				// Cancelling the outer scope also stops the collection of the receiver flow below.
				if (!receiverDone.get()) outerScope.cancel(e) // cancel outer scope on cancellation
			}
		}
		collect { a ->
			val b = latestB.get() ?: return@collect
			emit(transform(a, b))
		}
		receiverDone.set(true)
		otherJob.cancel()
	}
}
