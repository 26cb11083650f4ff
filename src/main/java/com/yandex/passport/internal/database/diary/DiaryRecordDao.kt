/*
 * Room DAO that inserts single diary method and parameter rows, with each insert returning the row
 * id Room assigned.
 */
package com.yandex.passport.internal.database.diary

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.RoomDatabase

@Dao
internal abstract class DiaryRecordDao(private val db: RoomDatabase) {

    @Insert
    abstract fun insertMethod(entity: DiaryMethodEntity): Long

    @Insert
    abstract fun insertParameter(entity: DiaryParameterEntity): Long
}
