/*
 * Lets a ViewModelProvider build PassportViewModel with a shared PassportInteractor, because that
 * view model's only constructor takes the interactor.
 */
package ru.yandex.rasp.util.am;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory for {@link PassportViewModel}
 */
public class PassportViewModelFactory implements ViewModelProvider.Factory {
    private final PassportInteractor interactor;

    public PassportViewModelFactory(PassportInteractor interactor) {
        this.interactor = interactor;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Only the exact PassportViewModel class passes this check, so a subclass or any other
        // class reaches the IllegalArgumentException below.
        if (PassportViewModel.class.equals(modelClass)) {
            return (T) new PassportViewModel(interactor);
        }
        throw new IllegalArgumentException("Class must be accessible from PassportViewModel type");
    }
}
