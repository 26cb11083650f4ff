/*
 * Maps the type tag "RemoteAction" to the RemoteAction serializer and returns null for every other
 * tag. The match is exact and case-sensitive.
 */
package flex.core.action.remote

import flex.actions.factory.decoder.ActionDecoderModule
import flex.core.model.Action
import kotlinx.serialization.KSerializer

object RemoteActionDecoderModule : ActionDecoderModule {

    override fun decoder(type: String): KSerializer<out Action>? = if (type == "RemoteAction") {
        RemoteAction.serializer()
    } else {
        null
    }
}
