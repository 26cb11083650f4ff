/*
 * Drops a client token for a DropToken method call by passing the raw string inside the call's
 * client token to ClientTokenDroppingWrapper, and reports the outcome as a Result<Unit>.
 */
package com.yandex.passport.internal.methods.performer

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingWrapper
import com.yandex.passport.internal.methods.Method

@StabilityInferred(parameters = 0)
internal class DropTokenPerformer(
    private val clientTokenDroppingWrapper: ClientTokenDroppingWrapper,
) : MethodPerformer<Unit, Method.DropToken> {

    override fun perform(method: Method.DropToken): Result<Unit> =
        runBlockingCatching {
            clientTokenDroppingWrapper.dropClientToken(method.clientToken.value)
            // This gives the block an explicit Unit result, so the Result stays Unit whatever
            // dropClientToken returns.
            Unit
        }.recoverCatching { throw it } // a failure stays a failure with the same exception
}
