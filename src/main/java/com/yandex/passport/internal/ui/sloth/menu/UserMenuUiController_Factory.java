/*
 * Builds UserMenuUiController from a UserMenuActivityUi and a SlothStringRepository. get()
 * resolves the UI provider first and the repository provider second, then calls newInstance, so
 * each call produces a new controller.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import com.yandex.passport.sloth.ui.string.SlothStringRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMenuUiController_Factory implements Factory<UserMenuUiController> {
  /**
   * The UI is requested only inside get(), so building a controller is what triggers the UI's
   * construction when the provider is unscoped.
   */
  private final Provider<com.yandex.passport.internal.ui.sloth.menu.UserMenuActivityUi> uiProvider;

  private final Provider<SlothStringRepository> repositoryProvider;

  public UserMenuUiController_Factory(
      Provider<com.yandex.passport.internal.ui.sloth.menu.UserMenuActivityUi> uiProvider,
      Provider<SlothStringRepository> repositoryProvider) {
    this.uiProvider = uiProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserMenuUiController get() {
    return newInstance(uiProvider.get(), repositoryProvider.get());
  }

  public static UserMenuUiController_Factory create(
      Provider<com.yandex.passport.internal.ui.sloth.menu.UserMenuActivityUi> uiProvider,
      Provider<SlothStringRepository> repositoryProvider) {
    return new UserMenuUiController_Factory(uiProvider, repositoryProvider);
  }

  /**
   * Can be called directly when both the UI and the repository are already at hand.
   */
  public static UserMenuUiController newInstance(com.yandex.passport.internal.ui.sloth.menu.UserMenuActivityUi ui,
      SlothStringRepository repository) {
    return new UserMenuUiController(ui, repository);
  }
}
