/*
 * Maps the public environment onto the internal payment one; SANDBOX is never produced.
 */
package com.yandex.fintechsdk.entities.environment

internal fun DefaultEnvironment.toPayEnvironment(): PayEnvironment {
    return when (this) {
        DefaultEnvironment.TESTING -> PayEnvironment.TESTING
        DefaultEnvironment.PRODUCTION -> PayEnvironment.PRODUCTION
    }
}
