/*
 * Holds Room's hand-written schema steps and the cookie table's DDL, which both the step to
 * version 3 and the creation of a new database use.
 */
package com.yandex.passport.internal.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The hand-written steps between the versions of [PassportDatabase].
 */
internal object Migrations {

    /**
     * IF NOT EXISTS makes running it on a file that already has the table do nothing.
     */
    const val CREATE_AUTH_COOKIE_TABLE =
        "CREATE TABLE IF NOT EXISTS `modern_auth_cookie` (`uid` TEXT NOT NULL, `cookies` TEXT NOT NULL, " +
            "`domain` TEXT NOT NULL, PRIMARY KEY(`uid`, `domain`))"

    /**
     * Version 3 keeps the accounts' web cookies.
     */
    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(CREATE_AUTH_COOKIE_TABLE)
        }
    }

    fun allMigrations(): Array<Migration> = arrayOf(MIGRATION_2_3)
}
