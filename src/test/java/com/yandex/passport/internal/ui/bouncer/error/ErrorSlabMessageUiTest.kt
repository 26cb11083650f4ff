/*
 * Builds ErrorSlabMessageUi on a plain Activity set up by Robolectric and checks that the back
 * button's background is stateful, which pressed feedback needs.
 */
package com.yandex.passport.internal.ui.bouncer.error

import android.app.Activity
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorSlabMessageUiTest {

    @Test
    fun theBackButtonGetsThePressableSelectableItemBackground() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // Default progress properties are enough, because only the button's background is read.
        val ui = ErrorSlabMessageUi(activity, ProgressPropertiesImpl())

        // A plain colour has no pressed state; the theme's selectable-item drawable has.
        assertTrue(ui.buttonBack.background.isStateful)
    }
}
