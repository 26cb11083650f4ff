/*
 * Supplies the account-list branding by asking the module for it with the login properties and
 * refusing a null result.
 */
package com.yandex.passport.internal.ui.bouncer.chooser;

import com.yandex.passport.api.AccountListBranding;
import com.yandex.passport.internal.properties.LoginProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BouncerMasterChooserModule_ProvideBrandingFactory implements Factory<AccountListBranding> {
  public static AccountListBranding provideBranding(final BouncerMasterChooserModule module,
      final LoginProperties properties) {
    // checkNotNullFromProvides throws NullPointerException when provideBranding returns null, so
    // callers never receive a null branding.
    return Preconditions.checkNotNullFromProvides(module.provideBranding(properties));
  }
}
