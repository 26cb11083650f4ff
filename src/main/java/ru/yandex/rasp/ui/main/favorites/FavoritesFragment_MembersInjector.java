/*
 * Static setters that assign the injected ContextualMode and FavoritesViewModelFactory to the
 * fragment's public fields; the factory must be set before onAttach uses it.
 */
package ru.yandex.rasp.ui.main.favorites;

import ru.yandex.rasp.ui.main.contextual.ContextualMode;

public abstract class FavoritesFragment_MembersInjector {

    public static void injectContextualMode(FavoritesFragment instance, ContextualMode contextualMode) {
        instance.contextualMode = contextualMode;
    }

    public static void injectViewModelFactory(FavoritesFragment instance, FavoritesViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
