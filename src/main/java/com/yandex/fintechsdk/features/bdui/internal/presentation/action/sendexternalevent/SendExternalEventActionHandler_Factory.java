/*
 * Builds SendExternalEventActionHandler objects for Dagger from a BduiActionsDelegate provider.
 * create keeps the provider, and get() asks it for a delegate before constructing a handler
 * through newInstance.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.sendexternalevent;

import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendExternalEventActionHandler_Factory implements Factory<SendExternalEventActionHandler> {
  private final Provider<BduiActionsDelegate> bduiActionsDelegateProvider;

  private SendExternalEventActionHandler_Factory(
      Provider<BduiActionsDelegate> bduiActionsDelegateProvider) {
    this.bduiActionsDelegateProvider = bduiActionsDelegateProvider;
  }

  @Override
  public SendExternalEventActionHandler get() {
    return newInstance(bduiActionsDelegateProvider.get());
  }

  public static SendExternalEventActionHandler_Factory create(
      Provider<BduiActionsDelegate> bduiActionsDelegateProvider) {
    return new SendExternalEventActionHandler_Factory(bduiActionsDelegateProvider);
  }

  /**
   * Direct construction path used by get(). Callers holding a delegate can invoke it without a
   * provider, and it never reuses a previous handler.
   */
  public static SendExternalEventActionHandler newInstance(BduiActionsDelegate bduiActionsDelegate) {
    return new SendExternalEventActionHandler(bduiActionsDelegate);
  }
}
