/*
 * Builds NfcControllerCallbackImpl objects from a FlexAdapter. create keeps the adapter provider,
 * and get resolves it and passes it through newInstance to the constructor, producing a new
 * callback object on each call.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.nfc.callback;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Фабрика Dagger для класса {@link NfcControllerCallbackImpl}.
 */
public final class NfcControllerCallbackImpl_Factory implements Factory<NfcControllerCallbackImpl> {
    private final Provider<FlexAdapter> adapterProvider;

    private NfcControllerCallbackImpl_Factory(Provider<FlexAdapter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    public static NfcControllerCallbackImpl_Factory create(Provider<FlexAdapter> adapterProvider) {
        return new NfcControllerCallbackImpl_Factory(adapterProvider);
    }

    public static NfcControllerCallbackImpl newInstance(FlexAdapter adapter) {
        return new NfcControllerCallbackImpl(adapter);
    }

    @Override
    public NfcControllerCallbackImpl get() {
        return newInstance(adapterProvider.get());
    }
}
