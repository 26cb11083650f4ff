/*
 * Dagger provider for UgcFormViewModelFactory. get() asks its provider for an interactor on each
 * call and builds a new factory with it. create and newInstance are static shortcuts for building
 * the provider or the factory directly.
 */
package ru.yandex.rasp.ui.ugc;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.yandex.rasp.interactors.UgcFormInteractor;

public final class UgcFormViewModelFactory_Factory implements Factory<UgcFormViewModelFactory> {

    private final Provider<UgcFormInteractor> interactorProvider;

    public UgcFormViewModelFactory_Factory(Provider<UgcFormInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static UgcFormViewModelFactory newInstance(UgcFormInteractor interactor) {
        return new UgcFormViewModelFactory(interactor);
    }

    public static UgcFormViewModelFactory_Factory create(Provider<UgcFormInteractor> interactorProvider) {
        return new UgcFormViewModelFactory_Factory(interactorProvider);
    }

    @Override
    public UgcFormViewModelFactory get() {
        return newInstance(interactorProvider.get());
    }
}
