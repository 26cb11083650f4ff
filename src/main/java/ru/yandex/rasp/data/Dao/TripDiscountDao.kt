/*
 * Room access to trip discounts: read every row, or bulk upsert while replacing rows with
 * conflicting keys.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.yandex.rasp.data.model.TripDiscountEntity

@Dao
interface TripDiscountDao {

    @Query("SELECT * FROM trip_discount")
    fun getAll(): List<TripDiscountEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(tripDiscounts: List<TripDiscountEntity>)
}
