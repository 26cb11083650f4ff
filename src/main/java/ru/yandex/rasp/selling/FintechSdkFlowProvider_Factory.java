/*
 * Dagger factory that pairs a PassportInteractor with a FintechPaymentHelper, the type
 * FintechPaymentHelper_Factory produces, to construct FintechSdkFlowProvider. get() resolves both
 * providers on every call, passport first. create and newInstance offer the same construction to
 * callers holding providers or ready values.
 */
package ru.yandex.rasp.selling;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.util.am.PassportInteractor;

/**
 * Builds a new FintechSdkFlowProvider on each get().
 */
public final class FintechSdkFlowProvider_Factory implements Factory<FintechSdkFlowProvider> {
  private final Provider<PassportInteractor> passportInteractorProvider;
  private final Provider<FintechPaymentHelper> fintechPaymentHelperProvider;

  public FintechSdkFlowProvider_Factory(Provider<PassportInteractor> passportInteractorProvider, Provider<FintechPaymentHelper> fintechPaymentHelperProvider) {
    this.passportInteractorProvider = passportInteractorProvider;
    this.fintechPaymentHelperProvider = fintechPaymentHelperProvider;
  }

  @Override
  public FintechSdkFlowProvider get() {
    // Resolving the helper provider here may build a helper, with its payment factory, settings
    // and merchant, on each call.
    return newInstance(passportInteractorProvider.get(), fintechPaymentHelperProvider.get());
  }

  public static FintechSdkFlowProvider_Factory create(Provider<PassportInteractor> passportInteractorProvider, Provider<FintechPaymentHelper> fintechPaymentHelperProvider) {
    return new FintechSdkFlowProvider_Factory(passportInteractorProvider, fintechPaymentHelperProvider);
  }

  public static FintechSdkFlowProvider newInstance(PassportInteractor passportInteractor, FintechPaymentHelper fintechPaymentHelper) {
    return new FintechSdkFlowProvider(passportInteractor, fintechPaymentHelper);
  }
}
