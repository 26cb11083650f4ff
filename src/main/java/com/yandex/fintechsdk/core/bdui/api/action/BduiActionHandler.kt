package com.yandex.fintechsdk.core.bdui.api.action

interface BduiActionHandler {
    /**
     * Accepts any BduiAction, so implementations check the type themselves and ignore the rest.
     */
    fun handle(action: BduiAction, context: BduiHandlingContext)
}
