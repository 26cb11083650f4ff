package flex.animation.factory.decoder

import flex.core.model.Animation
import kotlinx.serialization.KSerializer

/**
 * A class that is responsible for creating animation decoders.
 */
class CompositeAnimationDecoderModule(
    private val decoderModules: List<AnimationDecoderModule>
): AnimationDecoderModule {

    /**
     * Creates a decoder for the given animation's type, if capable.
     */
    override fun decoder(type: String): KSerializer<out Animation>? = decoderModules.firstNotNullOfOrNull {
        // Modules are asked in list order and the first non-null decoder wins. Null when none
        // match or the list is empty.
        it.decoder(type)
    }

    constructor(vararg decoderModules: AnimationDecoderModule) : this(decoderModules.asList())

}
