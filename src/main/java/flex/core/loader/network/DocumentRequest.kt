/*
 * Groups two request shapes: one with a document query and load flags, one with portion params,
 * opaque context and patch params.
 */
package flex.core.loader.network

import flex.core.model.OpaqueData
import flex.core.model.PatchParams
import flex.core.query.DocumentQuery
import flex.loader.PortionParams

/**
 * The nested classes implement Request directly, not DocumentRequest.
 */
sealed class DocumentRequest : Request {
    class HeadParams(
        private val query: DocumentQuery,
        private val force: Boolean,
        private val isPreload: Boolean,
        private val isPrefetch: Boolean,
        private val saveForNextUse: Boolean,
    ): Request

    class PartParams(
        private val query: DocumentQuery,
        private val params: PortionParams,
        private val context: OpaqueData?,
        private val patchParams: PatchParams?,
    ): Request
}
