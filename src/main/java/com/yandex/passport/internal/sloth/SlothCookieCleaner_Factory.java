/*
 * Produces SlothCookieCleaner objects from an Android Context provider. The provider stays
 * unresolved until get(), which fetches the Context and passes it to newInstance, building a new
 * cleaner on every call.
 */
package com.yandex.passport.internal.sloth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothCookieCleaner_Factory implements Factory<SlothCookieCleaner> {
  private final Provider<Context> contextProvider;

  public SlothCookieCleaner_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SlothCookieCleaner get() {
    return newInstance(contextProvider.get());
  }

  public static SlothCookieCleaner_Factory create(Provider<Context> contextProvider) {
    return new SlothCookieCleaner_Factory(contextProvider);
  }

  public static SlothCookieCleaner newInstance(Context context) {
    return new SlothCookieCleaner(context);
  }
}
