/*
 * Injects eight dependencies into a select fragment, more than any other injector here. Each
 * static method assigns one argument to one field. None validates its input, so a null is stored
 * as is and only surfaces when the fragment later uses that field. The calls are independent and
 * need no particular order.
 */
package com.yandex.payment.divkit.select;

import com.yandex.div.core.DivConfiguration;
import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.payment.common.bind.BindResIdProvider;
import com.yandex.payment.divkit.configuration.ActionReceiver;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.sdk.datasource.payment.SelectMethodMediator;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

public abstract class DKSelectFragment_MembersInjector {
    public static void injectDivConfiguration(DKSelectFragment dKSelectFragment, DivConfiguration divConfiguration) {
        dKSelectFragment.divConfiguration = divConfiguration;
    }

    public static void injectActionReceiver(DKSelectFragment dKSelectFragment, ActionReceiver actionReceiver) {
        dKSelectFragment.actionReceiver = actionReceiver;
    }

    public static void injectEventReporter(DKSelectFragment dKSelectFragment, ExtendedEventReporter extendedEventReporter) {
        dKSelectFragment.eventReporter = extendedEventReporter;
    }

    public static void injectSelectMethodMediator(DKSelectFragment dKSelectFragment, SelectMethodMediator selectMethodMediator) {
        dKSelectFragment.selectMethodMediator = selectMethodMediator;
    }

    public static void injectDivParsingEnvironment(DKSelectFragment dKSelectFragment, DivParsingEnvironment divParsingEnvironment) {
        dKSelectFragment.divParsingEnvironment = divParsingEnvironment;
    }

    /**
     * The binding resource id provider comes from the shared bind package, unlike the other
     * dependencies, which come from the divkit, div and sdk packages.
     */
    public static void injectBindResIdProvider(DKSelectFragment dKSelectFragment, BindResIdProvider bindResIdProvider) {
        dKSelectFragment.bindResIdProvider = bindResIdProvider;
    }

    /**
     * ResourceModule_ProvideResourceProviderFactory returns this same ResourceProvider type and
     * checks it for null, so a caller can pass that result straight in.
     */
    public static void injectResourceProvider(DKSelectFragment dKSelectFragment, ResourceProvider resourceProvider) {
        dKSelectFragment.resourceProvider = resourceProvider;
    }

    /**
     * Takes DKViewModelFactory, a different factory class from the screen-specific ones used by
     * the license and preselect injectors.
     */
    public static void injectViewModelFactory(DKSelectFragment dKSelectFragment, DKViewModelFactory dKViewModelFactory) {
        dKSelectFragment.viewModelFactory = dKViewModelFactory;
    }
}
