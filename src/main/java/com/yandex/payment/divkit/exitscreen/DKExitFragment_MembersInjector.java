/*
 * Writes four dependencies straight into DKExitFragment fields: the DivKit configuration, the
 * parsing environment, the view-model factory and the action receiver. Each method assigns one
 * field and does nothing else, so they can be called in any order.
 */
package com.yandex.payment.divkit.exitscreen;

import com.yandex.div.core.DivConfiguration;
import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.payment.divkit.configuration.ActionReceiver;

public abstract class DKExitFragment_MembersInjector {
    public static void injectDivConfiguration(DKExitFragment dKExitFragment, DivConfiguration divConfiguration) {
        dKExitFragment.divConfiguration = divConfiguration;
    }

    public static void injectDivParsingEnvironment(DKExitFragment dKExitFragment, DivParsingEnvironment divParsingEnvironment) {
        dKExitFragment.divParsingEnvironment = divParsingEnvironment;
    }

    public static void injectViewModelFactory(DKExitFragment dKExitFragment, DKExitScreenViewModelFactory dKExitScreenViewModelFactory) {
        dKExitFragment.viewModelFactory = dKExitScreenViewModelFactory;
    }

    public static void injectActionReceiver(DKExitFragment dKExitFragment, ActionReceiver actionReceiver) {
        // The target field is named actionFlowReceiver, not actionReceiver.
        dKExitFragment.actionFlowReceiver = actionReceiver;
    }
}
