/*
 * Static bridge that asks StandaloneSlothComposeModule for a WebViewSslErrorHandler built from a
 * Context.
 */
package com.yandex.passport.internal.ui.sloth;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.talnetro.webview.WebViewSslErrorHandler;

public abstract class StandaloneSlothComposeModule_ProvideSlothSSLErrorHandlerFactory implements Factory<WebViewSslErrorHandler> {
  /**
   * Calls provideSslErrorHandler; a null result throws NullPointerException.
   */
  public static WebViewSslErrorHandler provideSlothSslErrorHandler(StandaloneSlothComposeModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSslErrorHandler(context));
  }
}
