/*
 * Builds TripDiscountRepositoryImpl objects for dependency injection, passing a TripDiscountDao
 * taken from the held provider to the constructor.
 */
package ru.yandex.rasp.feature.discount.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TripDiscountDao;

public final class TripDiscountRepositoryImpl_Factory implements Factory<TripDiscountRepositoryImpl> {
    private final Provider<TripDiscountDao> daoProvider;

    public TripDiscountRepositoryImpl_Factory(Provider<TripDiscountDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    @Override
    public TripDiscountRepositoryImpl get() {
        // The DAO is requested from the provider on every get call; create wraps a provider in a
        // new factory, and newInstance takes the DAO directly.
        return newInstance(this.daoProvider.get());
    }

    public static TripDiscountRepositoryImpl_Factory create(Provider<TripDiscountDao> daoProvider) {
        return new TripDiscountRepositoryImpl_Factory(daoProvider);
    }

    public static TripDiscountRepositoryImpl newInstance(TripDiscountDao dao) {
        return new TripDiscountRepositoryImpl(dao);
    }
}
