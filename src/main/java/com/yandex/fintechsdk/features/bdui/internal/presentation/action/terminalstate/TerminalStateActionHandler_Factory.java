/*
 * Supplies TerminalStateActionHandler objects to Dagger from one BduiActionsDelegate provider.
 * create only records the provider, and every get() resolves it and builds a new handler through
 * newInstance.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.terminalstate;

import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TerminalStateActionHandler_Factory implements Factory<TerminalStateActionHandler> {
  private final Provider<BduiActionsDelegate> bduiActionsDelegateProvider;

  private TerminalStateActionHandler_Factory(
      Provider<BduiActionsDelegate> bduiActionsDelegateProvider) {
    this.bduiActionsDelegateProvider = bduiActionsDelegateProvider;
  }

  @Override
  public TerminalStateActionHandler get() {
    return newInstance(bduiActionsDelegateProvider.get());
  }

  public static TerminalStateActionHandler_Factory create(
      Provider<BduiActionsDelegate> bduiActionsDelegateProvider) {
    return new TerminalStateActionHandler_Factory(bduiActionsDelegateProvider);
  }

  /**
   * Thin constructor wrapper, shared by get() and by callers that already have a delegate and need
   * no provider lookup.
   */
  public static TerminalStateActionHandler newInstance(BduiActionsDelegate bduiActionsDelegate) {
    return new TerminalStateActionHandler(bduiActionsDelegate);
  }
}
