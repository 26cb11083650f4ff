/*
 * Bundles the document, its context, dispatcher, command channel and mutable custom props passed
 * into each ActionHandler.handle call.
 */
package flex.feature.action.handler

import flex.command.CommandChannel
import flex.core.action.ActionDispatcher
import flex.core.action.DocumentContext
import flex.core.model.Document

class HandlingContext(
    val document: Document,
    val context: DocumentContext,
    val dispatcher: ActionDispatcher,
    val channel: CommandChannel,
    val customProps: MutableMap<*, *>,
)
