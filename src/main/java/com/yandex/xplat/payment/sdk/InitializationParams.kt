package com.yandex.xplat.payment.sdk

/**
 * The host app's identifiers sent with each payment initialization; any of them may be absent.
 */
class InitializationParams(
    val psuid: String?,
    val tsid: String?,
    val appid: String?
)
