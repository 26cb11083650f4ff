package flex.engine.state.event

import flex.engine.model.RenderedDocumentOrigin
import unicorn.core.Event

/**
 * The shown document is replaced by the origin's, with no load.
 */
data class DocumentOriginChangedEvent(val origin: RenderedDocumentOrigin) : Event
