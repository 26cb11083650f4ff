/*
 * Copies six dependencies into a preselect fragment's fields. Each static method is a plain
 * assignment that overwrites any earlier value. None checks for null or relies on another, so a
 * caller must invoke every method the fragment needs before the fragment reads those fields. The
 * order among the calls does not matter.
 */
package com.yandex.payment.divkit.preselect;

import com.yandex.div.core.DivConfiguration;
import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.payment.divkit.configuration.ActionReceiver;
import com.yandex.payment.sdk.datasource.payment.SelectMethodMediator;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

public abstract class DKPreselectFragment_MembersInjector {
    public static void injectDivConfiguration(DKPreselectFragment dKPreselectFragment, DivConfiguration divConfiguration) {
        dKPreselectFragment.divConfiguration = divConfiguration;
    }

    public static void injectActionReceiver(DKPreselectFragment dKPreselectFragment, ActionReceiver actionReceiver) {
        dKPreselectFragment.actionReceiver = actionReceiver;
    }

    public static void injectEventReporter(DKPreselectFragment dKPreselectFragment, ExtendedEventReporter extendedEventReporter) {
        dKPreselectFragment.eventReporter = extendedEventReporter;
    }

    public static void injectSelectMethodMediator(DKPreselectFragment dKPreselectFragment, SelectMethodMediator selectMethodMediator) {
        // The mediator type here is the same one the select fragment receives, so both screens can
        // hold one instance if the caller passes the same object to each.
        dKPreselectFragment.selectMethodMediator = selectMethodMediator;
    }

    public static void injectDivParsingEnvironment(DKPreselectFragment dKPreselectFragment, DivParsingEnvironment divParsingEnvironment) {
        dKPreselectFragment.divParsingEnvironment = divParsingEnvironment;
    }

    public static void injectViewModelFactory(DKPreselectFragment dKPreselectFragment, DKPreselectViewModelFactory dKPreselectViewModelFactory) {
        // Takes the preselect-specific factory class, while the select fragment's injector takes
        // DKViewModelFactory instead.
        dKPreselectFragment.viewModelFactory = dKPreselectViewModelFactory;
    }
}
