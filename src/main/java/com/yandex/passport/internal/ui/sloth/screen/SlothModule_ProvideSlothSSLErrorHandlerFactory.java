/*
 * Builds a WebViewSslErrorHandler from an Android Context through
 * SlothModule.provideSslErrorHandler. get reads the Context from contextProvider and passes it to
 * the static provideSlothSSLErrorHandler, which calls the module and null-checks the handler.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnetro.webview.WebViewSslErrorHandler;

public final class SlothModule_ProvideSlothSSLErrorHandlerFactory implements Factory<WebViewSslErrorHandler> {
  private final SlothModule module;

  private final Provider<Context> contextProvider;

  public SlothModule_ProvideSlothSSLErrorHandlerFactory(SlothModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WebViewSslErrorHandler get() {
    // The Context is fetched on every call, so each handler is built from whatever contextProvider
    // supplies at that moment.
    return provideSlothSSLErrorHandler(module, contextProvider.get());
  }

  public static SlothModule_ProvideSlothSSLErrorHandlerFactory create(SlothModule module,
      Provider<Context> contextProvider) {
    return new SlothModule_ProvideSlothSSLErrorHandlerFactory(module, contextProvider);
  }

  public static WebViewSslErrorHandler provideSlothSSLErrorHandler(SlothModule instance, Context context) {
    // A null handler from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSslErrorHandler(context));
  }
}
