/*
 * Adds the is_deleted column to the children table only when a probe query shows that the column
 * is missing.
 */
package com.yandex.passport.internal.database.tables

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel

/**
 * The table for storing children accounts.
 */
object ChildrenTable {

    /**
     * Migrate children table to add 'is_deleted' column
     */
    fun migrateIsDeletedColumn(database: SQLiteDatabase) {
        try {
            // A query naming is_deleted throws SQLiteException when the column is absent; the
            // cursor is closed at once because only success matters.
            database.rawQuery("SELECT * FROM children WHERE is_deleted = ?", arrayOf("0")).close()
        } catch (e: SQLiteException) {
            try {
                // Existing rows get 0; a failure here is only logged and leaves the table
                // unchanged.
                database.execSQL("ALTER TABLE children ADD COLUMN is_deleted BOOLEAN NOT NULL DEFAULT \"0\"")
            } catch (e: SQLiteException) {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.ERROR, null, "", e)
                }
            }
        }
    }
}
