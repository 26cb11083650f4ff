package unicorn.core

// Позволяет отменить подписку на Source
fun interface Subscription {
    /**
     * Removes the listener so it gets no further values.
     */
    fun unsubscribe()
}
