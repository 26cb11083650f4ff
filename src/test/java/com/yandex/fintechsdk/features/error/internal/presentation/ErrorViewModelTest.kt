/*
 * Uses a navigator that records calls to check that onRetry reaches retry and onContactSupport
 * reaches goBack, in that order.
 */
package com.yandex.fintechsdk.features.error.internal.presentation

import com.yandex.fintechsdk.features.error.api.dependencies.navigation.ErrorNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorViewModelTest {

    @Test
    fun tryAgainRetriesAndCloseGoesBack() {
        val calls = mutableListOf<String>()
        val viewModel = ErrorViewModel(object : ErrorNavigator {
            override fun goBack() { calls += "goBack" }
            override fun retry() { calls += "retry" }
        })

        viewModel.onRetry()
        viewModel.onContactSupport()

        // Comparing whole lists also fails on an extra or repeated navigator call, not only on a
        // missing one.
        assertEquals(listOf("retry", "goBack"), calls)
    }
}
