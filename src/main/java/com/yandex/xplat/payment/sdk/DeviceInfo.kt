package com.yandex.xplat.payment.sdk

/**
 * The device the SDK runs on, sent to the mobile backend in headers.
 */
class DeviceInfo(
    val manufacturer: String,
    val model: String,
    val osVersion: String,
    val apiLevel: String,
    val screenWidth: String,
    val screenHeight: String
)
