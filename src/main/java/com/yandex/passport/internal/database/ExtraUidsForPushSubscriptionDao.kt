/*
 * Stores account uids per application id as text rows in the extra_uids_for_subscription table and
 * reads them back as Uid values. Each call fetches the readable or writable database through the
 * supplied function at that moment. Both writes run inside executeTransaction, and replace clears
 * the app's rows before inserting the new ones.
 */
package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.database.tables.ExtraUidsForPushSubscriptionTable
import com.yandex.passport.internal.entities.Uid

internal class ExtraUidsForPushSubscriptionDao(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase
) {

    /**
     * Deletes the uid under every app id, not only under the caller's.
     */
    fun remove(uid: Uid) {
        val db = this.writableDatabase()
        db.executeTransaction {
            deleteByUid(it, uid.value.toString())
        }
    }

    fun getAll(): List<Uid> {
        // Rows are not deduplicated, so a uid stored under app ids a and b comes back twice.
        return queryUids(null)
    }

    fun getByAppId(appId: String): List<Uid> {
        return queryUids(arrayOf(appId))
    }

    fun replace(appId: String, uids: Iterable<Uid>) {
        val db = this.writableDatabase()
        db.executeTransaction {
            // Deleting first makes this a full replacement: an empty uids list leaves the app with
            // no rows.
            deleteByAppId(it, appId)
            for (uid in uids) {
                db.insertRow(
                    TABLE_NAME, null,
                    ContentValues().apply {
                        put(ExtraUidsForPushSubscriptionTable.Column.uid, uid.value.toString())
                        put(ExtraUidsForPushSubscriptionTable.Column.appId, appId)
                    }
                )
            }
        }
    }

    private fun queryUids(appIds: Array<String>?): List<Uid> {
        // A null appIds array gives a null selection and so matches all rows; otherwise the app id
        // is bound as a parameter.
        return this.readableDatabase().query(
            TABLE_NAME,
            ExtraUidsForPushSubscriptionTable.uidColumns,
            appIds?.let { "${ExtraUidsForPushSubscriptionTable.Column.appId} = ?" },
            appIds,
            null, null, null
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                buildList {
                    while (!cursor.isAfterLast) {
                        // Rows with a null uid are skipped; a non-numeric string would make toLong
                        // throw out of the query.
                        cursor.getString(ExtraUidsForPushSubscriptionTable.Column.uid)
                            ?.let { Uid.from(it.toLong()) }
                            ?.let { add(it) }
                        cursor.moveToNext()
                    }
                }
            } else {
                emptyList()
            }
        }
    }

    private fun deleteByAppId(database: SQLiteDatabase, appId: String) {
        database.delete(TABLE_NAME, "${ExtraUidsForPushSubscriptionTable.Column.appId} = ?", arrayOf(appId))
    }

    private fun deleteByUid(database: SQLiteDatabase, uid: String) {
        database.delete(TABLE_NAME, "${ExtraUidsForPushSubscriptionTable.Column.uid} = ?", arrayOf(uid))
    }

    companion object {
        private const val TABLE_NAME = "extra_uids_for_subscription"
    }
}
