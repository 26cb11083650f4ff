/*
 * Makes ShowNativeScreenActionHandler objects for Dagger, each receiving an
 * OpenBrowserActionHandler drawn from a stored provider. One action handler is thus built on top
 * of another.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.shownativescreen;

import com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser.OpenBrowserActionHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShowNativeScreenActionHandler_Factory implements Factory<ShowNativeScreenActionHandler> {
  private final Provider<OpenBrowserActionHandler> openBrowserActionHandlerProvider;

  private ShowNativeScreenActionHandler_Factory(
      Provider<OpenBrowserActionHandler> openBrowserActionHandlerProvider) {
    this.openBrowserActionHandlerProvider = openBrowserActionHandlerProvider;
  }

  @Override
  public ShowNativeScreenActionHandler get() {
    // Resolving the OpenBrowserActionHandler here means that building a
    // ShowNativeScreenActionHandler also triggers whatever construction that provider performs for
    // the browser handler.
    return newInstance(openBrowserActionHandlerProvider.get());
  }

  public static ShowNativeScreenActionHandler_Factory create(
      Provider<OpenBrowserActionHandler> openBrowserActionHandlerProvider) {
    return new ShowNativeScreenActionHandler_Factory(openBrowserActionHandlerProvider);
  }

  public static ShowNativeScreenActionHandler newInstance(
      OpenBrowserActionHandler openBrowserActionHandler) {
    return new ShowNativeScreenActionHandler(openBrowserActionHandler);
  }
}
