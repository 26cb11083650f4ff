/*
 * Pairs a raw HTTP code with a Status category, which Int.toStatus derives when only the code is
 * given.
 */
package com.yandex.browser.rtm

class RTMUploadResult(val httpResultCode: Int, @JvmField val status: Status) {
    /**
     * True only for 200 to 202, so a 204 gets status HTTP_RESPONSE_2XX yet is not successful.
     */
    val isSuccessful get() = httpResultCode.isSuccess()

    constructor(httpResult: Int): this(httpResult, httpResult.toStatus())

    /**
     * toStatus never yields UNKNOWN, the connectivity or TLS values, or MAX; those come only
     * through the two-argument constructor.
     */
    enum class Status {
        UNKNOWN,
        GENERIC_CONNECTIVITY_ERROR,
        TLS_ERROR,

        HTTP_RESPONSE_OTHER,

        HTTP_RESPONSE_2XX,
        HTTP_RESPONSE_200,

        HTTP_RESPONSE_3XX,
        HTTP_RESPONSE_301,
        HTTP_RESPONSE_302,

        HTTP_RESPONSE_4XX,
        HTTP_RESPONSE_403,
        HTTP_RESPONSE_404,
        HTTP_RESPONSE_408,
        HTTP_RESPONSE_413,

        HTTP_RESPONSE_5XX,
        HTTP_RESPONSE_500,
        HTTP_RESPONSE_503,

        MAX,
    }
}
