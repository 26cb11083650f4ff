/*
 * Static setters that fill a CvvConfirmFragment's dependencies, one method per field, called from
 * DaggerCvvConfirmComponent's injectCvvConfirmFragment. Each method assigns its argument straight
 * to a fragment field in the same package, so those fields cannot be private. None of the methods
 * checks its argument for null.
 */
package com.yandex.payment.divkit.cvv_confirm;

import com.yandex.div.core.DivConfiguration;
import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.payment.divkit.configuration.ActionReceiver;
import com.yandex.payment.divkit.select.CvnViewReadyObservable;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

/**
 * Abstract and holding only static members, so it is used as a namespace and cannot be
 * instantiated directly.
 */
public abstract class CvvConfirmFragment_MembersInjector {
    public static void injectActionReceiver(CvvConfirmFragment cvvConfirmFragment,
            ActionReceiver actionReceiver) {
        cvvConfirmFragment.actionReceiver = actionReceiver;
    }

    public static void injectCvnViewReadyObservable(CvvConfirmFragment cvvConfirmFragment,
            CvnViewReadyObservable cvnViewReadyObservable) {
        // The names differ here: the CvnViewReadyObservable argument is written to the fragment's
        // cvvViewReadyObservable field.
        cvvConfirmFragment.cvvViewReadyObservable = cvnViewReadyObservable;
    }

    public static void injectDivConfiguration(CvvConfirmFragment cvvConfirmFragment,
            DivConfiguration divConfiguration) {
        cvvConfirmFragment.divConfiguration = divConfiguration;
    }

    public static void injectEventReporter(CvvConfirmFragment cvvConfirmFragment,
            ExtendedEventReporter extendedEventReporter) {
        cvvConfirmFragment.eventReporter = extendedEventReporter;
    }

    public static void injectDivParsingEnvironment(CvvConfirmFragment cvvConfirmFragment,
            DivParsingEnvironment divParsingEnvironment) {
        // Writes to the field named parsingEnvironment; the method name does not match it.
        cvvConfirmFragment.parsingEnvironment = divParsingEnvironment;
    }

    public static void injectViewModelFactory(CvvConfirmFragment cvvConfirmFragment,
            CvvViewModelFactory cvvViewModelFactory) {
        cvvConfirmFragment.viewModelFactory = cvvViewModelFactory;
    }
}
