/*
 * Defines a sealed set of document commands: load a query with an optional preview, reload
 * (optionally as a retry after an error), dispatch an action, and update the document along with
 * its previous action-callbacks config.
 */
package flex.engine.command

import flex.command.Command
import flex.core.model.Action
import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.engine.model.DocumentActionsCallbacksConfig

sealed class DocumentCommand : Command() {

    data class LoadDocument(val query: DocumentQuery, val preview: Document?) : DocumentCommand()
    data class ReloadDocument(val retryAfterError: Boolean = false) : DocumentCommand()
    data class DispatchAction(val action: Action) : DocumentCommand()
    data class UpdateDocument(
        val document: Document,
        val previousDocumentActionsCallbacksConfig: DocumentActionsCallbacksConfig
    ) : DocumentCommand()
}
