/*
 * Dagger factory that creates a SlothSslErrorHandler from the Context supplied by its provider.
 */
package com.yandex.passport.internal.ui.sloth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothSslErrorHandler_Factory implements Factory<SlothSslErrorHandler> {
  private final Provider<Context> contextProvider;

  public SlothSslErrorHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SlothSslErrorHandler get() {
    // The Context is looked up on every get, so each call yields a new handler bound to whatever
    // Context the provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static SlothSslErrorHandler_Factory create(Provider<Context> contextProvider) {
    return new SlothSslErrorHandler_Factory(contextProvider);
  }

  public static SlothSslErrorHandler newInstance(Context context) {
    return new SlothSslErrorHandler(context);
  }
}
