/*
 * Declares the Room database that holds diary method, parameter and upload entities together with
 * auth cookie entities. It exposes one abstract accessor for each DAO, and Room generates the
 * implementations.
 */
package com.yandex.passport.internal.database

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDao
import com.yandex.passport.internal.database.auth_cookie.AuthCookieEntity
import com.yandex.passport.internal.database.converters.ArrayListConverter
import com.yandex.passport.internal.database.converters.SetConverter
import com.yandex.passport.internal.database.converters.UidConverter
import com.yandex.passport.internal.database.diary.DiaryMethodEntity
import com.yandex.passport.internal.database.diary.DiaryParameterEntity
import com.yandex.passport.internal.database.diary.DiaryRecordDao
import com.yandex.passport.internal.database.diary.DiaryUploadDao
import com.yandex.passport.internal.database.diary.DiaryUploadEntity

/**
 * Room generates the 1 to 2 migration from the exported schemas, so exportSchema has to stay true
 * while that auto-migration is listed.
 */
@Database(
    entities = [
        DiaryMethodEntity::class,
        DiaryParameterEntity::class,
        DiaryUploadEntity::class,
        AuthCookieEntity::class,
    ],
    version = 3,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
    ],
    exportSchema = true
)
/**
 * These converters apply to every entity and DAO in this database and let Room map field types
 * that it cannot store directly.
 */
@TypeConverters(
    value = [
        ArrayListConverter::class,
        UidConverter::class,
        SetConverter::class,
    ]
)
@StabilityInferred(parameters = 1)
internal abstract class PassportDatabase : RoomDatabase() {

    /**
     * Room implements these abstract DAO getters when it builds the database.
     */
    abstract fun getDiaryRecordDao(): DiaryRecordDao

    abstract fun getDiaryUploadDao(): DiaryUploadDao

    abstract fun getAuthCookieDao(): AuthCookieDao
}
