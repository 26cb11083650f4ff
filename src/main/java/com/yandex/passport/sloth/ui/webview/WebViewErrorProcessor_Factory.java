/*
 * Builds WebViewErrorProcessor objects for Dagger. Each get() call reads the controller,
 * wish-consumer wrapper and reporter from the three providers and passes them to the constructor,
 * so every call returns a new processor.
 */
package com.yandex.passport.sloth.ui.webview;

import com.yandex.passport.sloth.ui.SlothUiController;
import com.yandex.passport.sloth.ui.SlothUiReporter;
import com.yandex.passport.sloth.ui.SlothWishConsumerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewErrorProcessor_Factory implements Factory<WebViewErrorProcessor> {
    private final Provider controllerProvider;
    private final Provider reporterProvider;
    private final Provider wrapperProvider;

    /**
     * Arguments arrive as controller, wrapper, reporter, which is the newInstance order. The
     * fields are listed alphabetically, so a caller wiring providers must follow the argument
     * order, not the field order.
     */
    public WebViewErrorProcessor_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.controllerProvider = provider;
        this.wrapperProvider = provider2;
        this.reporterProvider = provider3;
    }

    public static WebViewErrorProcessor_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new WebViewErrorProcessor_Factory(provider, provider2, provider3);
    }

    public static WebViewErrorProcessor newInstance(SlothUiController slothUiController, SlothWishConsumerWrapper slothWishConsumerWrapper, SlothUiReporter slothUiReporter) {
        return new WebViewErrorProcessor(slothUiController, slothWishConsumerWrapper, slothUiReporter);
    }

    @Override
    public WebViewErrorProcessor get() {
        // The providers are raw, so each value is cast. A provider bound to the wrong type throws
        // ClassCastException here, not when the factory is created.
        return newInstance((SlothUiController) this.controllerProvider.get(), (SlothWishConsumerWrapper) this.wrapperProvider.get(), (SlothUiReporter) this.reporterProvider.get());
    }
}
