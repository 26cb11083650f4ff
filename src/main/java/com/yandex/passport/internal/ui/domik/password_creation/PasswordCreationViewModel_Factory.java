/*
 * Dagger factory for PasswordCreationViewModel. It holds one provider per constructor dependency
 * and, on each get, takes a value from every provider to build a new view model. The static
 * newInstance builds one from dependencies the caller already holds.
 */
package com.yandex.passport.internal.ui.domik.password_creation;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.ui.domik.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordCreationViewModel_Factory implements Factory<PasswordCreationViewModel> {
  private final Provider<DomikLoginHelper> helperProvider;

  private final Provider<ClientChooser> chooserProvider;

  private final Provider<DomikRouter> routerProvider;

  private final Provider<DomikStatefulReporter> reporterProvider;

  public PasswordCreationViewModel_Factory(Provider<DomikLoginHelper> helperProvider,
      Provider<ClientChooser> chooserProvider, Provider<DomikRouter> routerProvider,
      Provider<DomikStatefulReporter> reporterProvider) {
    this.helperProvider = helperProvider;
    this.chooserProvider = chooserProvider;
    this.routerProvider = routerProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public PasswordCreationViewModel get() {
    // Providers are queried in constructor order: helper, chooser, router, reporter. Whether each
    // returns a shared or a new object depends on how its binding is scoped.
    return newInstance(helperProvider.get(), chooserProvider.get(), routerProvider.get(), reporterProvider.get());
  }

  public static PasswordCreationViewModel newInstance(DomikLoginHelper helper, ClientChooser chooser,
      DomikRouter router, DomikStatefulReporter reporter) {
    // Works because this factory sits in the same package as the package-private constructor.
    return new PasswordCreationViewModel(helper, chooser, router, reporter);
  }
}
