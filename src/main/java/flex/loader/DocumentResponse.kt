package flex.loader

import flex.core.model.Document
import flex.core.model.HasShared
import flex.core.model.SharedData

/**
 * The body of a document response: the document itself.
 */
data class DocumentResponse(val document: Document) : HasShared {
    override val shared: SharedData
        get() = document.shared
}
