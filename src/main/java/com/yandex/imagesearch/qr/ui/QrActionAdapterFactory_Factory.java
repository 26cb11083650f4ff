/*
 * Supplies QrActionAdapterFactory instances through the dagger Factory interface. It holds three
 * providers: experiment configuration, the image manager and the search intent parameters. Each
 * get call asks every provider for a value and passes them to the constructor, so every call
 * yields a new adapter factory. create wraps a set of providers, and newInstance builds directly
 * from ready values.
 */
package com.yandex.imagesearch.qr.ui;

import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.images.ImageManager;
import com.yandex.imagesearch.ImageSearchIntentParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrActionAdapterFactory_Factory implements Factory<QrActionAdapterFactory> {
    private final Provider<ExperimentConfig> experimentConfigProvider;

    private final Provider<ImageManager> imageManagerProvider;

    private final Provider<ImageSearchIntentParameters> intentParametersProvider;

    public QrActionAdapterFactory_Factory(
        Provider<ExperimentConfig> experimentConfigProvider,
        Provider<ImageManager> imageManagerProvider,
        Provider<ImageSearchIntentParameters> intentParametersProvider) {
        this.experimentConfigProvider = experimentConfigProvider;
        this.imageManagerProvider = imageManagerProvider;
        this.intentParametersProvider = intentParametersProvider;
    }

    @Override
    public QrActionAdapterFactory get() {
        // Providers are read on every call rather than once in the constructor.
        return newInstance(experimentConfigProvider.get(), imageManagerProvider.get(), intentParametersProvider.get());
    }

    public static QrActionAdapterFactory newInstance(ExperimentConfig experimentConfig,
            ImageManager imageManager, ImageSearchIntentParameters intentParameters) {
        return new QrActionAdapterFactory(experimentConfig, imageManager, intentParameters);
    }

    public static QrActionAdapterFactory_Factory create(
            Provider<ExperimentConfig> experimentConfigProvider,
            Provider<ImageManager> imageManagerProvider,
            Provider<ImageSearchIntentParameters> intentParametersProvider) {
        return new QrActionAdapterFactory_Factory(experimentConfigProvider, imageManagerProvider, intentParametersProvider);
    }
}
