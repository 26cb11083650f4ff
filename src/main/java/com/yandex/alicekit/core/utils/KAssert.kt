package com.yandex.alicekit.core.utils

/**
 * Kotlin face of [Assert]: the message is built only when the condition fails.
 */
object KAssert {

    inline fun that(condition: Boolean, message: () -> String) {
        if (!condition) {
            Assert.fail(message())
        }
    }

    inline fun fail(message: () -> String) {
        Assert.fail(message())
    }
}
