/*
 * Produces DeviceChallengeSignatureActionHandler objects for Dagger from four providers:
 * Analytics, FlexAdapter, FragmentActivityProvider and DeviceChallengeSignatureProvider. create
 * captures them. Each get() resolves all four in that order and passes them through newInstance to
 * the handler constructor. The factory stores nothing else.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DeviceChallengeSignatureProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceChallengeSignatureActionHandler_Factory implements Factory<DeviceChallengeSignatureActionHandler> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<FlexAdapter> flexAdapterProvider;
    private final Provider<FragmentActivityProvider> fragmentActivityProvider;
    private final Provider<DeviceChallengeSignatureProvider> deviceChallengeSignatureProvider;

    /**
     * The constructor is private and stores the providers unchecked. A null provider is only
     * noticed when get() calls it.
     */
    private DeviceChallengeSignatureActionHandler_Factory(
            Provider<Analytics> analyticsProvider,
            Provider<FlexAdapter> flexAdapterProvider,
            Provider<FragmentActivityProvider> fragmentActivityProvider,
            Provider<DeviceChallengeSignatureProvider> deviceChallengeSignatureProvider
    ) {
        this.analyticsProvider = analyticsProvider;
        this.flexAdapterProvider = flexAdapterProvider;
        this.fragmentActivityProvider = fragmentActivityProvider;
        this.deviceChallengeSignatureProvider = deviceChallengeSignatureProvider;
    }

    @Override
    public DeviceChallengeSignatureActionHandler get() {
        // The four get() calls run left to right before the handler is built, so a failure in a
        // later provider means no handler is created. Each successful call returns a new handler.
        return newInstance(
                analyticsProvider.get(),
                flexAdapterProvider.get(),
                fragmentActivityProvider.get(),
                deviceChallengeSignatureProvider.get()
        );
    }

    /**
     * The parameter order here must stay aligned with the constructor and newInstance, since get()
     * forwards values positionally. The types differ, so a swap would not compile.
     */
    public static DeviceChallengeSignatureActionHandler_Factory create(
            Provider<Analytics> analyticsProvider,
            Provider<FlexAdapter> flexAdapterProvider,
            Provider<FragmentActivityProvider> fragmentActivityProvider,
            Provider<DeviceChallengeSignatureProvider> deviceChallengeSignatureProvider
    ) {
        return new DeviceChallengeSignatureActionHandler_Factory(
                analyticsProvider,
                flexAdapterProvider,
                fragmentActivityProvider,
                deviceChallengeSignatureProvider
        );
    }

    /**
     * Static path for callers that already hold all four objects. The handler receives the
     * FragmentActivityProvider object itself, not a value taken from it.
     */
    public static DeviceChallengeSignatureActionHandler newInstance(
            Analytics analytics,
            FlexAdapter flexAdapter,
            FragmentActivityProvider fragmentActivityProvider,
            DeviceChallengeSignatureProvider deviceChallengeSignatureProvider
    ) {
        return new DeviceChallengeSignatureActionHandler(
                analytics,
                flexAdapter,
                fragmentActivityProvider,
                deviceChallengeSignatureProvider
        );
    }
}
