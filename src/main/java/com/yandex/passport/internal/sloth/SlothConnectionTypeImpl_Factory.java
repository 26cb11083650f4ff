/*
 * Builds SlothConnectionTypeImpl objects for Dagger from an injected Context provider; create()
 * wraps the provider, and get() resolves the Context and passes it to newInstance, which calls the
 * constructor.
 */
package com.yandex.passport.internal.sloth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothConnectionTypeImpl_Factory implements Factory<SlothConnectionTypeImpl> {
  private final Provider<Context> contextProvider;

  public SlothConnectionTypeImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SlothConnectionTypeImpl get() {
    // The Context is fetched on every call, and a new instance is returned each time.
    return newInstance(contextProvider.get());
  }

  public static SlothConnectionTypeImpl_Factory create(Provider<Context> contextProvider) {
    return new SlothConnectionTypeImpl_Factory(contextProvider);
  }

  public static SlothConnectionTypeImpl newInstance(Context context) {
    return new SlothConnectionTypeImpl(context);
  }
}
