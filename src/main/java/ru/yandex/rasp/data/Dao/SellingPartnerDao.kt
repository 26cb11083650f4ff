/*
 * Room access to selling partners, which are looked up by code.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Maybe

import ru.yandex.rasp.data.model.SellingPartner

@Dao
abstract class SellingPartnerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(sellingPartners: List<SellingPartner>)

    /**
     * Stamps every partner with the current time before upserting, which changes the passed
     * objects; each call to currentTimeMillis may return a slightly different value across the
     * list.
     */
    fun updateAll(sellingPartners: List<SellingPartner>) {
        for (partner in sellingPartners) {
            partner.modifiedAt = System.currentTimeMillis()
        }
        insertAll(sellingPartners)
    }

    @Query("SELECT * FROM SellingPartner WHERE code = :code")
    abstract fun getByCode(code: String): Maybe<SellingPartner>
}
