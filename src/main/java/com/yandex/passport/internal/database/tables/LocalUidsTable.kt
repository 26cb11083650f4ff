/*
 * Holds the ordered column names uid and environment for this table.
 */
package com.yandex.passport.internal.database.tables

object LocalUidsTable {
    val COLUMNS = arrayOf("uid", "environment")
}
