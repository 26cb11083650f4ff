/*
 * Stores the analytics app info, the passport interactor and the Retrofit factory, and declares no
 * members that use them.
 */
package ru.yandex.rasp.model.helpers

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo
import ru.yandex.rasp.network.RetrofitFactory
import ru.yandex.rasp.util.am.PassportInteractor

class DebugHelper(
        private val analyticsAppInfo: AnalyticsAppInfo,
        private val passportInteractor: PassportInteractor,
        private val retrofitFactory: RetrofitFactory
)
