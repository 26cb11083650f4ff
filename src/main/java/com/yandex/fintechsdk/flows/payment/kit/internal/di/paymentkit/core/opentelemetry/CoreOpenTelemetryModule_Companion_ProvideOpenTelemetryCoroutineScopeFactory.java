/*
 * Supplies the coroutine scope made by CoreOpenTelemetryModule.Companion to the dependency graph.
 * Preconditions.checkNotNullFromProvides throws if that scope is null, instead of passing null on.
 * The factory holds no state, so create always returns the single shared instance kept in
 * InstanceHolder.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.opentelemetry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory implements Factory<CoroutineScope> {
    public static CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory create() {
        return CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory.InstanceHolder.INSTANCE;
    }

    public static CoroutineScope provideCoroutineScope() {
        return Preconditions.checkNotNullFromProvides(
                CoreOpenTelemetryModule.Companion.provideOpenTelemetryCoroutineScope()
        );
    }

    @Override
    public CoroutineScope get() {
        // Calls the module method again on every get. Whether the same scope comes back is decided
        // by that method or by how the graph scopes the binding.
        return provideCoroutineScope();
    }

    /**
     * The JVM loads this nested class, and so builds INSTANCE, only on first use. Class
     * initialization is thread-safe, so no locking is needed.
     */
    private static abstract class InstanceHolder {
        static final CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory INSTANCE =
                new CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory();
    }
}
