/*
 * Builds NotificationPictureBuilder objects from three providers: an Android Context, a
 * PictureIdToBitmapMapper and a PushIntentProvider. The constructor and create only keep the
 * providers. get resolves all three when it is called and forwards them to newInstance, which
 * calls the constructor with the arguments in the same order.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPictureBuilder_Factory implements Factory<NotificationPictureBuilder> {
  private final Provider<Context> contextProvider;

  private final Provider<PictureIdToBitmapMapper> mapperProvider;

  /**
   * This field is a Provider whose value is itself a PushIntentProvider, which explains the
   * doubled name.
   */
  private final Provider<PushIntentProvider> intentProviderProvider;

  public NotificationPictureBuilder_Factory(Provider<Context> contextProvider,
      Provider<PictureIdToBitmapMapper> mapperProvider,
      Provider<PushIntentProvider> intentProviderProvider) {
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.intentProviderProvider = intentProviderProvider;
  }

  @Override
  public NotificationPictureBuilder get() {
    // A new builder is made on each call, and no instance is cached here.
    return newInstance(contextProvider.get(), mapperProvider.get(), intentProviderProvider.get());
  }

  public static NotificationPictureBuilder_Factory create(Provider<Context> contextProvider,
      Provider<PictureIdToBitmapMapper> mapperProvider,
      Provider<PushIntentProvider> intentProviderProvider) {
    return new NotificationPictureBuilder_Factory(contextProvider, mapperProvider, intentProviderProvider);
  }

  public static NotificationPictureBuilder newInstance(Context context,
      PictureIdToBitmapMapper mapper, PushIntentProvider intentProvider) {
    return new NotificationPictureBuilder(context, mapper, intentProvider);
  }
}
