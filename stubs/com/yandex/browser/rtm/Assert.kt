// Stand-in for the browser RTM library's assertions, which can't be had here.
package com.yandex.browser.rtm

/**
 * A failed check goes to the host's assert delegate when one is set, else to the log.
 */
object Assert {
    @JvmStatic
    fun assertTrue(message: String, condition: Boolean) {
        if (!condition) fail(message)
    }

    @JvmStatic
    fun assertEquals(message: String, expected: Any?, actual: Any?) {
        if (expected != actual) fail("$message: expected <$expected> but was <$actual>")
    }

    private fun fail(message: String) {
        val delegate = RTMLibStatics.assertDelegate
        if (delegate != null) {
            delegate.fail(message)
        } else {
            RTMLibStatics.log("Assertion failed: $message")
        }
    }
}
