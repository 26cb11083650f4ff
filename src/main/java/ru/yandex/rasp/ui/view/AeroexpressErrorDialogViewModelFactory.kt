/*
 * Creates AeroexpressErrorDialogViewModel with the injected FeedbackHelper on behalf of
 * ViewModelProvider.
 */
package ru.yandex.rasp.ui.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import ru.yandex.rasp.model.helpers.FeedbackHelper

class AeroexpressErrorDialogViewModelFactory @Inject constructor(
    private val feedbackHelper: FeedbackHelper
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted; every request gets this view model, cast to T.
        return AeroexpressErrorDialogViewModel(feedbackHelper) as T
    }
}
