/*
 * Reset request with no data; as an object it has exactly one instance.
 */
package flex.engine.state.event

import unicorn.core.Event

public object DocumentResetRequestedEvent : Event
