/*
 * Assigns the injected view model factory straight to the fragment's package-visible field.
 */
package ru.yandex.rasp.ui.ugc;

import dagger.MembersInjector;

public final class UgcFormFragment_MembersInjector implements MembersInjector<UgcFormFragment> {

    public static void injectViewModelFactory(UgcFormFragment instance, UgcFormViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
