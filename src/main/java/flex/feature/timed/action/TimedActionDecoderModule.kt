/*
 * Maps a type name to the serializer for one of the four timed action classes, returning null for
 * any other name.
 */
package flex.feature.timed.action

import flex.actions.factory.decoder.ActionDecoderModule
import flex.core.model.Action

import kotlinx.serialization.KSerializer

public object TimedActionDecoderModule : ActionDecoderModule {
	/**
	 * The casts only widen each concrete serializer to the declared return type.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun decoder(type: String): KSerializer<out Action>? = when (type) {
		"LimiterAction" -> LimiterAction.serializer() as KSerializer<out Action>
		"DelayedAction" -> DelayedAction.serializer() as KSerializer<out Action>
		"ThrottleAction" -> ThrottleAction.serializer() as KSerializer<out Action>
		"DebounceAction" -> DebounceAction.serializer() as KSerializer<out Action>
		else -> null
	}
}
