package flex.utils.kotlin

import java.io.Closeable

/**
 * Represents a subscription to some resource that can be closed or disposed of.
 *
 * This interface provides a default method [close] which delegates to [dispose], and
 * a [dispose] method that must be implemented by any class that implements this interface.
 */
fun interface Subscription: Closeable {
    /**
     * Closes the subscription by calling [dispose].
     */
    override fun close() = dispose()

    /**
     * Disposes of the subscription.
     */
    fun dispose()

    companion object {
        // Disposing this instance does nothing; being private, it is reachable only inside
        // Subscription.
        private val NOOP: Subscription = Subscription { }
    }
}
