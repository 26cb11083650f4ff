/*
 * Exposes only a static helper that obtains a Uid from SlothParams through
 * AuthSdkSlothComposeModule and throws if the module returns null; the abstract class itself has
 * no get().
 */
package com.yandex.passport.internal.ui.sloth.authsdk;

import com.yandex.passport.common.core.Uid;
import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AuthSdkSlothComposeModule_ProvideUidFactory implements Factory<Uid> {
  public static Uid provideUid(AuthSdkSlothComposeModule instance, SlothParams params) {
    return Preconditions.checkNotNullFromProvides(instance.provideUid(params));
  }
}
