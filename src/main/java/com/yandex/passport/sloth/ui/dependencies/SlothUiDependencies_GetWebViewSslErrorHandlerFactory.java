/*
 * Supplies the WebViewSslErrorHandler exposed by SlothUiDependencies, reading it again on every
 * get and rejecting null.
 */
package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.talnetro.webview.WebViewSslErrorHandler;

public final class SlothUiDependencies_GetWebViewSslErrorHandlerFactory implements Factory<WebViewSslErrorHandler> {
  private final SlothUiDependencies dependencies;

  public SlothUiDependencies_GetWebViewSslErrorHandlerFactory(SlothUiDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public WebViewSslErrorHandler get() {
    // Uses the same static path as direct callers, so both get identical null handling.
    return provideWebViewSslErrorHandler(dependencies);
  }

  public static SlothUiDependencies_GetWebViewSslErrorHandlerFactory create(
      SlothUiDependencies dependencies) {
    return new SlothUiDependencies_GetWebViewSslErrorHandlerFactory(dependencies);
  }

  public static WebViewSslErrorHandler provideWebViewSslErrorHandler(SlothUiDependencies dependencies) {
    // A null handler from getWebViewSslErrorHandler stops injection here with an exception instead
    // of being passed on.
    return Preconditions.checkNotNullFromProvides(dependencies.getWebViewSslErrorHandler());
  }
}
