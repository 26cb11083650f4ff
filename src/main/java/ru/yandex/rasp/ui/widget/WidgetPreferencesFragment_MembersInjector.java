/*
 * Assigns the view model factory to the fragment's @Inject field, which onCreate needs before
 * creating the view model.
 */
package ru.yandex.rasp.ui.widget;

public abstract class WidgetPreferencesFragment_MembersInjector {
    public static void injectViewModelFactory(WidgetPreferencesFragment instance, WidgetPreferencesViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
