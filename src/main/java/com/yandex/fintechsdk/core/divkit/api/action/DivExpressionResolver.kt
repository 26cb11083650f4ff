/*
 * Marker interface with no members, passed as the resolver to DivActionHandler.handleAction.
 */
package com.yandex.fintechsdk.core.divkit.api.action

internal interface DivExpressionResolver
