/*
 * Builds the shared payment kit component, which hands out the transport banner reloader and the
 * banner factory. factory() returns a new Factory, and its create() builds a component. The
 * component sets up its providers in initialize during construction, so they are ready before any
 * getter runs. Within one component the reloader is a single instance, while a new banner factory
 * is made on each call.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di;

import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerReloader;
import com.yandex.fintechsdk.data.transport.banner.impl.internal.TransportBannerReloaderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.TransportBannerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public abstract class DaggerPaymentKitSharedComponent {
    public static PaymentKitSharedComponent.Factory factory() {
        return new Factory();
    }

    private static final class Factory implements PaymentKitSharedComponent.Factory {
        @Override // com.yandex.fintechsdk.flows.payment.kit.internal.di.PaymentKitSharedComponent.Factory
        public PaymentKitSharedComponent create() {
            return new PaymentKitSharedComponentImpl();
        }
    }

    private static final class PaymentKitSharedComponentImpl implements PaymentKitSharedComponent {
        Provider transportBannerReloaderProvider;
        private final PaymentKitSharedComponentImpl paymentKitSharedComponentImpl;

        PaymentKitSharedComponentImpl() {
            this.paymentKitSharedComponentImpl = this;
            initialize();
        }

        private void initialize() {
            // DoubleCheck caches the first reloader it creates, so every
            // getTransportBannerReloader call on this component returns that object; separate
            // components each get their own.
            this.transportBannerReloaderProvider = DoubleCheck.provider(TransportBannerReloaderImpl_Factory.create());
        }

        @Override // com.yandex.fintechsdk.flows.payment.kit.internal.di.PaymentKitSharedComponent
        public TransportBannerReloader getTransportBannerReloader() {
            return (TransportBannerReloader) this.transportBannerReloaderProvider.get();
        }

        @Override // com.yandex.fintechsdk.flows.payment.kit.internal.di.PaymentKitSharedComponent
        public TransportBannerFactory getTransportBannerFactory() {
            return new TransportBannerFactory();
        }
    }
}
