/*
 * Exposes the ConsoleLoggingMode read from BaseModule.getConsoleLoggingMode; other factories, such
 * as the one building DiehardBackendApi, take it as input.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.data.ConsoleLoggingMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideConsoleLoggingModeFactory implements Factory<ConsoleLoggingMode> {
  private final BaseModule module;

  private BaseModule_ProvideConsoleLoggingModeFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public ConsoleLoggingMode get() {
    return proxyProvideConsoleLoggingMode(module);
  }

  public static BaseModule_ProvideConsoleLoggingModeFactory create(BaseModule module) {
    return new BaseModule_ProvideConsoleLoggingModeFactory(module);
  }

  public static ConsoleLoggingMode proxyProvideConsoleLoggingMode(BaseModule instance) {
    // Static entry used by get; a null mode from the module becomes a NullPointerException.
    return (ConsoleLoggingMode) Preconditions.checkNotNullFromProvides(instance.getConsoleLoggingMode());
  }
}
