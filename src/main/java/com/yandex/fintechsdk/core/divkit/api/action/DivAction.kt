/*
 * Pairs an action type string with a payload map whose values may be null.
 */
package com.yandex.fintechsdk.core.divkit.api.action

internal data class DivAction(val payload: Map<String, Any?>, val type: String)
