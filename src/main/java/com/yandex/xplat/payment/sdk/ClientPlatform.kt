/*
 * Lists the two client platforms, android and ios.
 */
package com.yandex.xplat.payment.sdk

enum class ClientPlatform {
    android,
    ios
}
