/*
 * Sets a DateSelectActivity's view model factory field for Dagger member injection.
 */
package ru.yandex.rasp.ui.search;

public abstract class DateSelectActivity_MembersInjector {

    public static void injectViewModelFactory(DateSelectActivity instance,
            DateSelectViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
