/*
 * Adapts a decoder module to the serializer-selector interface by passing each type name straight
 * through, so a null result means the module had no decoder for it.
 */
package flex.animation.factory.decoder

import flex.core.model.Animation
import flex.parser.animation.AnimationSerializerSelector

import kotlinx.serialization.KSerializer

internal class ModularAnimationDecoder(
    private val decoderModule: AnimationDecoderModule,
) : AnimationSerializerSelector {

    override fun select(typeName: String): KSerializer<out Animation>? = decoderModule.decoder(typeName)

}
