/*
 * Reload request whose generated equals and hashCode cover both properties, including the order of
 * the list.
 */
package flex.engine.state.event

import flex.core.model.PatchParams
import unicorn.core.Event

public data class DocumentReloadRequestedEvent(
    val retryAfterError: Boolean,
    val patchParams: List<PatchParams>,
) : Event
