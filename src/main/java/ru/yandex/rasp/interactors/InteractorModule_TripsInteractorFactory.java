/*
 * A Dagger factory that builds TripsInteractor by taking one object from each of its eleven
 * providers on every get() call and passing them to InteractorModule.createTripsInteractor on the
 * held module. Construction only stores the providers, so no dependency is created until get()
 * runs. No instance is cached here, so every get() calls the module method again. The static proxy
 * lets a caller that already has all eleven objects build the interactor without a factory
 * instance.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.SellingTariffDao;
import ru.yandex.rasp.data.Dao.TariffInfoDao;
import ru.yandex.rasp.data.Dao.TripSegmentDao;
import ru.yandex.rasp.feature.discount.domain.FindMaxDiscountInTariffUseCase;
import ru.yandex.rasp.feature.discount.domain.TripDiscountRepository;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.selling.SellingPartnerLocalRepository;
import ru.yandex.rasp.util.ServerSettingsInteractor;

/**
 * Supplies TripsInteractor through {@link InteractorModule#createTripsInteractor}.
 */
public final class InteractorModule_TripsInteractorFactory implements Factory<TripsInteractor> {
    /**
     * The module whose createTripsInteractor builds the result; it is passed as the receiver to
     * the static proxy.
     */
    private final InteractorModule module;

    /**
     * Each provider is resolved only inside get(), once per call, not when the factory is built.
     */
    private final Provider<RetrofitFactory> retrofitFactoryProvider;

    private final Provider<TripsRemoteRepository> tripsRemoteRepositoryProvider;

    private final Provider<TripSegmentDao> tripSegmentDaoProvider;

    private final Provider<TariffInfoDao> tariffInfoDaoProvider;

    private final Provider<ReminderInteractor> reminderInteractorProvider;

    private final Provider<ServerSettingsInteractor> serverSettingsInteractorProvider;

    private final Provider<TeaserInteractor> teaserInteractorProvider;

    private final Provider<SellingPartnerLocalRepository> sellingPartnerLocalRepositoryProvider;

    private final Provider<SellingTariffDao> sellingTariffDaoProvider;

    private final Provider<TripDiscountRepository> tripDiscountRepositoryProvider;

    private final Provider<FindMaxDiscountInTariffUseCase> findMaxDiscountInTariffUseCaseProvider;

    /**
     * Stores the module and providers without calling any of them, so building the factory has no
     * side effects on the dependency graph.
     */
    public InteractorModule_TripsInteractorFactory(InteractorModule module, Provider<RetrofitFactory> retrofitFactoryProvider, Provider<TripsRemoteRepository> tripsRemoteRepositoryProvider, Provider<TripSegmentDao> tripSegmentDaoProvider, Provider<TariffInfoDao> tariffInfoDaoProvider, Provider<ReminderInteractor> reminderInteractorProvider, Provider<ServerSettingsInteractor> serverSettingsInteractorProvider, Provider<TeaserInteractor> teaserInteractorProvider, Provider<SellingPartnerLocalRepository> sellingPartnerLocalRepositoryProvider, Provider<SellingTariffDao> sellingTariffDaoProvider, Provider<TripDiscountRepository> tripDiscountRepositoryProvider, Provider<FindMaxDiscountInTariffUseCase> findMaxDiscountInTariffUseCaseProvider) {
        this.module = module;
        this.retrofitFactoryProvider = retrofitFactoryProvider;
        this.tripsRemoteRepositoryProvider = tripsRemoteRepositoryProvider;
        this.tripSegmentDaoProvider = tripSegmentDaoProvider;
        this.tariffInfoDaoProvider = tariffInfoDaoProvider;
        this.reminderInteractorProvider = reminderInteractorProvider;
        this.serverSettingsInteractorProvider = serverSettingsInteractorProvider;
        this.teaserInteractorProvider = teaserInteractorProvider;
        this.sellingPartnerLocalRepositoryProvider = sellingPartnerLocalRepositoryProvider;
        this.sellingTariffDaoProvider = sellingTariffDaoProvider;
        this.tripDiscountRepositoryProvider = tripDiscountRepositoryProvider;
        this.findMaxDiscountInTariffUseCaseProvider = findMaxDiscountInTariffUseCaseProvider;
    }

    /**
     * Every call produces the result of a fresh createTripsInteractor call, because this class
     * keeps no instance of its own.
     */
    @Override
    public TripsInteractor get() {
        // The arguments follow createTripsInteractor's parameter order; all eleven parameter types
        // differ, so a reordering fails to compile rather than mixing up dependencies.
        return proxyCreateTripsInteractor(module, retrofitFactoryProvider.get(), tripsRemoteRepositoryProvider.get(), tripSegmentDaoProvider.get(), tariffInfoDaoProvider.get(), reminderInteractorProvider.get(), serverSettingsInteractorProvider.get(), teaserInteractorProvider.get(), sellingPartnerLocalRepositoryProvider.get(), sellingTariffDaoProvider.get(), tripDiscountRepositoryProvider.get(), findMaxDiscountInTariffUseCaseProvider.get());
    }

    /**
     * Same as the constructor, offered as a static entry point so a component can build the
     * factory without calling new.
     */
    public static InteractorModule_TripsInteractorFactory create(InteractorModule module, Provider<RetrofitFactory> retrofitFactoryProvider, Provider<TripsRemoteRepository> tripsRemoteRepositoryProvider, Provider<TripSegmentDao> tripSegmentDaoProvider, Provider<TariffInfoDao> tariffInfoDaoProvider, Provider<ReminderInteractor> reminderInteractorProvider, Provider<ServerSettingsInteractor> serverSettingsInteractorProvider, Provider<TeaserInteractor> teaserInteractorProvider, Provider<SellingPartnerLocalRepository> sellingPartnerLocalRepositoryProvider, Provider<SellingTariffDao> sellingTariffDaoProvider, Provider<TripDiscountRepository> tripDiscountRepositoryProvider, Provider<FindMaxDiscountInTariffUseCase> findMaxDiscountInTariffUseCaseProvider) {
        return new InteractorModule_TripsInteractorFactory(module, retrofitFactoryProvider, tripsRemoteRepositoryProvider, tripSegmentDaoProvider, tariffInfoDaoProvider, reminderInteractorProvider, serverSettingsInteractorProvider, teaserInteractorProvider, sellingPartnerLocalRepositoryProvider, sellingTariffDaoProvider, tripDiscountRepositoryProvider, findMaxDiscountInTariffUseCaseProvider);
    }

    /**
     * Takes already resolved objects, so code that holds them can build the interactor without
     * going through providers.
     */
    public static TripsInteractor proxyCreateTripsInteractor(InteractorModule instance, RetrofitFactory retrofitFactory, TripsRemoteRepository tripsRemoteRepository, TripSegmentDao tripSegmentDao, TariffInfoDao tariffInfoDao, ReminderInteractor reminderInteractor, ServerSettingsInteractor serverSettingsInteractor, TeaserInteractor teaserInteractor, SellingPartnerLocalRepository sellingPartnerLocalRepository, SellingTariffDao sellingTariffDao, TripDiscountRepository tripDiscountRepository, FindMaxDiscountInTariffUseCase findMaxDiscountInTariffUseCase) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so get() never hands out a null interactor.
        return Preconditions.checkNotNullFromProvides(instance.createTripsInteractor(retrofitFactory, tripsRemoteRepository, tripSegmentDao, tariffInfoDao, reminderInteractor, serverSettingsInteractor, teaserInteractor, sellingPartnerLocalRepository, sellingTariffDao, tripDiscountRepository, findMaxDiscountInTariffUseCase));
    }
}
