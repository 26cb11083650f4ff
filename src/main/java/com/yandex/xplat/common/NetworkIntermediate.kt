/*
 * Wraps another Network and rewrites each outgoing request through a list of interceptors before
 * sending it. The interceptors are chained in list order, each receiving the request produced by
 * the one before. The delegate only gets the final request.
 */
package com.yandex.xplat.common

open class NetworkIntermediate(private val delegate: Network, private val interceptors: List<NetworkInterceptor>) : Network {
    override fun send(request: NetworkRequest): XPromise<NetworkResponse> {
        return runInterceptors(request).mapResult { updatedRequest -> sendDelegated(updatedRequest) }
    }

    private fun runInterceptors(request: NetworkRequest): XPromise<NetworkRequest> {
        // The chain starts from an already resolved promise of the original request, so with no
        // interceptors the request reaches the delegate unchanged.
        return interceptors.fold(resolved<NetworkRequest>(request), { res, interceptor -> chainInterceptor(res, interceptor) })
    }

    private fun chainInterceptor(res: XPromise<NetworkRequest>, interceptor: NetworkInterceptor): XPromise<NetworkRequest> {
        return res.mapResult { request -> applyInterceptor(interceptor, request) }
    }

    private fun applyInterceptor(interceptor: NetworkInterceptor, request: NetworkRequest) = interceptor.intercept(request)

    private fun sendDelegated(updatedRequest: NetworkRequest) = delegate.send(updatedRequest)
}
