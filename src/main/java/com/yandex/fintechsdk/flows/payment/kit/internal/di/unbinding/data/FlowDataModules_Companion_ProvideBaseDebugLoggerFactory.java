/*
 * Supplies BaseDebugLogger from FlowDataModules.Companion.createLogger through one lazily created
 * shared factory, with get delegating to provideLogger.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.data;

import com.yandex.fintechsdk.core.utils.api.logging.BaseDebugLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowDataModules_Companion_ProvideBaseDebugLoggerFactory implements Factory<BaseDebugLogger> {
  @Override
  public BaseDebugLogger get() {
    return provideLogger();
  }

  public static FlowDataModules_Companion_ProvideBaseDebugLoggerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseDebugLogger provideLogger() {
    // Each call asks the companion for a logger again, and it throws NullPointerException if that
    // call returns null.
    return Preconditions.checkNotNullFromProvides(FlowDataModules.Companion.createLogger());
  }

  /**
   * The holder class is initialized on the first create call only, so the shared factory is built
   * once.
   */
  private abstract static class InstanceHolder {
    static final FlowDataModules_Companion_ProvideBaseDebugLoggerFactory INSTANCE = new FlowDataModules_Companion_ProvideBaseDebugLoggerFactory();
  }
}
