package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.poll.PollPayCardActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for PollPayCardAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvidePollPayCardActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<PollPayCardActionHandler> provider;

  private BduiActionsModule_ProvidePollPayCardActionFactory(BduiActionsModule module,
      Provider<PollPayCardActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return providePollPayCardAction(module, provider.get());
  }

  public static BduiActionsModule_ProvidePollPayCardActionFactory create(
      BduiActionsModule module, Provider<PollPayCardActionHandler> provider) {
    return new BduiActionsModule_ProvidePollPayCardActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> providePollPayCardAction(
      BduiActionsModule instance, PollPayCardActionHandler pollPayCardActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.providePollPayCardAction(pollPayCardActionHandler));
  }
}
