/*
 * Holds the ordered column names of the accounts table, joins them into one comma-separated list,
 * and adds the secure_blob column, logging instead of throwing when that ALTER fails.
 */
package com.yandex.passport.internal.database.tables

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel

/**
 * The table for storing accounts.
 */
object AccountsTable {
    val COLUMNS = arrayOf(
        "name",
        "master_token_value",
        "uid",
        "user_info_body",
        "user_info_meta",
        "stash_body",
        "legacy_account_type",
        "legacy_affinity",
        "legacy_extra_data_body",
        "secure_blob"
    )

    val columnList: String
        get() {
            // Joins COLUMNS with ", " between entries, giving "name, master_token_value, ...,
            // secure_blob" with no trailing comma.
            val sb = StringBuilder()
            for (i in COLUMNS.indices) {
                sb.append(COLUMNS[i])
                if (i != COLUMNS.size - 1) {
                    // last element w/o comma
                    sb.append(", ")
                }
            }
            return sb.toString()
        }

    /**
     * Any SQLiteException, such as when the column already exists, is logged and swallowed, so a
     * repeat call does not throw.
     */
    fun addSecureBlobColumn(database: SQLiteDatabase) {
        try {
            database.execSQL("ALTER TABLE accounts ADD COLUMN secure_blob TEXT")
        } catch (e: SQLiteException) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "", e)
            }
        }
    }
}
