/*
 * Creates UgcFormViewModel instances for ViewModelProvider, all sharing the one injected
 * interactor; as a singleton, the same factory serves every fragment that asks.
 */
package ru.yandex.rasp.ui.ugc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.yandex.rasp.interactors.UgcFormInteractor;

@Singleton
public class UgcFormViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    private final UgcFormInteractor interactor;

    @Inject
    public UgcFormViewModelFactory(@NonNull final UgcFormInteractor interactor) {
        this.interactor = interactor;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> aClass) {
        // Exact class match only; any other class, subclasses included, throws
        // IllegalArgumentException.
        if (UgcFormViewModel.class.equals(aClass)) {
            //noinspection unchecked
            return (T) new UgcFormViewModel(interactor);
        }
        throw new IllegalArgumentException("Class must be accessible from UgcFormViewModel type");
    }
}
