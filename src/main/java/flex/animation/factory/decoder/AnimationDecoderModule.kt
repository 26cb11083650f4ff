package flex.animation.factory.decoder

import flex.core.model.Animation
import kotlinx.serialization.KSerializer

/**
 * A class that is responsible for creating animation decoders.
 */
interface AnimationDecoderModule {

    /**
     * Creates a decoder for the given animation's type, if capable.
     */
    fun decoder(type: String): KSerializer<out Animation>?
}
