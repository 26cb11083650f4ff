package flex.actions.factory.decoder

import kotlinx.serialization.KSerializer

/**
 * Names the serializer of each action type a feature brings; null for a type it doesn't know.
 */
interface ActionDecoderModule {
    fun decoder(type: String): KSerializer<*>?
}
