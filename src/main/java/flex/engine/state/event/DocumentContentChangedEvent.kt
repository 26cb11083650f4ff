/*
 * Abstract event that carries a document's new content, which each subclass supplies.
 */
package flex.engine.state.event

import flex.core.model.Content
import unicorn.core.Event

public abstract class DocumentContentChangedEvent : Event {
    public abstract val content: Content
}
