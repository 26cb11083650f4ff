/*
 * Exposes BduiModule's createFeatureGraphProvider as a static call for obtaining a
 * FeatureGraphProvider.
 */
package com.yandex.fintechsdk.features.bdui.api.di;

import com.yandex.fintechsdk.core.architecture.api.feature.graph.FeatureGraphProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BduiModule_ProvideFeatureGraphProviderFactory
    implements Factory<FeatureGraphProvider> {
  public static FeatureGraphProvider provideFeatureGraphProvider(BduiModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive null from here.
    return Preconditions.checkNotNullFromProvides(instance.createFeatureGraphProvider());
  }
}
