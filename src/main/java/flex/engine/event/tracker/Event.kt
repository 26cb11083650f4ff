package flex.engine.event.tracker

/**
 * An event is used to track something.
 *
 * @see [DocumentEvent]
 */
public abstract class Event
