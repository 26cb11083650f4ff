/*
 * Builds the main screen's view model by handing the fifteen dependencies held in this factory's
 * constructor to MainViewModel. A ViewModelProvider calls create only when its store holds no
 * instance for the key, so a view model kept across screen recreation keeps the dependencies it
 * was built with.
 */
package ru.yandex.rasp.ui.main

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository
import ru.yandex.rasp.interactors.CacheDataInteractor
import ru.yandex.rasp.interactors.ReminderInteractor
import ru.yandex.rasp.interactors.StationInteractor
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.interactors.SupUserLoginInteractor
import ru.yandex.rasp.ui.onboarding.TipsManager
import ru.yandex.rasp.util.SavedStateFlusher
import ru.yandex.rasp.util.ServerSettingsInteractor
import ru.yandex.rasp.util.ZoneManager
import ru.yandex.rasp.util.am.PassportBus
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.nativead.AdsManager

class MainViewModelFactory(
    private val application: Application,
    private val stationInteractor: StationInteractor,
    private val supUserLoginInteractor: SupUserLoginInteractor,
    private val passportInteractor: PassportInteractor,
    private val passportBus: PassportBus,
    private val cacheDataInteractor: CacheDataInteractor,
    private val zoneManager: ZoneManager,
    private val reminderInteractor: ReminderInteractor,
    private val tipsManager: TipsManager,
    private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
    private val adsManager: AdsManager,
    private val appInfo: AnalyticsAppInfo,
    private val savedStateFlusher: SavedStateFlusher,
    private val serverSettingsInteractor: ServerSettingsInteractor,
    private val trainsTicketRepository: TrainsTicketRepository,
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted: the result is always a new MainViewModel, cast unchecked to T,
     * so this factory must only be asked for MainViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are passed by position, so their order must match MainViewModel's constructor
        // parameter order exactly.
        return MainViewModel(
            application, stationInteractor, supUserLoginInteractor, passportInteractor, passportBus,
            cacheDataInteractor, zoneManager, reminderInteractor, tipsManager, suburbsTicketInfoInteractor,
            adsManager, appInfo, savedStateFlusher, serverSettingsInteractor, trainsTicketRepository
        ) as T
    }
}
