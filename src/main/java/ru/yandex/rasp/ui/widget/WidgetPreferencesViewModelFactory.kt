/*
 * Builds a WidgetPreferencesViewModel from the stored application and interactor. create ignores
 * modelClass and casts unchecked, so asking it for any other view model type fails at the cast.
 */
package ru.yandex.rasp.ui.widget

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.interactors.WidgetPreferencesInteractor

class WidgetPreferencesViewModelFactory(
        private val application: Application,
        private val widgetPreferencesInteractor: WidgetPreferencesInteractor
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WidgetPreferencesViewModel(application, widgetPreferencesInteractor) as T
    }
}
