/*
 * Room DAO that stores diary uploads, counts method and parameter rows issued in a millisecond
 * window, and prunes old rows. Each collect method reads its stats first and then deletes rows in
 * that window tagged with another upload, so callers get counts taken before that cleanup.
 */
package com.yandex.passport.internal.database.diary

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.time.CommonTime

@Dao
internal abstract class DiaryUploadDao(private val db: RoomDatabase) {

    @Insert
    protected abstract fun insertUpload(entity: DiaryUploadEntity): Long

    @Transaction
    @Query("SELECT * FROM diary_upload WHERE id=:id")
    protected abstract fun getUploadById(id: Long): DiaryUploadEntity?

    @Query(
        "SELECT id FROM diary_upload " +
            "WHERE (SELECT value FROM integer_properties WHERE key='keyDiaryStartTimestamp') <= uploadedAt AND " +
            "uploadedAt <= (SELECT value FROM integer_properties WHERE key='keyDiaryEndTimestamp') " +
            "ORDER BY id DESC " +
            "LIMIT 1"
    )
    /**
     * Highest upload id with uploadedAt inside the inclusive window stored in integer_properties;
     * null when nothing matches or either key is absent, since comparing with NULL is never true.
     */
    abstract fun getLastUploadId(): Long?

    @Query("SELECT MIN(id) FROM diary_upload")
    abstract fun getFirstUploadId(): Long?

    @Query(
        "DELETE FROM diary_method " +
            "WHERE issuedAt < :olderThan"
    )
    /**
     * Strict less-than: a row issued exactly at olderThan is kept.
     */
    protected abstract fun deleteMethodsOlderThan(olderThan: Long)

    @Query(
        "DELETE FROM diary_parameter " +
            "WHERE issuedAt < :olderThan"
    )
    protected abstract fun deleteParametersOlderThan(olderThan: Long)

    @Query(
        "DELETE FROM diary_method " +
            "WHERE " +
            "issuedAt >= :startTs AND issuedAt <= :endTs AND " +
            "(uploadId IS NOT NULL AND uploadId <> :uploadId)"
    )
    /**
     * Removes only rows in the inclusive range tagged with a different upload; untagged rows and
     * rows of this upload stay.
     */
    protected abstract fun deleteMethodsInRange(
        startTs: Long,
        endTs: Long,
        uploadId: Long
    )

    @Query(
        "DELETE FROM diary_parameter " +
            "WHERE " +
            "issuedAt >= :startTs AND issuedAt <= :endTs AND " +
            "(uploadId IS NOT NULL AND uploadId <> :uploadId)"
    )
    protected abstract fun deleteParametersInRange(
        startTs: Long,
        endTs: Long,
        uploadId: Long
    )

    /**
     * Rereads by the returned row id so the caller gets the stored row with its generated id.
     */
    fun insertUploadEntity(entity: DiaryUploadEntity): DiaryUploadEntity? {
        val lastId = insertUpload(entity)
        return getUploadById(lastId)
    }

    /**
     * Both deletes run in one transaction, so method rows are never pruned while their parameter
     * rows stay.
     */
    @Transaction
    open fun deleteOlderThan(olderThan: CommonTime) {
        deleteMethodsOlderThan(olderThan.toMillis())
        deleteParametersOlderThan(olderThan.toMillis())
    }

    @Query(
        "SELECT m.name as methodName, m.isUiMethod AS uiMethod, p.name AS parameterName, p.value AS value, count(*) as cnt " +
            "FROM diary_method m " +
            "JOIN diary_parameter p ON m.name = p.methodName AND m.issuedAt = p.issuedAt " +
            "WHERE :startTs <= m.issuedAt AND m.issuedAt <= :endTs " +
            "GROUP BY m.name, m.isUiMethod, p.name, p.value " +
            "ORDER BY m.name ASC, p.name ASC "
    )
    /**
     * Pairs each method with parameters of the same name and exact issuedAt and counts each
     * distinct (method, ui flag, parameter, value) group; methods without such a parameter yield
     * no row.
     */
    protected abstract fun queryMethodStats(
        startTs: Long,
        endTs: Long
    ): List<Any>

    fun collectMethodStats(
        startTs: CommonTime,
        endTs: CommonTime,
        upload: DiaryUploadEntity
    ): List<Any> {
        val result = queryMethodStats(startTs.toMillis(), endTs.toMillis())

        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "Got method stats: $result")
        }

        // Runs after the query so the stats still include rows this delete removes; parameter rows
        // are left to collectParameterStats.
        deleteMethodsInRange(startTs.toMillis(), endTs.toMillis(), upload.id)
        return result
    }

    /**
     * Groups by parameter name, method name and value, so each row carries its own methodName.
     */
    @Query(
        "SELECT p.name AS parameterName, p.methodName AS methodName, p.value AS value, count(*) as cnt " +
            "FROM diary_parameter p " +
            "WHERE :startTs <= p.issuedAt AND p.issuedAt <= :endTs " +
            "GROUP BY parameterName, p.methodName, p.value " +
            "ORDER BY parameterName ASC"
    )
    /**
     * Reads parameters alone, so a row counts even with no matching method row.
     */
    protected abstract fun queryParameterStats(
        startTs: Long,
        endTs: Long
    ): List<Any>

    fun collectParameterStats(
        startTs: CommonTime,
        endTs: CommonTime,
        upload: DiaryUploadEntity
    ): List<Any> {
        val result = queryParameterStats(startTs.toMillis(), endTs.toMillis())

        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "Got parameter stats: $result")
        }

        // Method rows are not touched here.
        deleteParametersInRange(startTs.toMillis(), endTs.toMillis(), upload.id)
        return result
    }
}
