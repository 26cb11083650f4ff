/*
 * Builds PictureIdToBitmapMapper objects from a provider of an Android Context and a provider of a
 * BaseUrlDispatcher. The constructor and create keep the providers. get reads both when it is
 * called and forwards them through newInstance to the constructor, producing a separate mapper on
 * each call.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.internal.network.BaseUrlDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PictureIdToBitmapMapper_Factory implements Factory<PictureIdToBitmapMapper> {
  private final Provider<Context> contextProvider;

  private final Provider<BaseUrlDispatcher> dispatcherProvider;

  public PictureIdToBitmapMapper_Factory(Provider<Context> contextProvider,
      Provider<BaseUrlDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PictureIdToBitmapMapper get() {
    return newInstance(contextProvider.get(), dispatcherProvider.get());
  }

  public static PictureIdToBitmapMapper_Factory create(Provider<Context> contextProvider,
      Provider<BaseUrlDispatcher> dispatcherProvider) {
    return new PictureIdToBitmapMapper_Factory(contextProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already hold a Context and a dispatcher build a mapper without going through
   * providers.
   */
  public static PictureIdToBitmapMapper newInstance(Context context,
      BaseUrlDispatcher dispatcher) {
    return new PictureIdToBitmapMapper(context, dispatcher);
  }
}
