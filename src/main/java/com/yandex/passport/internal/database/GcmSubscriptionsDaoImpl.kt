/*
 * Reads and writes push subscriptions as rows of the gcm_subscriptions table that DatabaseHelper
 * creates, keyed by the serialized uid. Each call opens the helper's readable or writable
 * database. Every read goes through the private query, which turns rows into PushSubscription
 * values. Every write goes through toContentValues, which maps a subscription back to columns, so
 * the column names in both must agree with the table's DDL.
 */
package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.dao.PushSubscriptionsDao
import com.yandex.passport.internal.database.tables.GcmSubscriptionsTable
import com.yandex.passport.internal.push.PushSubscription

/**
 * The push subscriptions of the accounts, one a uid, in the helper's gcm_subscriptions table.
 */
internal class GcmSubscriptionsDaoImpl(private val databaseHelper: DatabaseHelper) : PushSubscriptionsDao {

    /**
     * The uid column is the table's primary key, so at most one row can match; null when none
     * does.
     */
    override fun getSubscription(uid: Uid): PushSubscription? =
        query("uid = ?", arrayOf(uid.serialize())).firstOrNull()

    override fun getSubscriptions(): List<PushSubscription> = query(null, null)

    override fun deleteByUid(uid: Uid) {
        databaseHelper.writableDatabase.delete(TABLE_NAME, "uid = ?", arrayOf(uid.serialize()))
    }

    override fun saveSubscription(subscription: PushSubscription) {
        // Replaces any subscription the uid already had, unlike addSubscription, which keeps the
        // stored one.
        databaseHelper.writableDatabase.insertOrReplace(TABLE_NAME, null, subscription.toContentValues())
    }

    /**
     * False when the uid already has a subscription; the stored one is kept.
     */
    override fun addSubscription(subscription: PushSubscription): Boolean =
        databaseHelper.writableDatabase.insertWithOnConflict(
            TABLE_NAME, null, subscription.toContentValues(), SQLiteDatabase.CONFLICT_IGNORE
        ) != -1L

    private fun query(selection: String?, selectionArgs: Array<String>?): List<PushSubscription> =
        databaseHelper.readableDatabase.query(TABLE_NAME, GcmSubscriptionsTable.COLUMNS, selection, selectionArgs, null, null, null)
            .use { cursor ->
                buildList {
                    while (cursor.moveToNext()) {
                        // A row whose uid column is null is skipped rather than failing the whole
                        // read, and a null hash is read as an empty string.
                        val uid = cursor.getString("uid")?.let { Uid.from(it) } ?: continue
                        add(PushSubscription(uid, cursor.getString("gcm_token_hash").orEmpty()))
                    }
                }
            }

    private fun PushSubscription.toContentValues() = ContentValues().apply {
        put("uid", uid.serialize())
        put("gcm_token_hash", tokenHash)
    }

    companion object {
        const val TABLE_NAME = "gcm_subscriptions"
    }
}
