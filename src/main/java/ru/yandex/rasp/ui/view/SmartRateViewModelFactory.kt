/*
 * Returns a SmartRateViewModel built with the given FeedbackHelper for any modelClass, cast to T
 * without a check.
 */
package ru.yandex.rasp.ui.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.model.helpers.FeedbackHelper

class SmartRateViewModelFactory(
        private val feedbackHelper: FeedbackHelper
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SmartRateViewModel(feedbackHelper) as T
    }
}
