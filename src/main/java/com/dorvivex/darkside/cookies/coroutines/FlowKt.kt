package com.dorvivex.darkside.cookies.coroutines

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

private object NoValue

/**
 * Maps each value of this flow together with the latest value of [other]. Unlike combine, a new
 * value of [other] alone emits nothing; a value of this flow that comes before [other] has emitted
 * waits for it. The result completes when this flow completes.
 */
fun <T, S, R> Flow<T>.flowWithLatest(other: Flow<S>, transform: suspend (T, S) -> R): Flow<R> = flow {
    coroutineScope {
        val latest = MutableStateFlow<Any?>(NoValue)
        val otherJob = launch(start = CoroutineStart.UNDISPATCHED) {
            other.collect { latest.value = it }
        }
        collect { value ->
            @Suppress("UNCHECKED_CAST")
            val last = latest.first { it !== NoValue } as S
            emit(transform(value, last))
        }
        otherJob.cancel()
    }
}
