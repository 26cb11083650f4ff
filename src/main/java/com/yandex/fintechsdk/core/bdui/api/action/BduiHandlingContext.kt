package com.yandex.fintechsdk.core.bdui.api.action

/**
 * What a handler gets besides the action: the dispatcher for the actions nested in it.
 */
class BduiHandlingContext(
    val actionDispatcher: BduiActionDispatcher,
)
