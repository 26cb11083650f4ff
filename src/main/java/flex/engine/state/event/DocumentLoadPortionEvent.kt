/*
 * Abstract event for loading one document portion; each subclass must supply the query, portion
 * parameters, opaque data and a single patch parameter set.
 */
package flex.engine.state.event

import flex.core.model.OpaqueData
import flex.core.model.PatchParams
import flex.core.query.DocumentQuery
import flex.loader.PortionParams
import unicorn.core.Event

public abstract class DocumentLoadPortionEvent : Event {
    public abstract val query: DocumentQuery
    public abstract val portionParams: PortionParams
    public abstract val opaqueData: OpaqueData
    public abstract val patchParams: PatchParams
}
