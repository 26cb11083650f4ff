/*
 * Abstract event that carries a document's changed scaffold, which each subclass supplies.
 */
package flex.engine.state.event

import flex.core.model.Scaffold
import unicorn.core.Event

public abstract class DocumentScaffoldChangedEvent : Event {
    public abstract val scaffold: Scaffold
}
