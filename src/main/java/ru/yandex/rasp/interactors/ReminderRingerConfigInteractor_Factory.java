/*
 * Constructs ReminderRingerConfigInteractor from its DAO: get asks the provider for the DAO and
 * newInstance calls the constructor, so every get returns a fresh interactor.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.ReminderRingerConfigDao;

public final class ReminderRingerConfigInteractor_Factory implements Factory<ReminderRingerConfigInteractor> {
    private final Provider<ReminderRingerConfigDao> reminderRingerConfigDaoProvider;

    public ReminderRingerConfigInteractor_Factory(Provider<ReminderRingerConfigDao> reminderRingerConfigDaoProvider) {
        this.reminderRingerConfigDaoProvider = reminderRingerConfigDaoProvider;
    }

    @Override
    public ReminderRingerConfigInteractor get() {
        // The DAO is looked up again on every call; sharing a DAO depends on its binding.
        return newInstance(reminderRingerConfigDaoProvider.get());
    }

    public static ReminderRingerConfigInteractor_Factory create(Provider<ReminderRingerConfigDao> reminderRingerConfigDaoProvider) {
        return new ReminderRingerConfigInteractor_Factory(reminderRingerConfigDaoProvider);
    }

    public static ReminderRingerConfigInteractor newInstance(ReminderRingerConfigDao reminderRingerConfigDao) {
        // Direct construction needs no null check, since new never returns null.
        return new ReminderRingerConfigInteractor(reminderRingerConfigDao);
    }
}
