package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.terminalstate.TerminalStateActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for TerminalStateAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideTerminalStateActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<TerminalStateActionHandler> provider;

  private BduiActionsModule_ProvideTerminalStateActionFactory(BduiActionsModule module,
      Provider<TerminalStateActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideTerminalStateAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideTerminalStateActionFactory create(
      BduiActionsModule module, Provider<TerminalStateActionHandler> provider) {
    return new BduiActionsModule_ProvideTerminalStateActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideTerminalStateAction(
      BduiActionsModule instance, TerminalStateActionHandler terminalStateActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideTerminalStateAction(terminalStateActionHandler));
  }
}
