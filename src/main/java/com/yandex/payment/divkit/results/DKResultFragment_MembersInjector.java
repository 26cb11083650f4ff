/*
 * Sets three dependencies on a result fragment, each by a static method that assigns its argument
 * to the matching field without a null check. Unlike the other fragment injectors here, it
 * supplies no parsing environment or view model factory.
 */
package com.yandex.payment.divkit.results;

import com.yandex.div.core.DivConfiguration;
import com.yandex.payment.divkit.configuration.ActionReceiver;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

public abstract class DKResultFragment_MembersInjector {
    public static void injectDivConfiguration(DKResultFragment dKResultFragment, DivConfiguration divConfiguration) {
        dKResultFragment.divConfiguration = divConfiguration;
    }

    public static void injectActionReceiver(DKResultFragment dKResultFragment, ActionReceiver actionReceiver) {
        dKResultFragment.actionReceiver = actionReceiver;
    }

    public static void injectEventReporter(DKResultFragment dKResultFragment, ExtendedEventReporter extendedEventReporter) {
        dKResultFragment.eventReporter = extendedEventReporter;
    }
}
