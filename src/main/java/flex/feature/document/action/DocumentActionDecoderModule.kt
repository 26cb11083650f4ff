/*
 * Maps the type name of a serialized action to the serializer of the matching document action, so
 * that action can be decoded.
 */
package flex.feature.document.action

import flex.actions.factory.decoder.ActionDecoderModule
import flex.core.model.Action
import kotlinx.serialization.KSerializer

object DocumentActionDecoderModule : ActionDecoderModule {
    /**
     * Names must match exactly; any other name yields null.
     */
    override fun decoder(type: String): KSerializer<out Action>? = when(type) {
        "RenewDocumentAction" -> RenewDocumentAction.serializer()
        "UpdateDocumentAction" -> UpdateDocumentAction.serializer()
        "ReloadAction" -> ReloadAction.serializer()
        "HideKeyboardAction" -> HideKeyboardAction.serializer()
        "RedirectAction" -> RedirectAction.serializer()
        else -> null
    }
}
