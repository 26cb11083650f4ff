/*
 * Creates DomikLoginHelper objects for Dagger from providers of a ClientChooser, the Properties, a
 * LoginController, a RegisterPhonishUseCase and an AuthorizeByTrackIdUseCase. The providers stay
 * unresolved until get(), which pulls one value from each and hands them to newInstance.
 * newInstance is the only call in this file to the helper's constructor.
 */
package com.yandex.passport.internal.helper;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.usecase.authorize.AuthorizeByTrackIdUseCase;
import com.yandex.passport.internal.usecase.ui.RegisterPhonishUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DomikLoginHelper_Factory implements Factory<DomikLoginHelper> {
  private final Provider<ClientChooser> clientChooserProvider;

  private final Provider<Properties> propertiesProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<RegisterPhonishUseCase> registerPhonishUseCaseProvider;

  private final Provider<AuthorizeByTrackIdUseCase> authorizeByTrackIdUseCaseProvider;

  /**
   * Stores the five providers as given. None is invoked here, so construction does nothing beyond
   * the field assignments.
   */
  public DomikLoginHelper_Factory(Provider<ClientChooser> clientChooserProvider,
      Provider<Properties> propertiesProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<RegisterPhonishUseCase> registerPhonishUseCaseProvider,
      Provider<AuthorizeByTrackIdUseCase> authorizeByTrackIdUseCaseProvider) {
    this.clientChooserProvider = clientChooserProvider;
    this.propertiesProvider = propertiesProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.registerPhonishUseCaseProvider = registerPhonishUseCaseProvider;
    this.authorizeByTrackIdUseCaseProvider = authorizeByTrackIdUseCaseProvider;
  }

  /**
   * Resolves all five providers on each call, in constructor order, and returns a new
   * DomikLoginHelper. Two calls give two helper objects even if the providers return shared
   * dependencies.
   */
  @Override
  public DomikLoginHelper get() {
    return newInstance(clientChooserProvider.get(), propertiesProvider.get(), loginControllerProvider.get(), registerPhonishUseCaseProvider.get(), authorizeByTrackIdUseCaseProvider.get());
  }

  public static DomikLoginHelper_Factory create(Provider<ClientChooser> clientChooserProvider,
      Provider<Properties> propertiesProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<RegisterPhonishUseCase> registerPhonishUseCaseProvider,
      Provider<AuthorizeByTrackIdUseCase> authorizeByTrackIdUseCaseProvider) {
    return new DomikLoginHelper_Factory(clientChooserProvider, propertiesProvider, loginControllerProvider, registerPhonishUseCaseProvider, authorizeByTrackIdUseCaseProvider);
  }

  /**
   * Direct construction path that skips the providers, for callers that already hold the
   * dependency objects. Values are forwarded as given.
   */
  public static DomikLoginHelper newInstance(ClientChooser clientChooser, Properties properties,
      LoginController loginController, RegisterPhonishUseCase registerPhonishUseCase,
      AuthorizeByTrackIdUseCase authorizeByTrackIdUseCase) {
    return new DomikLoginHelper(clientChooser, properties, loginController, registerPhonishUseCase, authorizeByTrackIdUseCase);
  }
}
