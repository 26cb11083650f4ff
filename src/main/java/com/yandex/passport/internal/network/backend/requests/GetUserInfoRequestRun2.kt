/*
 * Runs dispatchSuper on the wrapped request, blocking the calling thread until it returns.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.util.runBlocking

private class GetUserInfoRequestRun2(
    private val request: GetUserInfoRequest,
    private val params: GetUserInfoRequest.Params,
) : (GetUserInfoRequest.Params) -> Result<GetUserInfoRequest.Result> {
    /**
     * The invoke argument is ignored, and the params given to the constructor are dispatched
     * instead.
     */
    override fun invoke(it: GetUserInfoRequest.Params): Result<GetUserInfoRequest.Result> = runBlocking {
        request.dispatchSuper(params)
    }
}
