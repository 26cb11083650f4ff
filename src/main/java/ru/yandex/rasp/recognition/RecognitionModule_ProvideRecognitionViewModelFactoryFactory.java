package ru.yandex.rasp.recognition;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger factory that supplies the ViewModelProvider.Factory for the recognition screen. All four
 * dependencies, the permission controller, QR code validator, route info use case and results
 * router, are passed as unresolved providers, so building the factory creates none of them. The
 * module's method is named provideViewModelFactory, not provideRecognitionViewModelFactory.
 */
public final class RecognitionModule_ProvideRecognitionViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
    private final RecognitionModule module;

    /**
     * Raw provider fields that are stored and forwarded and never resolved here.
     */
    private final Provider permissionControllerProvider;

    private final Provider qrCodeValidatorProvider;

    private final Provider routeInfoUseCaseProvider;

    private final Provider resultsRouterProvider;

    public RecognitionModule_ProvideRecognitionViewModelFactoryFactory(
            RecognitionModule module,
            Provider permissionControllerProvider,
            Provider qrCodeValidatorProvider,
            Provider routeInfoUseCaseProvider,
            Provider resultsRouterProvider) {
        this.module = module;
        this.permissionControllerProvider = permissionControllerProvider;
        this.qrCodeValidatorProvider = qrCodeValidatorProvider;
        this.routeInfoUseCaseProvider = routeInfoUseCaseProvider;
        this.resultsRouterProvider = resultsRouterProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        // No provider is resolved; all four are handed on in the same order.
        return provideRecognitionViewModelFactory(
                module,
                permissionControllerProvider,
                qrCodeValidatorProvider,
                routeInfoUseCaseProvider,
                resultsRouterProvider);
    }

    public static RecognitionModule_ProvideRecognitionViewModelFactoryFactory create(
            RecognitionModule module,
            Provider permissionControllerProvider,
            Provider qrCodeValidatorProvider,
            Provider routeInfoUseCaseProvider,
            Provider resultsRouterProvider) {
        // Argument order matches the constructor; with raw provider types, a swapped pair would
        // still compile.
        return new RecognitionModule_ProvideRecognitionViewModelFactoryFactory(
                module,
                permissionControllerProvider,
                qrCodeValidatorProvider,
                routeInfoUseCaseProvider,
                resultsRouterProvider);
    }

    public static ViewModelProvider.Factory provideRecognitionViewModelFactory(
            RecognitionModule instance,
            javax.inject.Provider permissionControllerProvider,
            javax.inject.Provider qrCodeValidatorProvider,
            javax.inject.Provider routeInfoUseCaseProvider,
            javax.inject.Provider resultsRouterProvider) {
        // A null factory from the module makes checkNotNullFromProvides throw.
        return Preconditions
                .checkNotNullFromProvides(instance.provideViewModelFactory(
                        permissionControllerProvider,
                        qrCodeValidatorProvider,
                        routeInfoUseCaseProvider,
                        resultsRouterProvider));
    }
}
