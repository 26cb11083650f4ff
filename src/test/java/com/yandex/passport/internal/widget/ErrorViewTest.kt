/*
 * Checks that calling show right after hide leaves every registered hide listener uncalled. The
 * listener increments hides on each call, and the test requires the count to stay at 0.
 */
package com.yandex.passport.internal.widget

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ErrorViewTest {

    @Test
    fun aShowThatInterruptsAHideDoesNotTellTheHideListeners() {
        val view = ErrorView(RuntimeEnvironment.getApplication())
        var hides = 0
        view.addOnHideListener { hides++ }

        view.show("No connection")
        view.hide()
        view.show("Wrong password")

        assertEquals(0, hides)
    }
}
