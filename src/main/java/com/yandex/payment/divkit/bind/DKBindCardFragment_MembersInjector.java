/*
 * Writes dependencies straight into DKBindCardFragment's fields, with one static method per field.
 * The methods read nothing and check nothing, so any value passed, including null, is stored as
 * is. They need the fragment's fields to be visible from this package, and they impose no order
 * among themselves.
 */
package com.yandex.payment.divkit.bind;

import com.yandex.div.core.DivConfiguration;
import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.payment.divkit.configuration.ActionReceiver;
import com.yandex.payment.divkit.di.ViewReadyObservable;
import com.yandex.payment.divkit.usecases.FetchBindCardScreenUseCase;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

public abstract class DKBindCardFragment_MembersInjector {
    /**
     * The assignment is unconditional, so calling an injector twice leaves the last value in the
     * field.
     */
    public static void injectActionReceiver(DKBindCardFragment dKBindCardFragment, ActionReceiver actionReceiver) {
        dKBindCardFragment.actionReceiver = actionReceiver;
    }

    public static void injectDivConfiguration(DKBindCardFragment dKBindCardFragment, DivConfiguration divConfiguration) {
        dKBindCardFragment.divConfiguration = divConfiguration;
    }

    public static void injectExtendedEventReporter(DKBindCardFragment dKBindCardFragment, ExtendedEventReporter extendedEventReporter) {
        dKBindCardFragment.extendedEventReporter = extendedEventReporter;
    }

    /**
     * Only the bind-card fragment receives a fetch use case and a PaymentApi. The challenger
     * fragment's injector sets neither of them.
     */
    public static void injectFetchBindCardScreenUseCase(DKBindCardFragment dKBindCardFragment, FetchBindCardScreenUseCase fetchBindCardScreenUseCase) {
        dKBindCardFragment.fetchBindCardScreenUseCase = fetchBindCardScreenUseCase;
    }

    public static void injectDivParsingEnvironment(DKBindCardFragment dKBindCardFragment, DivParsingEnvironment divParsingEnvironment) {
        dKBindCardFragment.divParsingEnvironment = divParsingEnvironment;
    }

    public static void injectPaymentApi(DKBindCardFragment dKBindCardFragment, PaymentApi paymentApi) {
        dKBindCardFragment.paymentApi = paymentApi;
    }

    public static void injectViewReadyObservable(DKBindCardFragment dKBindCardFragment, ViewReadyObservable viewReadyObservable) {
        dKBindCardFragment.viewReadyObservable = viewReadyObservable;
    }
}
