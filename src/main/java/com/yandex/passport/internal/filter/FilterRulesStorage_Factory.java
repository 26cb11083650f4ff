/*
 * Creates a FilterRulesStorage from an Android Context and a StorageReporter, both pulled from
 * their providers when get is called.
 */
package com.yandex.passport.internal.filter;

import android.content.Context;

import com.yandex.passport.internal.report.reporters.StorageReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterRulesStorage_Factory implements Factory<FilterRulesStorage> {
    private final Provider<Context> contextProvider;

    private final Provider<StorageReporter> reporterProvider;

    public FilterRulesStorage_Factory(Provider<Context> contextProvider, Provider<StorageReporter> reporterProvider) {
        this.contextProvider = contextProvider;
        this.reporterProvider = reporterProvider;
    }

    @Override
    public FilterRulesStorage get() {
        // Each get produces a new FilterRulesStorage; any caching has to come from whatever wraps
        // this factory.
        return newInstance(contextProvider.get(), reporterProvider.get());
    }

    public static FilterRulesStorage_Factory create(Provider<Context> contextProvider, Provider<StorageReporter> reporterProvider) {
        return new FilterRulesStorage_Factory(contextProvider, reporterProvider);
    }

    /**
     * Static entry that skips the providers and constructs the storage directly from the two given
     * objects.
     */
    public static FilterRulesStorage newInstance(Context context, StorageReporter reporter) {
        return new FilterRulesStorage(context, reporter);
    }
}
