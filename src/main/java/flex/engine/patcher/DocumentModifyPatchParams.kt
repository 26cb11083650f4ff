package flex.engine.patcher

import flex.core.model.PatchParams
import flex.core.query.DocumentQuery

/**
 * Patches a fetched document for the query it was fetched by.
 */
data class DocumentModifyPatchParams(val query: DocumentQuery) : PatchParams
