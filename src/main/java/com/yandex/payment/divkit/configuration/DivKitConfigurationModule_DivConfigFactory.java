/*
 * Produces the DivConfiguration by calling the module's createConfiguration with six values: the
 * context, an extended-logs flag, the action handler, the CVN and general view-ready observers,
 * and an event reporter. On each call, get() pulls every value from its typed provider, unboxes
 * the flag and delegates to provideDivConfig. That method turns a null result into a
 * NullPointerException through Preconditions.checkNotNullFromProvides.
 */
package com.yandex.payment.divkit.configuration;

import android.content.Context;

import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.DivConfiguration;
import com.yandex.payment.divkit.di.ViewReadyObserver;
import com.yandex.payment.divkit.select.CvnViewReadyObserver;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DivKitConfigurationModule_DivConfigFactory implements Factory<DivConfiguration> {
    private final Provider<DivActionHandler> actionHandlerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<CvnViewReadyObserver> cvnViewReadyObserverProvider;
    /**
     * This is a boxed Boolean that get() unboxes with booleanValue(). A provider returning null
     * would throw NullPointerException at that step.
     */
    private final Provider<Boolean> enableExtendedLogsProvider;
    /**
     * The module is held directly, not through a provider, because createConfiguration is an
     * instance method called on it.
     */
    private final DivKitConfigurationModule module;
    private final Provider<ExtendedEventReporter> reporterProvider;
    private final Provider<ViewReadyObserver> viewReadyObserverProvider;

    /**
     * The constructor is private, so instances come only from create(). create() takes the module
     * first, then the providers in createConfiguration's argument order.
     */
    private DivKitConfigurationModule_DivConfigFactory(DivKitConfigurationModule divKitConfigurationModule, Provider<Context> provider, Provider<Boolean> provider2, Provider<DivActionHandler> provider3, Provider<CvnViewReadyObserver> provider4, Provider<ViewReadyObserver> provider5, Provider<ExtendedEventReporter> provider6) {
        this.module = divKitConfigurationModule;
        this.contextProvider = provider;
        this.enableExtendedLogsProvider = provider2;
        this.actionHandlerProvider = provider3;
        this.cvnViewReadyObserverProvider = provider4;
        this.viewReadyObserverProvider = provider5;
        this.reporterProvider = provider6;
    }

    public static DivKitConfigurationModule_DivConfigFactory create(DivKitConfigurationModule divKitConfigurationModule, Provider<Context> provider, Provider<Boolean> provider2, Provider<DivActionHandler> provider3, Provider<CvnViewReadyObserver> provider4, Provider<ViewReadyObserver> provider5, Provider<ExtendedEventReporter> provider6) {
        return new DivKitConfigurationModule_DivConfigFactory(divKitConfigurationModule, provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static DivConfiguration provideDivConfig(DivKitConfigurationModule divKitConfigurationModule, Context context, boolean enableExtendedLogs, DivActionHandler divActionHandler, CvnViewReadyObserver cvnViewReadyObserver, ViewReadyObserver viewReadyObserver, ExtendedEventReporter extendedEventReporter) {
        // checkNotNullFromProvides throws if the module returns null, so get() does not hand out a
        // null configuration.
        return (DivConfiguration) Preconditions.checkNotNullFromProvides(divKitConfigurationModule.createConfiguration(context, enableExtendedLogs, divActionHandler, cvnViewReadyObserver, viewReadyObserver, extendedEventReporter));
    }

    @Override
    public DivConfiguration get() {
        return provideDivConfig(this.module, this.contextProvider.get(), this.enableExtendedLogsProvider.get().booleanValue(), this.actionHandlerProvider.get(), this.cvnViewReadyObserverProvider.get(), this.viewReadyObserverProvider.get(), this.reporterProvider.get());
    }
}
