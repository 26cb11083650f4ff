package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.ScheduleChangeDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_ScheduleChangeDaoFactory implements Factory<ScheduleChangeDao> {
    private final DaoModule module;

    private final Provider<DaoProvider> daoProviderProvider;

    public DaoModule_ScheduleChangeDaoFactory(DaoModule module, Provider<DaoProvider> daoProviderProvider) {
        this.module = module;
        this.daoProviderProvider = daoProviderProvider;
    }

    /**
     * The DaoProvider is resolved on each call and passed to the module. This factory keeps no
     * DAO, so reuse depends on DaoModule.getScheduleChangeDao() or an outer scope.
     */
    @Override
    public ScheduleChangeDao get() {
        return provideScheduleChangeDao(module, daoProviderProvider.get());
    }

    public static DaoModule_ScheduleChangeDaoFactory create(DaoModule module,
            Provider<DaoProvider> daoProviderProvider) {
        return new DaoModule_ScheduleChangeDaoFactory(module, daoProviderProvider);
    }

    public static ScheduleChangeDao provideScheduleChangeDao(DaoModule instance, DaoProvider daoProvider) {
        return Preconditions.checkNotNullFromProvides(instance.getScheduleChangeDao(daoProvider));
    }
}
