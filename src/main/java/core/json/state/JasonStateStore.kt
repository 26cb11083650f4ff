package core.json.state

import jason.statham.model.JasonState
import jason.statham.model.emptyState

/**
 * Holds the document's script state. Subscribers get the current state at once and every state
 * that an update makes after it.
 */
class JasonStateStore(initialState: JasonState = emptyState()) {

    fun interface Subscription {
        fun cancel()
    }

    private val listeners = mutableListOf<(JasonState) -> Unit>()

    @Volatile
    var state: JasonState = initialState
        private set

    fun subscribe(listener: (JasonState) -> Unit): Subscription {
        synchronized(listeners) { listeners.add(listener) }
        listener(state)
        return Subscription {
            synchronized(listeners) { listeners.remove(listener) }
        }
    }

    fun update(transform: (JasonState) -> JasonState) {
        synchronized(this) {
            val next = transform(state)
            if (next == state) return
            state = next
            synchronized(listeners) { listeners.toList() }.forEach { it(next) }
        }
    }
}
