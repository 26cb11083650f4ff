/*
 * Dagger factory for PhoneNumberViewModel. It keeps a provider for each of the five constructor
 * dependencies: login controller, client chooser, registration router, flag repository and
 * stateful reporter. Each get pulls a value from every provider and builds a new view model. The
 * static newInstance does the same from values the caller passes in.
 */
package com.yandex.passport.internal.ui.domik.phone_number;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.ui.domik.RegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneNumberViewModel_Factory implements Factory<PhoneNumberViewModel> {
  private final Provider<LoginController> controllerProvider;

  private final Provider<ClientChooser> chooserProvider;

  private final Provider<RegRouter> routerProvider;

  private final Provider<FlagRepository> repositoryProvider;

  private final Provider<DomikStatefulReporter> reporterProvider;

  public PhoneNumberViewModel_Factory(Provider<LoginController> controllerProvider,
      Provider<ClientChooser> chooserProvider, Provider<RegRouter> routerProvider,
      Provider<FlagRepository> repositoryProvider, Provider<DomikStatefulReporter> reporterProvider) {
    this.controllerProvider = controllerProvider;
    this.chooserProvider = chooserProvider;
    this.routerProvider = routerProvider;
    this.repositoryProvider = repositoryProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public PhoneNumberViewModel get() {
    // Arguments follow the constructor order exactly. Swapping two providers of different types
    // would not compile, but the order still has to match the constructor's parameter list.
    return newInstance(controllerProvider.get(), chooserProvider.get(), routerProvider.get(),
        repositoryProvider.get(), reporterProvider.get());
  }

  public static PhoneNumberViewModel newInstance(LoginController controller, ClientChooser chooser,
      RegRouter router, FlagRepository repository, DomikStatefulReporter reporter) {
    // Builds directly without touching any provider.
    return new PhoneNumberViewModel(controller, chooser, router, repository, reporter);
  }
}
