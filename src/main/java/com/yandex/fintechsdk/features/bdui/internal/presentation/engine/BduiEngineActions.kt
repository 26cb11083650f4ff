package com.yandex.fintechsdk.features.bdui.internal.presentation.engine

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import core.kotlinx.parser.AbstractParser
import flex.actions.factory.decoder.ActionDecoderModule
import flex.actions.factory.handler.ActionHandlerModule
import flex.core.model.Action
import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * A BDUI action as the document engine carries it, with the kind that decoded it.
 */
internal class BduiEngineAction(
    val info: BduiActionInfo<*>,
    val action: BduiAction,
) : Action()

/**
 * Decodes each action type the BDUI screen knows with the serializer its kind gives.
 */
internal class BduiActionDecoderModule(
    actions: Collection<BduiActionInfo<*>>,
) : ActionDecoderModule {

    private val decoders: Map<String, KSerializer<BduiEngineAction>> = actions.associate { info ->
        info.type to BduiEngineActionParser(info)
    }

    override fun decoder(type: String): KSerializer<*>? = decoders[type]

    private class BduiEngineActionParser(
        private val info: BduiActionInfo<*>,
    ) : AbstractParser<BduiEngineAction>() {

        override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

        override fun parse(json: Json, element: JsonElement): BduiEngineAction =
            BduiEngineAction(info, json.decodeFromJsonElement(info.serializer, element))
    }
}

/**
 * Hands a BDUI action to its kind's handler; the actions nested in it go back to the dispatcher
 * of the document that ran it.
 */
internal object BduiActionHandlerModule : ActionHandlerModule {

    private val handler = object : ActionHandler<BduiEngineAction> {
        override fun handle(action: BduiEngineAction, context: HandlingContext) {
            val handlingContext = BduiHandlingContext { nested ->
                (nested.action as? Action)?.let {
                    context.dispatcher.dispatch(it, context.context, emptyMap<String, String>())
                }
            }
            action.info.handler.handle(action.action, handlingContext)
        }
    }

    override fun handler(action: Action): ActionHandler<*>? = handler.takeIf { action is BduiEngineAction }
}

/**
 * Reads an action nested in another (onSuccess, onError, ...) with the engine's action parser.
 */
internal object NestedActionParser : AbstractParser<NestedAction>() {

    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): NestedAction {
        val parser = json.serializersModule.getContextual(Action::class)
            ?: throw SerializationException("No action parser registered")
        return NestedAction(json.decodeFromJsonElement(parser, element))
    }
}
