/*
 * HTTP headers used by the network layer; key holds the exact header name sent on the wire.
 */
package com.yandex.fintechsdk.core.network.api.model

enum class Header(val key: String) {
    Accept("Accept"),
    AcceptLanguage("Accept-Language"),
    Authorization("Authorization"),
    ContentType("Content-Type"),
    DivkitVersion("X-Divkit-Version"),
    OAuthToken("X-OAuth-Token"),
    RequestId("X-Request-Id"),
    ServiceToken("X-Service-Token"),
    UserAgent("User-Agent"),
}
