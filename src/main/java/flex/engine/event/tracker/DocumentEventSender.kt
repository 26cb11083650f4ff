package flex.engine.event.tracker

/**
 * Sends events from document.
 */
public interface DocumentEventSender {

    /**
     * Sends an event.
     */
    public fun send(event: Event)
}
