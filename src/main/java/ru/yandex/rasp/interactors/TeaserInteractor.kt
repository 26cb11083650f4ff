/*
 * Inserts teasers not stored yet and reports whether any of them were new.
 */
package ru.yandex.rasp.interactors

import ru.yandex.rasp.data.Dao.TeaserDao
import ru.yandex.rasp.data.model.Teaser
import ru.yandex.rasp.ui.main.search.TeaserData

class TeaserInteractor (
        private val teaserDao: TeaserDao
) {

    /**
     * Null input returns null without touching the DAO. The result holds the full list, including
     * teasers already stored, and an empty list gives isNew false.
     */
    fun saveTeasers(teasers: List<Teaser>?): TeaserData? {
        if (teasers == null) return null

        var isNew = false
        for (teaser in teasers) {
            if (teaserDao.exists(teaser.id)) continue
            teaserDao.insert(teaser)
            isNew = true
        }

        return TeaserData(teasers, isNew)
    }

}
