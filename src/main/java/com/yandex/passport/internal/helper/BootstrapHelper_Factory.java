/*
 * Produces BootstrapHelper objects for Dagger from providers of a Context, PreferenceStorage,
 * SsoBootstrapHelper and SsoDisabler. The four providers stay unresolved until get(), which takes
 * one value from each and passes them to newInstance in the order of the helper's constructor
 * parameters.
 */
package com.yandex.passport.internal.helper;

import android.content.Context;

import com.yandex.passport.internal.sso.SsoBootstrapHelper;
import com.yandex.passport.internal.sso.SsoDisabler;
import com.yandex.passport.internal.storage.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BootstrapHelper_Factory implements Factory<BootstrapHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<SsoBootstrapHelper> ssoBootstrapHelperProvider;

  private final Provider<SsoDisabler> ssoDisablerProvider;

  public BootstrapHelper_Factory(Provider<Context> contextProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<SsoBootstrapHelper> ssoBootstrapHelperProvider,
      Provider<SsoDisabler> ssoDisablerProvider) {
    this.contextProvider = contextProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.ssoBootstrapHelperProvider = ssoBootstrapHelperProvider;
    this.ssoDisablerProvider = ssoDisablerProvider;
  }

  /**
   * Provider lookups happen here rather than in the constructor, so building the factory never
   * calls any provider. Each call yields a new BootstrapHelper.
   */
  @Override
  public BootstrapHelper get() {
    return newInstance(contextProvider.get(), preferenceStorageProvider.get(), ssoBootstrapHelperProvider.get(), ssoDisablerProvider.get());
  }

  public static BootstrapHelper_Factory create(Provider<Context> contextProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<SsoBootstrapHelper> ssoBootstrapHelperProvider,
      Provider<SsoDisabler> ssoDisablerProvider) {
    return new BootstrapHelper_Factory(contextProvider, preferenceStorageProvider, ssoBootstrapHelperProvider, ssoDisablerProvider);
  }

  /**
   * Static path for constructing the helper from values that are already resolved, without the
   * providers. Arguments are forwarded unchanged.
   */
  public static BootstrapHelper newInstance(Context context,
      PreferenceStorage preferenceStorage, SsoBootstrapHelper ssoBootstrapHelper,
      SsoDisabler ssoDisabler) {
    return new BootstrapHelper(context, preferenceStorage, ssoBootstrapHelper, ssoDisabler);
  }
}
