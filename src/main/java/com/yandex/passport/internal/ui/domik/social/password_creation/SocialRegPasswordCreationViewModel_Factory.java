/*
 * Dagger factory type for the social password-creation view model. Its static newInstance passes
 * the four dependencies to the view model's package-private constructor, which it can reach
 * because it sits in the same package.
 */
package com.yandex.passport.internal.ui.domik.social.password_creation;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter;

import dagger.internal.Factory;

/**
 * A factory for the [SocialRegPasswordCreationViewModel].
 */
public final class SocialRegPasswordCreationViewModel_Factory implements Factory<SocialRegPasswordCreationViewModel> {
  @Override
  public SocialRegPasswordCreationViewModel get() {
    throw new RuntimeException("Cannot return null from a non-@Nullable Dagger @Provides method");
  }

  /**
   * Each call builds a new view model; nothing is cached in this class.
   */
  public static SocialRegPasswordCreationViewModel newInstance(ClientChooser clientChooser,
      LoginController loginController, SocialRegRouter socialRegRouter,
      DomikStatefulReporter statefulReporter) {
    return new SocialRegPasswordCreationViewModel(clientChooser, loginController, socialRegRouter, statefulReporter);
  }
}
