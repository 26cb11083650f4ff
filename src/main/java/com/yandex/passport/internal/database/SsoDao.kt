/*
 * Writes per-account last-action records to the accounts_last_action table and reads them back as
 * AccountAction values. A write stores the uid as a serialized string and the action by its name,
 * and it returns the row id. Both readers select AccountsLastAction.columns, read the values by
 * column name and parse them with AccountAction.parse. Every debug log is guarded by
 * KLog.isEnabled, so the message strings are built only when logging is on.
 */
package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.database.tables.AccountsLastAction
import com.yandex.passport.internal.serialization.UidStringSerializer
import com.yandex.passport.internal.sso.AccountAction

@StabilityInferred(parameters = 1)
internal class SsoDao(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase,
) {

    /**
     * Returns the row id that insertOrReplace produces for the written values.
     */
    fun addOrUpdateLastAction(accountAction: AccountAction): Long {
        // This check means the interpolated message is built only when logging is enabled.
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "addOrUpdateAccountLastAction: uid=${accountAction.uid} timestamp=${accountAction.timestamp} lastAction=${accountAction.lastAction}")
        }
        val db = writableDatabase()
        val values = ContentValues().apply {
            // The uid is stored as the string from UidStringSerializer, and getLastAction matches
            // on that column through uid.toSelectionArgs.
            put("uid", UidStringSerializer.uidToString(accountAction.uid))
            put("timestamp", accountAction.timestamp)
            // The action is stored by its name, and AccountAction.parse receives that string back
            // on read.
            put("last_action", accountAction.lastAction.name)
            put("local_timestamp", accountAction.localTimestamp)
        }
        val rowId = db.insertOrReplace("accounts_last_action", null, values)
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "addOrUpdateAccountLastAction: uid=${accountAction.uid} rowid=$rowId")
        }
        return rowId
    }

    fun getLastActions(): List<AccountAction> {
        return mutableListOf<AccountAction>().apply {
            readableDatabase().query(
                "accounts_last_action",
                AccountsLastAction.columns,
                null,
                null,
                null,
                null,
                null
            ).use {
                // The cursor starts before the first row, so moveToNext visits each row once; an
                // empty table gives an empty list.
                while (it.moveToNext()) {
                    val accountAction = AccountAction.parse(
                        uid = it.getStringByName("uid"),
                        timestamp = it.getIntByName("timestamp"),
                        lastAction = it.getStringByName("last_action"),
                        localTimestamp = it.getLongByName("local_timestamp")
                    )
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.DEBUG, null, "getAccountsLastActions: select account row $accountAction")
                    }
                    add(accountAction)
                }
            }
        }
    }

    fun getLastAction(uid: Uid): AccountAction? {
        val db = readableDatabase()

        return db.query(
            "accounts_last_action",
            AccountsLastAction.columns,
            "uid = ?",
            uid.toSelectionArgs(),
            null,
            null,
            null
        ).use {
            // Only the first matching row is parsed. If nothing matches the uid, the method
            // returns null.
            if (it.moveToNext()) {
                val accountAction = AccountAction.parse(
                    uid = it.getStringByName("uid"),
                    timestamp = it.getIntByName("timestamp"),
                    lastAction = it.getStringByName("last_action"),
                    localTimestamp = it.getLongByName("local_timestamp")
                )
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "getLastAction: select account row $accountAction")
                }
                accountAction
            } else null
        }
    }
}
