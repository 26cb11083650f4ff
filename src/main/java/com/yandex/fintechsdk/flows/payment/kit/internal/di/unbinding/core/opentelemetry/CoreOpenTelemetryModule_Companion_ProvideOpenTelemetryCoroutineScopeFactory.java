/*
 * Exposes the CoroutineScope from CoreOpenTelemetryModule.Companion through one shared factory
 * instance. get and provideScope both call provideCoroutineScope on every invocation and reject a
 * null result.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.opentelemetry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideScope();
  }

  public static CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideScope() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null scope.
    return Preconditions.checkNotNullFromProvides(CoreOpenTelemetryModule.Companion.provideCoroutineScope());
  }

  /**
   * The holder class defers creating the singleton until create is first called, and JVM class
   * initialization runs that creation only once, even across threads.
   */
  private abstract static class InstanceHolder {
    static final CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory INSTANCE = new CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory();
  }
}
