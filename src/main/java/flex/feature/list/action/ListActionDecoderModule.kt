/*
 * Maps a type name to the ListAction serializer when it equals ListAction's simple JVM class name,
 * and to null for any other name.
 */
package flex.feature.list.action

import flex.actions.factory.decoder.ActionDecoderModule
import kotlinx.serialization.KSerializer

object ListActionDecoderModule : ActionDecoderModule {

    override fun decoder(type: String): KSerializer<*>? {
        return when (type) {
            ListAction::class.java.simpleName -> ListAction.serializer()
            else -> null
        }
    }
}
