/*
 * Holds the ordered column names uid, timestamp, last_action and local_timestamp.
 */
package com.yandex.passport.internal.database.tables

object AccountsLastAction {
    val COLUMNS = arrayOf("uid", "timestamp", "last_action", "local_timestamp")
}
