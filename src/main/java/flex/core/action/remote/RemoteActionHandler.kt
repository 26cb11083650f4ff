/*
 * Handles a RemoteAction asynchronously: handle returns at once, and a coroutine in the given
 * scope runs the executor. The outcome is then passed back through the dispatcher in the handling
 * context, so whatever handler that dispatcher picks handles the resulting action. A result that
 * is not an action, a feedback, a failure or null is ignored.
 */
package flex.core.action.remote

import flex.core.action.DocumentContext
import flex.core.action.remote.executor.ActionExecutor
import flex.core.action.remote.response.Feedback
import flex.core.action.remote.response.ResponseFailure
import flex.core.model.Action
import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the action's query on the backend and dispatches what comes back: an action, the action of
 * a [Feedback] (with its shared data merged into the context), or the fallback on failure.
 */
class RemoteActionHandler(
    private val executor: ActionExecutor,
    private val coroutineScope: CoroutineScope,
) : ActionHandler<RemoteAction> {

    override fun handle(action: RemoteAction, context: HandlingContext) {
        coroutineScope.launch {
            val result = try {
                executor.execute(action.query, context.document)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ResponseFailure(e)
            }
            when (result) {
                is Action -> dispatch(result, context, context.context)
                is Feedback -> result.action?.let {
                    // With a shared alias, the action gets the current shared data merged with
                    // that alias; without one, it gets the current shared data unchanged.
                    val shared = result.sharedAlias?.let(context.context.shared::merge) ?: context.context.shared
                    dispatch(it, context, DocumentContext(shared))
                }
                is ResponseFailure, null -> action.fallback?.let { dispatch(it, context, context.context) }
                else -> Unit
            }
        }
    }

    private fun dispatch(action: Action, context: HandlingContext, documentContext: DocumentContext) {
        context.dispatcher.dispatch(action = action, command = documentContext, customProperties = context.customProps)
    }
}
