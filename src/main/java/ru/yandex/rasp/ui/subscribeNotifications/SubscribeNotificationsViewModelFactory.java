/*
 * Lets ViewModelProvider build SubscribeNotificationsViewModel with its four dependencies. The
 * factory holds them and passes the same instances to every model it creates, so models from one
 * factory share their interactors and tips manager.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.yandex.rasp.interactors.SubscribeNotificationsInteractor;
import ru.yandex.rasp.interactors.SupUserLoginInteractor;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.am.PassportInteractor;

public class SubscribeNotificationsViewModelFactory implements ViewModelProvider.Factory{

    private final SubscribeNotificationsInteractor subscribeInteractor;
    private final PassportInteractor passportInteractor;
    private final SupUserLoginInteractor supUserLoginInteractor;
    private final TipsManager tipsManager;

    public SubscribeNotificationsViewModelFactory(SubscribeNotificationsInteractor subscribeInteractor,
                                                  PassportInteractor passportInteractor,
                                                  SupUserLoginInteractor supUserLoginInteractor,
                                                  TipsManager tipsManager) {
        this.subscribeInteractor = subscribeInteractor;
        this.passportInteractor = passportInteractor;
        this.supUserLoginInteractor = supUserLoginInteractor;
        this.tipsManager = tipsManager;
    }

    /**
     * Only the exact SubscribeNotificationsViewModel class is accepted, compared with equals, so a
     * subclass or any other model class throws IllegalArgumentException. The raw Class parameter
     * is why unchecked warnings are suppressed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ViewModel create(Class aClass) {
        if (!SubscribeNotificationsViewModel.class.equals(aClass)) {
            throw new IllegalArgumentException("Class must be accessible from SubscribeNotificationsViewModel type");
        }

        return new SubscribeNotificationsViewModel(subscribeInteractor,
                passportInteractor, supUserLoginInteractor, tipsManager);
    }
}
