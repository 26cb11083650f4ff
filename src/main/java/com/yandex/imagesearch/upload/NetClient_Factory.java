/*
 * Supplies NetClient objects for injection: get() resolves the intent parameters and builds a
 * client through newInstance, so every call yields a separate NetClient with its own HTTP client.
 * create() only wraps the provider.
 */
package com.yandex.imagesearch.upload;

import com.yandex.imagesearch.ImageSearchIntentParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetClient_Factory implements Factory<NetClient> {
  private final Provider<ImageSearchIntentParameters> intentParametersProvider;

  public NetClient_Factory(Provider<ImageSearchIntentParameters> intentParametersProvider) {
    this.intentParametersProvider = intentParametersProvider;
  }

  @Override
  public NetClient get() {
    return newInstance(intentParametersProvider.get());
  }

  public static NetClient newInstance(ImageSearchIntentParameters intentParameters) {
    return new NetClient(intentParameters);
  }

  public static NetClient_Factory create(Provider<ImageSearchIntentParameters> intentParametersProvider) {
    return new NetClient_Factory(intentParametersProvider);
  }
}
