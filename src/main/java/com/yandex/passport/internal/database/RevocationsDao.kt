/*
 * Keeps two providers of SQLite handles, one readable and one writable, as constructor properties,
 * but declares no methods that use them.
 */
package com.yandex.passport.internal.database

import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class RevocationsDao(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase,
)
