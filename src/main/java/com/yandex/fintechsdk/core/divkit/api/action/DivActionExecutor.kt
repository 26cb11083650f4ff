/*
 * Marker interface with no members, passed as the executor to DivActionHandler.handleAction.
 */
package com.yandex.fintechsdk.core.divkit.api.action

internal interface DivActionExecutor
