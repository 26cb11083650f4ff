/*
 * Reads partners by code and replaces the stored partner list through the DAO.
 */
package ru.yandex.rasp.selling

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.data.Dao.SellingPartnerDao
import ru.yandex.rasp.data.model.SellingPartner

class SellingPartnerLocalRepository(
    private val sellingPartnerDao: SellingPartnerDao
) {

    public fun getPartnerByCode(code: String): Maybe<SellingPartner> {
        // The lookup runs on the IO scheduler; updatePartners has no scheduler and runs on the
        // calling thread.
        return sellingPartnerDao.getByCode(code).subscribeOn(Schedulers.io())
    }

    public fun updatePartners(sellingPartners: List<SellingPartner>) {
        sellingPartnerDao.updateAll(sellingPartners)
    }
}
