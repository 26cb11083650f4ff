/*
 * Dagger factory that resolves a Context on each get() and hands it to the static
 * FintechSdkModule.createAdditionalSettings, so no module instance is needed. The static provide
 * method holds the call, so get() and direct callers share it.
 */
package ru.yandex.rasp.selling;

import android.content.Context;
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the fintech AdditionalSettings through {@link FintechSdkModule#createAdditionalSettings}.
 */
public final class FintechSdkModule_ProvideFintechAdditionalSettingsFactory implements Factory<AdditionalSettings> {
  private final Provider<Context> contextProvider;

  public FintechSdkModule_ProvideFintechAdditionalSettingsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdditionalSettings get() {
    return provideFintechAdditionalSettings(contextProvider.get());
  }

  public static FintechSdkModule_ProvideFintechAdditionalSettingsFactory create(Provider<Context> contextProvider) {
    return new FintechSdkModule_ProvideFintechAdditionalSettingsFactory(contextProvider);
  }

  public static AdditionalSettings provideFintechAdditionalSettings(Context context) {
    // checkNotNullFromProvides throws NullPointerException if createAdditionalSettings returns
    // null.
    return Preconditions.checkNotNullFromProvides(FintechSdkModule.createAdditionalSettings(context));
  }
}
