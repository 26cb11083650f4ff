/*
 * Abstract event requesting a document prefetch; subclasses supply the query plus the forced and
 * immediate flags.
 */
package flex.engine.state.event

import flex.core.query.DocumentQuery
import unicorn.core.Event

public abstract class DocumentPrefetchRequestedEvent : Event {
    public abstract val isForced: Boolean
    public abstract val query: DocumentQuery
    public abstract val isImmediate: Boolean
}
