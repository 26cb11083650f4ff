/*
 * Carries an action query's path, params and optional body as a network request.
 */
package flex.core.action.remote.request

import flex.core.action.remote.ActionQuery
import flex.core.loader.network.Request

internal class ActionRequest(
    private val path: String,
    private val params: Map<String, String>,
    private val body: Map<String, Any?>?,
): Request {
    /**
     * Copies all three fields straight from the query, unchanged.
     */
    constructor(
        query: ActionQuery,
    ): this(
        path = query.path,
        params = query.params,
        body = query.body,
    )
}
