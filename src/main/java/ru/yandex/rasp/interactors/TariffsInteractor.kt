/*
 * Loads tariffs by id on the io scheduler and splits them into usual tariffs and season tickets.
 */
package ru.yandex.rasp.interactors

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.data.Dao.TariffInfoDao
import ru.yandex.rasp.data.model.tariff.TariffCategory
import ru.yandex.rasp.data.model.tariff.TariffInfo

class TariffsInteractor (
    private val tariffInfoDao: TariffInfoDao
) {

    /**
     * Single.fromCallable defers the DAO query until subscription; subscribeOn runs both the query
     * and the split.
     */
    fun getTariffsByCategory(tariffIds: List<String>): Single<Pair<List<TariffInfo>, List<TariffInfo>>> {
        // Ids arrive as strings and are converted with toLong inside the callable, so a
        // non-numeric id makes the Single fail with NumberFormatException.
        return Single.fromCallable { tariffInfoDao.getByIds(tariffIds.map { it.toLong() }) }
            .map { splitByCategory(it) }.subscribeOn(Schedulers.io())
    }

    /**
     * Tariffs of any other category land in neither list, and input order is kept within each
     * list.
     */
    private fun splitByCategory(tariffs: List<TariffInfo>): Pair<List<TariffInfo>, List<TariffInfo>> {
        val usualTariff = tariffs.filter { it.category == TariffCategory.USUAL }
        val season = tariffs.filter { it.category == TariffCategory.SEASON_TICKET }
        return Pair(usualTariff, season)
    }

}
