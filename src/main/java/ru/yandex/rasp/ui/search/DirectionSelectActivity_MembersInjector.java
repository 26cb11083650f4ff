/*
 * Sets a DirectionSelectActivity's view model factory field; onCreate needs it set before building
 * its view model.
 */
package ru.yandex.rasp.ui.search;

import ru.yandex.rasp.ui.search.view.DirectionSelectViewModelFactory;

public abstract class DirectionSelectActivity_MembersInjector {

    public static void injectViewModelFactory(DirectionSelectActivity instance,
            DirectionSelectViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
