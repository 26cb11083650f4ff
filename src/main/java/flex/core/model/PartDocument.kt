/*
 * Abstract pairing of a Document with PatchParams that subclasses must provide.
 */
package flex.core.model

abstract class PartDocument {
    abstract val document: Document
    abstract val params: PatchParams
}
