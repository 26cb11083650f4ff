/*
 * Fills six fields of an SBP fragment, each through its own static method that simply assigns the
 * passed value. It supplies an SbpDivKitConfiguration rather than a general DivConfiguration, and
 * it also hands over a ViewReadyObservable. The calls are independent and may come in any order.
 */
package com.yandex.payment.divkit.sbp;

import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.payment.divkit.configuration.ActionReceiver;
import com.yandex.payment.divkit.di.ViewReadyObservable;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

public abstract class DKSbpFragment_MembersInjector {
    public static void injectActionReceiver(DKSbpFragment dKSbpFragment, ActionReceiver actionReceiver) {
        dKSbpFragment.actionReceiver = actionReceiver;
    }

    public static void injectEventReporter(DKSbpFragment dKSbpFragment, ExtendedEventReporter extendedEventReporter) {
        dKSbpFragment.eventReporter = extendedEventReporter;
    }

    public static void injectDivParsingEnvironment(DKSbpFragment dKSbpFragment, DivParsingEnvironment divParsingEnvironment) {
        dKSbpFragment.divParsingEnvironment = divParsingEnvironment;
    }

    public static void injectSbpDivKitConfiguration(DKSbpFragment dKSbpFragment, SbpDivKitConfiguration sbpDivKitConfiguration) {
        dKSbpFragment.sbpDivKitConfiguration = sbpDivKitConfiguration;
    }

    /**
     * The parameter type is the fragment's own nested ViewModelFactory class, so this signature
     * must change if that nested class is moved or renamed.
     */
    public static void injectViewModelFactory(DKSbpFragment dKSbpFragment, DKSbpFragment.ViewModelFactory viewModelFactory) {
        dKSbpFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectViewReadyObservable(DKSbpFragment dKSbpFragment, ViewReadyObservable viewReadyObservable) {
        dKSbpFragment.viewReadyObservable = viewReadyObservable;
    }
}
