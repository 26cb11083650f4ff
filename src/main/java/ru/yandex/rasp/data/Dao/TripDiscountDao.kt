package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.yandex.rasp.data.model.TripDiscount

@Dao
interface TripDiscountDao {

    @Query("SELECT * FROM trip_discounts")
    fun getAll(): List<TripDiscount?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(tripDiscounts: List<TripDiscount?>?)
}
