/*
 * Injects dependencies into DKChallengerFragment by assigning each given object directly to the
 * matching field. There is one static setter per dependency, with no null checks and no required
 * call order.
 */
package com.yandex.payment.divkit.challenger;

import com.yandex.div.core.DivConfiguration;
import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.payment.divkit.configuration.ActionReceiver;
import com.yandex.payment.divkit.di.ViewReadyObservable;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

public abstract class DKChallengerFragment_MembersInjector {
    /**
     * Each call overwrites the field, so the last value passed wins.
     */
    public static void injectActionReceiver(DKChallengerFragment dKChallengerFragment, ActionReceiver actionReceiver) {
        dKChallengerFragment.actionReceiver = actionReceiver;
    }

    public static void injectDivConfiguration(DKChallengerFragment dKChallengerFragment, DivConfiguration divConfiguration) {
        dKChallengerFragment.divConfiguration = divConfiguration;
    }

    public static void injectExtendedEventReporter(DKChallengerFragment dKChallengerFragment, ExtendedEventReporter extendedEventReporter) {
        dKChallengerFragment.extendedEventReporter = extendedEventReporter;
    }

    public static void injectDivParsingEnvironment(DKChallengerFragment dKChallengerFragment, DivParsingEnvironment divParsingEnvironment) {
        dKChallengerFragment.divParsingEnvironment = divParsingEnvironment;
    }

    /**
     * Here the fragment gets a DKChallengerViewModelFactory instead of the use case and PaymentApi
     * that the bind-card fragment receives.
     */
    public static void injectViewModelFactory(DKChallengerFragment dKChallengerFragment, DKChallengerViewModelFactory dKChallengerViewModelFactory) {
        dKChallengerFragment.viewModelFactory = dKChallengerViewModelFactory;
    }

    public static void injectViewReadyObservable(DKChallengerFragment dKChallengerFragment, ViewReadyObservable viewReadyObservable) {
        dKChallengerFragment.viewReadyObservable = viewReadyObservable;
    }
}
