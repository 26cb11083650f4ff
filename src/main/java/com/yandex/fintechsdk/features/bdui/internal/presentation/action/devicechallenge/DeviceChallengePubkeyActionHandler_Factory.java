/*
 * Produces DeviceChallengePubkeyActionHandler objects for Dagger from three providers: Analytics,
 * DevicePubkeyProvider and FlexAdapter. create stores them. Each get() resolves all three and
 * forwards them through newInstance to the handler constructor. The three final provider
 * references are the only state.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DevicePubkeyProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceChallengePubkeyActionHandler_Factory implements Factory<DeviceChallengePubkeyActionHandler> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<DevicePubkeyProvider> devicePubkeyProvider;
    private final Provider<FlexAdapter> flexAdapterProvider;

    /**
     * The constructor is reachable only via create. Its parameter order, analytics then pubkey
     * provider then flex adapter, is kept in get(), newInstance and the handler constructor.
     */
    private DeviceChallengePubkeyActionHandler_Factory(
            Provider<Analytics> analyticsProvider,
            Provider<DevicePubkeyProvider> devicePubkeyProvider,
            Provider<FlexAdapter> flexAdapterProvider
    ) {
        this.analyticsProvider = analyticsProvider;
        this.devicePubkeyProvider = devicePubkeyProvider;
        this.flexAdapterProvider = flexAdapterProvider;
    }

    @Override
    public DeviceChallengePubkeyActionHandler get() {
        // Arguments are evaluated left to right, so Analytics is resolved first and FlexAdapter
        // last on every call. Each call returns a new handler.
        return newInstance(
                analyticsProvider.get(),
                devicePubkeyProvider.get(),
                flexAdapterProvider.get()
        );
    }

    public static DeviceChallengePubkeyActionHandler_Factory create(
            Provider<Analytics> analyticsProvider,
            Provider<DevicePubkeyProvider> devicePubkeyProvider,
            Provider<FlexAdapter> flexAdapterProvider
    ) {
        return new DeviceChallengePubkeyActionHandler_Factory(
                analyticsProvider,
                devicePubkeyProvider,
                flexAdapterProvider
        );
    }

    /**
     * Builds the handler directly from already-resolved objects, bypassing the Dagger providers.
     */
    public static DeviceChallengePubkeyActionHandler newInstance(
            Analytics analytics,
            DevicePubkeyProvider devicePubkeyProvider,
            FlexAdapter flexAdapter
    ) {
        return new DeviceChallengePubkeyActionHandler(analytics, devicePubkeyProvider, flexAdapter);
    }
}
