/*
 * Produces DecodingVelocityMonitoringImpl instances wired to a RenderingEventsListener taken from
 * a Dagger provider. The private constructor leaves create as the only way to build the factory.
 * Each get call fetches the listener again and returns a new monitor through newInstance.
 */
package com.yandex.fintechsdk.adapters.flex.sdk.impl.flex.performance;

import com.yandex.fintechsdk.core.bdui.api.performance.RenderingEventsListener;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DecodingVelocityMonitoringImpl_Factory implements Factory<DecodingVelocityMonitoringImpl> {
    private final Provider<RenderingEventsListener> renderingEventsListenerProvider;

    private DecodingVelocityMonitoringImpl_Factory(Provider<RenderingEventsListener> renderingEventsListenerProvider) {
        this.renderingEventsListenerProvider = renderingEventsListenerProvider;
    }

    @Override
    public DecodingVelocityMonitoringImpl get() {
        return newInstance(renderingEventsListenerProvider.get());
    }

    public static DecodingVelocityMonitoringImpl_Factory create(Provider<RenderingEventsListener> renderingEventsListenerProvider) {
        return new DecodingVelocityMonitoringImpl_Factory(renderingEventsListenerProvider);
    }

    /**
     * Lets a caller that already holds a listener build the monitor directly, skipping the
     * provider.
     */
    public static DecodingVelocityMonitoringImpl newInstance(RenderingEventsListener renderingEventsListener) {
        return new DecodingVelocityMonitoringImpl(renderingEventsListener);
    }
}
