/*
 * A ViewModelProvider factory that builds WidgetPrefContainerViewModel with an interactor fetched
 * from the Provider.
 */
package ru.yandex.rasp.interactors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.ui.widget.WidgetPrefContainerViewModel
import javax.inject.Provider

class WidgetPrefContainerViewModelFactory(
    private val widgetPreferencesInteractor: Provider<WidgetPreferencesInteractor>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked and the result is cast to T; each create call takes a fresh
        // get() from the Provider.
        return WidgetPrefContainerViewModel(widgetPreferencesInteractor.get()) as T
    }
}
