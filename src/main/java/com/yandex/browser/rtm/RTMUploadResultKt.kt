/*
 * Maps integer HTTP codes to RTMUploadResult.Status and decides which codes count as success;
 * JvmName fixes the Java class name.
 */
@file:JvmName("RTMUploadResultKt")

package com.yandex.browser.rtm

/**
 * Exact codes come first because when takes the first matching branch: 404 gives
 * HTTP_RESPONSE_404, 418 gives HTTP_RESPONSE_4XX, and 600 or -1 gives HTTP_RESPONSE_OTHER.
 */
fun Int.toStatus(): RTMUploadResult.Status = when (this) {
    200 -> RTMUploadResult.Status.HTTP_RESPONSE_200
    301 -> RTMUploadResult.Status.HTTP_RESPONSE_301
    302 -> RTMUploadResult.Status.HTTP_RESPONSE_302
    403 -> RTMUploadResult.Status.HTTP_RESPONSE_403
    404 -> RTMUploadResult.Status.HTTP_RESPONSE_404
    408 -> RTMUploadResult.Status.HTTP_RESPONSE_408
    413 -> RTMUploadResult.Status.HTTP_RESPONSE_413
    500 -> RTMUploadResult.Status.HTTP_RESPONSE_500
    503 -> RTMUploadResult.Status.HTTP_RESPONSE_503
    in 200..299 -> RTMUploadResult.Status.HTTP_RESPONSE_2XX
    in 300..399 -> RTMUploadResult.Status.HTTP_RESPONSE_3XX
    in 400..499 -> RTMUploadResult.Status.HTTP_RESPONSE_4XX
    in 500..599 -> RTMUploadResult.Status.HTTP_RESPONSE_5XX
    else -> RTMUploadResult.Status.HTTP_RESPONSE_OTHER
}

fun Int.isSuccess() = this in 200..202
