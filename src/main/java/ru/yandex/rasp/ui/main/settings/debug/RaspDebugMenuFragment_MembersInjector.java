/*
 * Injects the view model factory by assigning the fragment's field directly; call it before the
 * fragment reads that field.
 */
package ru.yandex.rasp.ui.main.settings.debug;

public abstract class RaspDebugMenuFragment_MembersInjector {
    public static void injectViewModelFactory(RaspDebugMenuFragment instance, RaspDebugMenuViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
