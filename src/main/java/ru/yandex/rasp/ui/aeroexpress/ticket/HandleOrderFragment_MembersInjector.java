/*
 * Static setter that writes the injected view model factory straight into HandleOrderFragment's
 * field.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

public abstract class HandleOrderFragment_MembersInjector {
    public static void injectViewModelFactory(HandleOrderFragment instance, HandleOrderViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
