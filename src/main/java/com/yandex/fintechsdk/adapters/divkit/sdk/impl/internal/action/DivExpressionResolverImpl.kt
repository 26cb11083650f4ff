/*
 * Adapts a DivKit ExpressionResolver to the SDK's own DivExpressionResolver interface by keeping
 * the resolver it is built with.
 */
package com.yandex.fintechsdk.adapters.divkit.sdk.impl.internal.action

import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.fintechsdk.core.divkit.api.action.DivExpressionResolver

internal class DivExpressionResolverImpl(
    private val expressionResolver: ExpressionResolver,
) : DivExpressionResolver {

}
