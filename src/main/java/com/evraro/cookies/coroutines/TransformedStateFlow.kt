/*
 * A StateFlow view where value is read from the supplied function and collectors receive the
 * supplied flow.
 */
package com.evraro.cookies.coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class TransformedStateFlow<T>(
    private val getValue: () -> T,
    private val flow: Flow<T>
) : StateFlow<T> {

    override val value: T get() = getValue()

    override val replayCache: List<T> get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        flow.collect(collector)
        // Ends collection by throwing once the source flow completes, since collect cannot return
        // normally.
        throw CancellationException()
    }
}
