/*
 * Chooses the trust-all SSL creator when trustAll is true, else the no-op one.
 */
@file:JvmName("SSLContextCreatorsKt")

package com.yandex.xplat.common

fun createSslContextCreator(trustAll: Boolean): SSLContextCreator {
    return if (trustAll) {
        TrustAllSSLContextCreator()
    } else {
        NoOpSSLContextCreator()
    }
}
