/*
 * Builds the SbpUseCase that combines the PaymentApi, the SbpPayCoordinator, SharedPreferences and
 * the SbpAppOpener, with SbpModule doing the construction.
 */
package com.yandex.payment.divkit.di.modules;

import android.content.SharedPreferences;

import com.yandex.payment.divkit.sbp.SbpAppOpener;
import com.yandex.payment.divkit.usecases.SbpUseCase;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.payment.sdk.core.SbpPayCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SbpModule_ProvideSbpUseCaseFactory implements Factory<SbpUseCase> {
    public static SbpUseCase provideSbpUseCase(SbpModule module, PaymentApi paymentApi, SbpPayCoordinator payCoordinator, SharedPreferences sharedPreferences, SbpAppOpener sbpAppOpener) {
        // Passes the four dependencies straight through and throws NullPointerException if the
        // module yields null.
        return (SbpUseCase) Preconditions.checkNotNullFromProvides(module.provideSbpUseCase(paymentApi, payCoordinator, sharedPreferences, sbpAppOpener));
    }
}
