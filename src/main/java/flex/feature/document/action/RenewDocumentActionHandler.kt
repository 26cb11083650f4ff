/*
 * Handles a renew action by sending an update-document command with the action's document and the
 * current callbacks config. If the current shared data has a velocity info slice with a
 * documentQueryPath param, that value is merged into the new document's shared data.
 */
package flex.feature.document.action

import flex.core.model.Document
import flex.core.model.SharedData
import flex.engine.command.DocumentCommand
import flex.engine.model.DocumentActionsCallbacksConfig
import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext
import flex.feature.velocity.shared.VelocityInfoSharedData

object RenewDocumentActionHandler : ActionHandler<RenewDocumentAction> {
    override fun handle(action: RenewDocumentAction, context: HandlingContext) {
        val channel = context.channel
        val data = context.context.shared.getSlice(VelocityInfoSharedData::class) as? VelocityInfoSharedData
        // Null when the slice is missing or of another type, when params is null, or when the key
        // is absent.
        val documentQueryPath = data?.params?.get("documentQueryPath")

        val document: Document = if(documentQueryPath == null) {
            action.document
        } else {
            // Only the documentQueryPath entry is carried over; other params of the current slice
            // are dropped.
            action.document.copy(
                shared = action.document.shared.merge(
                    SharedData.fromSlices(
                        listOf(
                            VelocityInfoSharedData(
                                params = mapOf("documentQueryPath" to documentQueryPath)
                            )
                        )
                    )
                )
            )
        }


        val config = DocumentActionsCallbacksConfig.get()

        channel.send(DocumentCommand.UpdateDocument(document, config))
    }
}
