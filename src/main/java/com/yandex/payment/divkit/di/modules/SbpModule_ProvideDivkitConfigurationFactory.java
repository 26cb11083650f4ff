/*
 * Assembles the SbpDivKitConfiguration from a plain Context, a themed ContextThemeWrapper, the
 * ActionSender and the ViewReadyObserver, leaving construction to SbpModule.
 */
package com.yandex.payment.divkit.di.modules;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yandex.payment.divkit.configuration.ActionSender;
import com.yandex.payment.divkit.di.ViewReadyObserver;
import com.yandex.payment.divkit.sbp.SbpDivKitConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SbpModule_ProvideDivkitConfigurationFactory implements Factory<SbpDivKitConfiguration> {
    public static SbpDivKitConfiguration provideDivkitConfiguration(SbpModule sbpModule, Context context, ContextThemeWrapper contextThemeWrapper, ActionSender actionSender, ViewReadyObserver viewReadyObserver) {
        // Argument order must match the module method; a null configuration throws
        // NullPointerException instead of being injected.
        return (SbpDivKitConfiguration) Preconditions.checkNotNullFromProvides(sbpModule.provideSbpDivKitConfiguration(context, contextThemeWrapper, actionSender, viewReadyObserver));
    }
}
