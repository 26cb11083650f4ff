/*
 * Payment request input; the Json variant carries a raw request string.
 */
package com.yandex.fintechsdk.core.googlepay.api.model

public sealed class GooglePayRequest {

    public class Json(
        public val request: String
    ) : GooglePayRequest()
}
