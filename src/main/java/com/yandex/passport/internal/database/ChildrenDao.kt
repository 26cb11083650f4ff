/*
 * Keeps the child entries of a parent account in the "children" SQLite table. Database handles
 * come from the two constructor lambdas, which are called again on each use. replaceChildren
 * deletes the parent's non-deleted rows, maps network members to ChildRow values and inserts them
 * in one transaction. getChildren returns only rows whose is_deleted is "0", while deleteChildren
 * removes every row of the parent.
 */
package com.yandex.passport.internal.database

import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.data.network.GetChildrenInfoRequest

/**
 * DAO for stored [ChildRow]s.
 */
@StabilityInferred(parameters = 1)
internal class ChildrenDao(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase,
) {

    /**
     * Deletes the non-deleted children of [parentName] and inserts [children] as new rows
     */
    fun replaceChildren(parentName: String, children: List<GetChildrenInfoRequest.Member>) {
        val db = writableDatabase()
        // This delete is not inside the transaction that insertChildren opens, so it commits on
        // its own. Rows with an is_deleted value other than "0" are kept.
        db.delete(
            "children",
            "parent_name  = ? AND is_deleted = ?",
            arrayOf(parentName, "0")
        )
        val rows = children.map { ChildRow.fromMember(parentName, it) }
        insertChildren(rows)
    }

    /**
     * Returns the non-deleted children of [parentName]
     */
    fun getChildren(parentName: String): List<ChildRow> {
        val sql = "SELECT * FROM children " +
            "WHERE parent_name  = ? " +
            "AND is_deleted = ?"
        return mutableListOf<ChildRow>().apply {
            readableDatabase().rawQuery(sql, arrayOf(parentName, "0")).use { cursor ->
                if (cursor.moveToFirst()) {
                    // If the query finds no rows, moveToFirst is false and an empty list is
                    // returned; otherwise each row is read until the cursor moves past the last
                    // one.
                    while (!cursor.isAfterLast) {
                        add(ChildRow.fromCursor(cursor))
                        cursor.moveToNext()
                    }
                }
            }
        }
    }

    /**
     * Deletes all children of [parentName]
     */
    fun deleteChildren(parentName: String) {
        val db = writableDatabase()
        // There is no is_deleted filter here, so rows already flagged deleted are removed too.
        db.delete(
            "children",
            "parent_name  = ?",
            arrayOf(parentName)
        )
    }

    /**
     * Inserts all [rows] of list of [ChildRow]s in one transaction
     */
    private fun insertChildren(rows: List<ChildRow>) {
        val db = writableDatabase()
        // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // every row inserted in this call.
        db.beginTransaction()
        try {
            for (it in rows) db.insertRow("children", null, it.toContentValues())
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
