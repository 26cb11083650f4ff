package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

/**
 * Channel flow that collects an upstream [flow], skipping the channel when none is needed.
 */
public abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) :
    ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Only OPTIONAL_CHANNEL capacity may skip the channel; any explicit capacity always goes
     * through super.collect.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        // Fast-path: When channel creation is not needed we can simply collect the original flow
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context) // compute resulting collect context only once
            // #1: If the resulting context happens to be the same as it was
            if (newContext == collectContext) {
                // Nothing in the context changes, so upstream is collected straight into the
                // collector with no channel and no context switch.
                return p(collector)
            }
            // #2: Same dispatcher: collect in the new context without a channel
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Only non-dispatcher elements differ, so an undispatched context switch keeps
                // emissions in order without buffering.
                return o(collector, newContext)
            }
        }
        // #3: slowest path when we have to create a channel
        super.collect(collector)
    }

    // Collects upstream in newContext while emitting to the collector in the original context
    private suspend fun o(
        collector: FlowCollector<T>,
        newContext: CoroutineContext,
    ) {
        // Each emit goes back to the collector's own context, so downstream never runs in
        // upstream's context.
        val originalContextCollector = collector.withUndispatchedContextCollector(coroutineContext)
        return withContextUndispatched(newContext, originalContextCollector, block = { p(it) })
    }

    // Slow path: collect upstream into the producer's channel
    protected override suspend fun collectTo(scope: ProducerScope<T>) {
        // SendingCollector sends each value into the producer's channel, so the same p serves the
        // buffered path.
        p(SendingCollector(scope))
    }

    // Collects the upstream flow into the given collector
    protected abstract suspend fun p(flowCollector: FlowCollector<T>)

    override fun toString(): String = "$flow -> ${super.toString()}"
}
