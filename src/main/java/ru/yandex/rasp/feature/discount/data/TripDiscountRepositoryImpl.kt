/*
 * Stores discounts through TripDiscountDao, converting domain models to entities on save and
 * entities back to domain models on read.
 */
package ru.yandex.rasp.feature.discount.data

import ru.yandex.rasp.data.Dao.TripDiscountDao
import ru.yandex.rasp.data.model.TripDiscountEntity
import ru.yandex.rasp.feature.discount.domain.TripDiscountRepository
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount

internal class TripDiscountRepositoryImpl(
    private val discountDao: TripDiscountDao
) : TripDiscountRepository {

    override fun save(discounts: List<TripDiscount>) {
        // Keys are stored as raw strings, so a stored key that matches no constant is read back as
        // DiscountKey.UNKNOWN.
        discountDao.insertAll(tripDiscounts = discounts.map(TripDiscount::toEntity))
    }

    override fun getAll(): List<TripDiscount> {
        return discountDao.getAll().map(TripDiscountEntity::toDomain)
    }
}
