/*
 * Assigns dependencies to a license fragment. Each static method stores one argument in one
 * fragment field, with no null check and no return value. None reads another's field, so the calls
 * can run in any order.
 */
package com.yandex.payment.divkit.license;

import com.yandex.div.core.DivConfiguration;
import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.payment.divkit.configuration.ActionReceiver;

public abstract class DKLicenseFragment_MembersInjector {
    public static void injectDivConfiguration(DKLicenseFragment dKLicenseFragment, DivConfiguration divConfiguration) {
        dKLicenseFragment.divConfiguration = divConfiguration;
    }

    public static void injectActionReceiver(DKLicenseFragment dKLicenseFragment, ActionReceiver actionReceiver) {
        // The value is stored in a field named actionFlowReceiver, whereas the other fragments
        // here keep their receiver in actionReceiver.
        dKLicenseFragment.actionFlowReceiver = actionReceiver;
    }

    public static void injectDivParsingEnvironment(DKLicenseFragment dKLicenseFragment, DivParsingEnvironment divParsingEnvironment) {
        dKLicenseFragment.divParsingEnvironment = divParsingEnvironment;
    }

    public static void injectViewModelFactory(DKLicenseFragment dKLicenseFragment, DKLicenseViewModelFactory dKLicenseViewModelFactory) {
        dKLicenseFragment.viewModelFactory = dKLicenseViewModelFactory;
    }
}
