/*
 * Decoder lookup that returns ScenarioAction's generated serializer for the exact type name
 * "ScenarioAction" and null for any other name.
 */
package flex.feature.scenario

import flex.actions.factory.decoder.ActionDecoderModule

import kotlinx.serialization.KSerializer

object ScenarioActionDecoderModule : ActionDecoderModule {
    override fun decoder(type: String): KSerializer<*>? {
        return when (type){
            "ScenarioAction" -> ScenarioAction.serializer()
            else -> null
        }
    }
}
