package com.yandex.fintechsdk.core.bdui.api.action

/**
 * Something a BDUI document asks the SDK to do. Each kind is a serializable implementation that a
 * [BduiActionHandler] acts on.
 */
interface BduiAction
