/*
 * Holds the state and runs each event through the middleware chain, whose innermost step stores
 * the reducer's result. Events dispatched while one is being handled are queued and run
 * afterwards, in order. Subscribers are notified once, after the queue has emptied, and get the
 * current state as soon as they subscribe.
 */
package unicorn.core

import flex.logger.FlexLogger
import flex.logger.internal.LogContextReceiver
import flex.logger.internal.withLogContext
import java.util.LinkedList
import java.util.Queue

class Store<State>(
    private var state: State,
    private val reducer: Reducer<State>,
    middlewares: List<Middleware<State>>
) : Source<State>, LogContextReceiver {
    companion object {
        private fun <S> reduceInto(store: Store<S>, event: Event) = store.apply {
            state = reducer.reduce(state, event)
        }

        private fun <S> applyMiddleware(
            store: Store<S>,
            middleware: Middleware<S>,
            dispatcher: LoggingDispatcher,
            event: Event
        ) = store.apply {
            withLogContext(middleware).apply(this, dispatcher, event)
        }

        private fun <S> removeSubscriber(store: Store<S>, listener: (S) -> Unit) {
            store.subscribers.remove(listener)
        }
    }

    override val logger: FlexLogger = FlexLogger.create()
    private val queue: Queue<Event> = LinkedList()
    private val subscribers: MutableList<(State) -> Unit> = mutableListOf()
    private var dispatching = false
    /**
     * Built right to left: with middlewares [A, B], A runs with B's dispatcher as next, and B runs
     * with the reducer step as next, so events pass A, then B, then the reducer.
     */
    private val dispatcher: LoggingDispatcher = middlewares.foldRight(
        LoggingDispatcher { reduceInto(this, it) }
    ) { middleware, nextDispatcher ->
        LoggingDispatcher { applyMiddleware(this, middleware, nextDispatcher, it) }
    }

    fun getState(): State = state

    override fun subscribe(listener: (State) -> Unit): Subscription {
        subscribers.add(listener)

        // The new listener receives the current state at once, before any dispatch.
        listener(state)

        return Subscription { removeSubscriber(this, listener) }
    }

    fun dispatch(event: Event) {
        when {
            // Reached when the chain itself dispatches to the store; the event waits for the
            // current one to finish.
            dispatching -> enqueue(event)
            else -> {
                dispatchNow(event)

                when (drainQueue()) {
                    true -> {
                        // Something was in the queue.
                        // Break out, and let the drain finish its work.
                    }
                    false -> {
                        // Nothing was in the queue.
                        // Notify subscribers of the new State.
                        notifySubscribers()
                    }
                }
            }
        }
    }

    /**
     * Loop through all the events in the Queue.
     *
     * @return true if there were events in the queue, else false
     */
    private fun drainQueue(): Boolean {
        if (queue.isEmpty()) return false

        do {
            // The nested dispatch drains the rest and notifies, so this loop usually makes one
            // pass.
            dispatch(queue.remove())
        } while (queue.isNotEmpty())

        return true
    }

    private fun dispatchNow(event: Event) {
        require(!dispatching) { "Concurrent dispatching is not allowed" }

        // While set, store dispatches made from inside the chain are queued rather than
        // re-entering it.
        dispatching = true
        dispatcher.dispatch(event)
        dispatching = false
    }

    private fun enqueue(event: Event) {
        queue.add(event)
    }

    /**
     * Iterating over a copy lets listeners subscribe or unsubscribe during notification.
     */
    private fun notifySubscribers() = subscribers.toList().forEach { it.invoke(state) }
}
