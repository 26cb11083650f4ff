/*
 * Creates DKSbpFragment's ViewModelFactory from the SBP use cases, the SbpOperation,
 * SharedPreferences, a ResIdProvider, the event reporter and the SbpAppOpener, plus two strings.
 */
package com.yandex.payment.divkit.di.modules;

import android.content.SharedPreferences;

import com.yandex.payment.common.resourses.ResIdProvider;
import com.yandex.payment.common.sbp.SbpOperation;
import com.yandex.payment.divkit.sbp.DKSbpFragment;
import com.yandex.payment.divkit.sbp.SbpAppOpener;
import com.yandex.payment.divkit.usecases.FetchSbpScreenUseCase;
import com.yandex.payment.divkit.usecases.SbpUseCase;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SbpModule_ProvideSbpViewModelFactoryFactory implements Factory<DKSbpFragment.ViewModelFactory> {
    /**
     * firstText and secondText are both plain Strings and are told apart only by position, so
     * callers must keep their order: firstText goes third and secondText sixth in the module call.
     */
    public static DKSbpFragment.ViewModelFactory provideSbpViewModelFactory(SbpModule module, SbpUseCase sbpUseCase, FetchSbpScreenUseCase fetchSbpScreenUseCase, String firstText, SbpOperation sbpOperation, SharedPreferences sharedPreferences, String secondText, ResIdProvider resIdProvider, ExtendedEventReporter extendedEventReporter, SbpAppOpener sbpAppOpener) {
        // A null factory throws NullPointerException.
        return (DKSbpFragment.ViewModelFactory) Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(sbpUseCase, fetchSbpScreenUseCase, firstText, sbpOperation, sharedPreferences, secondText, resIdProvider, extendedEventReporter, sbpAppOpener));
    }
}
