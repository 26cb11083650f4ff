/*
 * Names the uid and app_id columns; uidColumns is the one-column projection the DAO reads uids
 * with.
 */
package com.yandex.passport.internal.database.tables

internal object ExtraUidsForPushSubscriptionTable {

    private val allColumns = arrayOf(
        Column.uid,
        Column.appId,
    )

    val uidColumns = arrayOf(
        Column.uid
    )

    object Column {
        const val uid = "uid"
        const val appId = "app_id"
    }
}
