/*
 * Holds the selected environment name in a shared mutable field that starts at production.
 */
package com.yandex.xplat.payment.sdk

abstract class TrustEnvironment {
    companion object {
        val sandbox = "sandbox"
        private val production = "production"
        var currentEnvironment: String = production
    }
}
