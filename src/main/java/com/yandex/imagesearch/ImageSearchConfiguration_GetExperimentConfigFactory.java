/*
 * Supplies the ExperimentConfig held by an ImageSearchConfiguration to Dagger, reading it through
 * the getter on each get().
 */
package com.yandex.imagesearch;

import com.yandex.alicekit.core.experiments.ExperimentConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageSearchConfiguration_GetExperimentConfigFactory implements Factory<ExperimentConfig> {

    private final ImageSearchConfiguration configuration;

    public ImageSearchConfiguration_GetExperimentConfigFactory(ImageSearchConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ImageSearchConfiguration_GetExperimentConfigFactory create(ImageSearchConfiguration configuration)
    {
        return new ImageSearchConfiguration_GetExperimentConfigFactory(configuration);
    }

    /**
     * Fails if the getter returns null. For a configuration made by Builder this cannot happen,
     * because build() puts a new ExperimentConfig in place of a missing one.
     */
    public static ExperimentConfig proxyGetExperimentConfig(ImageSearchConfiguration configuration)
    {
        ExperimentConfig config = configuration.getExperimentConfig();
        Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
        return config;
    }

    @Override
    public ExperimentConfig get()
    {
        return proxyGetExperimentConfig(configuration);
    }
}
