/*
 * Supplies ExecuteOnWidgetDivActionHandler objects to Dagger: create wraps a provider of
 * BduiActionsDelegate, and each get call asks that provider for a delegate and hands it to
 * newInstance, which builds a new handler.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.executeonwidgetdivaction;

import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExecuteOnWidgetDivActionHandler_Factory implements Factory<ExecuteOnWidgetDivActionHandler> {
  private final Provider<BduiActionsDelegate> delegateProvider;

  private ExecuteOnWidgetDivActionHandler_Factory(Provider<BduiActionsDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public ExecuteOnWidgetDivActionHandler get() {
    // A fresh handler is built on each call and none is cached here; the delegate it receives is
    // whatever the provider returns at that moment.
    return newInstance(delegateProvider.get());
  }

  public static ExecuteOnWidgetDivActionHandler_Factory create(
      Provider<BduiActionsDelegate> delegateProvider) {
    return new ExecuteOnWidgetDivActionHandler_Factory(delegateProvider);
  }

  public static ExecuteOnWidgetDivActionHandler newInstance(BduiActionsDelegate delegate) {
    return new ExecuteOnWidgetDivActionHandler(delegate);
  }
}
