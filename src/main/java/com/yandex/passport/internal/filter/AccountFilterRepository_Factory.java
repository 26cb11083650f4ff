/*
 * Builds an AccountFilterRepository from a filter-rule storage, application details, a plain
 * String and a SemVerComparator. get resolves the four providers in constructor order and passes
 * them to newInstance, which forwards them positionally to the constructor.
 */
package com.yandex.passport.internal.filter;

import com.yandex.passport.common.common.ApplicationDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountFilterRepository_Factory implements Factory<AccountFilterRepository> {
    private final Provider<FilterRulesStorage> storageProvider;

    private final Provider<ApplicationDetailsProvider> detailsProvider;

    /**
     * A bare String dependency; newInstance passes it as the constructor argument named
     * currentPackageName, so the value that arrives depends only on the binding behind this
     * provider.
     */
    private final Provider<String> stringValueProvider;

    private final Provider<SemVerComparator> comparatorProvider;

    public AccountFilterRepository_Factory(Provider<FilterRulesStorage> storageProvider, Provider<ApplicationDetailsProvider> detailsProvider, Provider<String> stringValueProvider, Provider<SemVerComparator> comparatorProvider) {
        this.storageProvider = storageProvider;
        this.detailsProvider = detailsProvider;
        this.stringValueProvider = stringValueProvider;
        this.comparatorProvider = comparatorProvider;
    }

    @Override
    public AccountFilterRepository get() {
        // Providers are resolved left to right, so storageProvider is asked before
        // detailsProvider, then the string, then the comparator.
        return newInstance(storageProvider.get(), detailsProvider.get(), stringValueProvider.get(), comparatorProvider.get());
    }

    public static AccountFilterRepository_Factory create(Provider<FilterRulesStorage> storageProvider, Provider<ApplicationDetailsProvider> detailsProvider, Provider<String> stringValueProvider, Provider<SemVerComparator> comparatorProvider) {
        return new AccountFilterRepository_Factory(storageProvider, detailsProvider, stringValueProvider, comparatorProvider);
    }

    /**
     * Static path that skips the providers and builds the repository from four objects already in
     * hand.
     */
    public static AccountFilterRepository newInstance(FilterRulesStorage storage, ApplicationDetailsProvider detailsProvider, String currentPackageName, SemVerComparator comparator) {
        return new AccountFilterRepository(storage, detailsProvider, currentPackageName, comparator);
    }
}
