/*
 * Exposes, as a static method, the module's provideSslErrorHandler, which builds a
 * WebViewSslErrorHandler from an Android Context.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.talnetro.webview.WebViewSslErrorHandler;

public abstract class BouncerSlothComposeModule_ProvideSlothSSLErrorHandlerFactory implements Factory<WebViewSslErrorHandler> {
  public static WebViewSslErrorHandler provideSlothSslErrorHandler(
      BouncerSlothComposeModule instance, Context stub) {
    // checkNotNullFromProvides rejects a null handler with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSslErrorHandler(stub));
  }
}
