/*
 * Builds a FavoritesInteractor from seven dependencies, each taken from its own Provider, through
 * InteractorModule.createFavoritesInteractor. The constructor and create only store the module and
 * the providers, and nothing is resolved until get. get pulls one instance from every provider and
 * passes them to the static proxy. The proxy calls the module and rejects a null result with a
 * NullPointerException. Code that already holds concrete instances can call the proxy directly and
 * get the same checked result without any providers.
 */
package ru.yandex.rasp.interactors;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.Dao.TripDao;
import ru.yandex.rasp.events.FavoriteBus;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.am.PassportBus;
import ru.yandex.rasp.util.am.PassportInteractor;

/**
 * Supplies FavoritesInteractor through {@link InteractorModule#createFavoritesInteractor}.
 */
public final class InteractorModule_FavoritesInteractorFactory implements Factory<FavoritesInteractor> {
    /**
     * The module whose createFavoritesInteractor builds the result; it is called once on every
     * get.
     */
    private final InteractorModule module;

    private final Provider<Context> contextProvider;

    private final Provider<FavoriteDao> favoriteDaoProvider;

    private final Provider<TripDao> tripDaoProvider;

    private final Provider<TipsManager> tipsManagerProvider;

    private final Provider<FavoriteBus> favoriteBusProvider;

    private final Provider<PassportInteractor> passportInteractorProvider;

    private final Provider<PassportBus> passportBusProvider;

    /**
     * Stores everything unchecked, so a null provider surfaces only when get reads it.
     */
    public InteractorModule_FavoritesInteractorFactory(InteractorModule module, Provider<Context> contextProvider, Provider<FavoriteDao> favoriteDaoProvider, Provider<TripDao> tripDaoProvider, Provider<TipsManager> tipsManagerProvider, Provider<FavoriteBus> favoriteBusProvider, Provider<PassportInteractor> passportInteractorProvider, Provider<PassportBus> passportBusProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.favoriteDaoProvider = favoriteDaoProvider;
        this.tripDaoProvider = tripDaoProvider;
        this.tipsManagerProvider = tipsManagerProvider;
        this.favoriteBusProvider = favoriteBusProvider;
        this.passportInteractorProvider = passportInteractorProvider;
        this.passportBusProvider = passportBusProvider;
    }

    @Override
    public FavoritesInteractor get() {
        // Providers are read left to right, from context to passportBus, so one that throws stops
        // construction before the module is reached. Nothing is cached here, so each get calls the
        // module again.
        return proxyCreateFavoritesInteractor(module, contextProvider.get(), favoriteDaoProvider.get(), tripDaoProvider.get(), tipsManagerProvider.get(), favoriteBusProvider.get(), passportInteractorProvider.get(), passportBusProvider.get());
    }

    public static InteractorModule_FavoritesInteractorFactory create(InteractorModule module, Provider<Context> contextProvider, Provider<FavoriteDao> favoriteDaoProvider, Provider<TripDao> tripDaoProvider, Provider<TipsManager> tipsManagerProvider, Provider<FavoriteBus> favoriteBusProvider, Provider<PassportInteractor> passportInteractorProvider, Provider<PassportBus> passportBusProvider) {
        return new InteractorModule_FavoritesInteractorFactory(module, contextProvider, favoriteDaoProvider, tripDaoProvider, tipsManagerProvider, favoriteBusProvider, passportInteractorProvider, passportBusProvider);
    }

    /**
     * The parameter order mirrors createFavoritesInteractor, with context first and passportBus
     * last, and get passes its instances in this same order.
     */
    public static FavoritesInteractor proxyCreateFavoritesInteractor(InteractorModule instance, Context context, FavoriteDao favoriteDao, TripDao tripDao, TipsManager tipsManager, FavoriteBus favoriteBus, PassportInteractor passportInteractor, PassportBus passportBus) {
        return Preconditions.checkNotNullFromProvides(instance.createFavoritesInteractor(context, favoriteDao, tripDao, tipsManager, favoriteBus, passportInteractor, passportBus));
    }
}
