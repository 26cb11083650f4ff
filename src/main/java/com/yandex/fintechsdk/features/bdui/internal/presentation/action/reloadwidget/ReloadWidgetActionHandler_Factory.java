/*
 * Produces ReloadWidgetActionHandler objects for Dagger from a single BduiActionsDelegate
 * provider. create only stores that provider, and get() resolves it each time a handler is
 * requested.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.reloadwidget;

import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReloadWidgetActionHandler_Factory implements Factory<ReloadWidgetActionHandler> {
  private final Provider<BduiActionsDelegate> bduiActionsDelegateProvider;

  private ReloadWidgetActionHandler_Factory(
      Provider<BduiActionsDelegate> bduiActionsDelegateProvider) {
    this.bduiActionsDelegateProvider = bduiActionsDelegateProvider;
  }

  @Override
  public ReloadWidgetActionHandler get() {
    // One provider lookup and one new handler per call. Whether handlers share a delegate is
    // decided by what that provider returns, not by this factory.
    return newInstance(bduiActionsDelegateProvider.get());
  }

  public static ReloadWidgetActionHandler_Factory create(
      Provider<BduiActionsDelegate> bduiActionsDelegateProvider) {
    return new ReloadWidgetActionHandler_Factory(bduiActionsDelegateProvider);
  }

  public static ReloadWidgetActionHandler newInstance(BduiActionsDelegate bduiActionsDelegate) {
    return new ReloadWidgetActionHandler(bduiActionsDelegate);
  }
}
