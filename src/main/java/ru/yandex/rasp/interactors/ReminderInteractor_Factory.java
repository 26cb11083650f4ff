/*
 * Creates ReminderInteractor directly through its constructor from five dependencies, with no
 * module involved: ReminderDao, AlarmManagerSender, ReminderBus, TipsManager and
 * DriveAppInteractor. create builds the factory from their providers, get resolves all five in
 * that order, and newInstance calls the constructor.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.ReminderDao;
import ru.yandex.rasp.events.ReminderBus;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.AlarmManagerSender;

public final class ReminderInteractor_Factory implements Factory<ReminderInteractor> {
    private final Provider<ReminderDao> reminderDaoProvider;

    private final Provider<AlarmManagerSender> alarmManagerSenderProvider;

    private final Provider<ReminderBus> reminderBusProvider;

    private final Provider<TipsManager> tipsManagerProvider;

    /**
     * The reminder interactor also depends on DriveAppInteractor, so resolving a reminder
     * interactor pulls in whatever that interactor's binding requires.
     */
    private final Provider<DriveAppInteractor> driveAppInteractorProvider;

    public ReminderInteractor_Factory(Provider<ReminderDao> reminderDaoProvider, Provider<AlarmManagerSender> alarmManagerSenderProvider, Provider<ReminderBus> reminderBusProvider, Provider<TipsManager> tipsManagerProvider, Provider<DriveAppInteractor> driveAppInteractorProvider) {
        this.reminderDaoProvider = reminderDaoProvider;
        this.alarmManagerSenderProvider = alarmManagerSenderProvider;
        this.reminderBusProvider = reminderBusProvider;
        this.tipsManagerProvider = tipsManagerProvider;
        this.driveAppInteractorProvider = driveAppInteractorProvider;
    }

    @Override
    public ReminderInteractor get() {
        // Each call resolves every provider again and passes the values to newInstance. Provider
        // lookups run left to right, starting with the DAO.
        return newInstance(reminderDaoProvider.get(), alarmManagerSenderProvider.get(), reminderBusProvider.get(), tipsManagerProvider.get(), driveAppInteractorProvider.get());
    }

    public static ReminderInteractor_Factory create(Provider<ReminderDao> reminderDaoProvider, Provider<AlarmManagerSender> alarmManagerSenderProvider, Provider<ReminderBus> reminderBusProvider, Provider<TipsManager> tipsManagerProvider, Provider<DriveAppInteractor> driveAppInteractorProvider) {
        return new ReminderInteractor_Factory(reminderDaoProvider, alarmManagerSenderProvider, reminderBusProvider, tipsManagerProvider, driveAppInteractorProvider);
    }

    public static ReminderInteractor newInstance(ReminderDao reminderDao, AlarmManagerSender alarmManagerSender, ReminderBus reminderBus, TipsManager tipsManager, DriveAppInteractor driveAppInteractor) {
        // A constructor call cannot yield null, so unlike the module-based factories there is no
        // null check. Each call returns a distinct ReminderInteractor.
        return new ReminderInteractor(reminderDao, alarmManagerSender, reminderBus, tipsManager, driveAppInteractor);
    }
}
