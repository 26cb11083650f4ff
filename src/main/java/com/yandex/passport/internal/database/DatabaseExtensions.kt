package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Runs [block] in one transaction: it is committed when the block returns and rolled back when
 * it throws.
 */
internal inline fun SQLiteDatabase.executeTransaction(block: (SQLiteDatabase) -> Unit) {
    beginTransaction()
    try {
        block(this)
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
}

/**
 * Returns the new row id, or -1 when the row was not inserted.
 */
internal fun SQLiteDatabase.insertRow(table: String, nullColumnHack: String?, values: ContentValues): Long =
    insert(table, nullColumnHack, values)

/**
 * A row with the same key takes the place of the stored one.
 */
internal fun SQLiteDatabase.insertOrReplace(table: String, nullColumnHack: String?, values: ContentValues): Long =
    insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE)

internal fun Cursor.getString(columnName: String): String? = getString(getColumnIndexOrThrow(columnName))
