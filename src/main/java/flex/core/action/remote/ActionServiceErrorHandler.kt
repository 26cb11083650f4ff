/*
 * Receives remote action failures, with parse failures kept apart from request failures.
 */
package flex.core.action.remote

interface ActionServiceErrorHandler {

    fun handleActionParseError(
        query: ActionQuery,
        requestId: String,
        throwable: Throwable,
    )

    fun handleActionRequestError(
        query: ActionQuery,
        requestId: String,
        throwable: Throwable,
        responseCode: Int?,
    )
}
