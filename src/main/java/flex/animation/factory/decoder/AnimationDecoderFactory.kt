/*
 * Wraps the given decoder module in a selector that resolves animation serializers by type name.
 */
package flex.animation.factory.decoder

import flex.parser.animation.AnimationSerializerSelector

class AnimationDecoderFactory(
    private val decoderModule: AnimationDecoderModule,
) {
    fun createSelector(): AnimationSerializerSelector = ModularAnimationDecoder(decoderModule)
}
