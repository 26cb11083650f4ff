/*
 * Builds PreferencesViewModel instances for the lifecycle ViewModelProvider. The factory keeps
 * javax.inject Providers rather than ready objects and calls get() on each one inside create.
 * Every new view model therefore receives whatever each provider yields at that moment, passed in
 * the constructor's argument order.
 */
package ru.yandex.rasp.ui.main.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.interactors.DriveAppInteractor
import ru.yandex.rasp.model.helpers.DebugHelper
import ru.yandex.rasp.model.helpers.FeedbackHelper
import ru.yandex.rasp.selling.TransportBannerHelper
import ru.yandex.rasp.util.am.PassportBus
import ru.yandex.rasp.util.am.PassportInteractor

class PreferencesViewModelFactory(
    private val preferencesInteractor: Provider<PreferencesInteractor>,
    private val preferencesBus: Provider<PreferencesBus>,
    private val debugHelper: Provider<DebugHelper>,
    private val feedbackHelper: Provider<FeedbackHelper>,
    private val driveAppInteractor: Provider<DriveAppInteractor>,
    private val serverSettingsBus: Provider<ServerSettingsBus>,
    private val passportBus: Provider<PassportBus>,
    private val passportInteractor: Provider<PassportInteractor>,
    private val transportBannerHelper: Provider<TransportBannerHelper>
) : ViewModelProvider.Factory {

    /**
     * The requested class is not consulted: the result is always a PreferencesViewModel cast to T,
     * so this factory must only be asked for that type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PreferencesViewModel(
            preferencesInteractor.get(),
            preferencesBus.get(),
            debugHelper.get(),
            feedbackHelper.get(),
            driveAppInteractor.get(),
            serverSettingsBus.get(),
            passportBus.get(),
            passportInteractor.get(),
            transportBannerHelper.get()
        ) as T
    }
}
