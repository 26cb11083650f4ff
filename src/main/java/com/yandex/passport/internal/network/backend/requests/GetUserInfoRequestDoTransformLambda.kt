/*
 * Fills a decoded user info response with the raw body string, the HTTP ETag header and the
 * current time from the transformer's clock.
 */
package com.yandex.passport.internal.network.backend.requests

private class GetUserInfoRequestDoTransformLambda(
    private val responseString: String,
    private val response: okhttp3.Response,
    private val transformer: GetUserInfoRequest.ResponseTransformer,
) : (GetUserInfoRequest.Response) -> GetUserInfoRequest.Response {
    /**
     * The etag is null when the response has no ETag header.
     */
    override fun invoke(result: GetUserInfoRequest.Response) = result.copy(
        responseString = responseString,
        etag = response.header("ETag"),
        timestamp = transformer.clock.now(),
    )
}
