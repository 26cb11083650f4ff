/*
 * Exposes the debug logger from FlowDataModules.Companion as a factory with no inputs. Every get
 * call asks the companion for a logger; only the factory object itself is shared.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.data;

import com.yandex.fintechsdk.core.utils.api.logging.BaseDebugLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowDataModules_Companion_ProvideBaseDebugLoggerFactory implements Factory<BaseDebugLogger> {
  @Override
  public BaseDebugLogger get() {
    return provideBaseDebugLogger();
  }

  public static FlowDataModules_Companion_ProvideBaseDebugLoggerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseDebugLogger provideBaseDebugLogger() {
    // A null logger from createDebugLogger becomes a NullPointerException here, so a null never
    // reaches the code that is injected with it.
    return Preconditions.checkNotNullFromProvides(FlowDataModules.Companion.createDebugLogger());
  }

  /**
   * The holder defers creating the single factory until create first runs, and JVM class
   * initialization makes that creation thread-safe.
   */
  private abstract static class InstanceHolder {
    static final FlowDataModules_Companion_ProvideBaseDebugLoggerFactory INSTANCE = new FlowDataModules_Companion_ProvideBaseDebugLoggerFactory();
  }
}
