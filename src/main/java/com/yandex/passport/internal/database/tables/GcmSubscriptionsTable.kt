package com.yandex.passport.internal.database.tables

/**
 * The table for storing gcm subscriptions
 */
object GcmSubscriptionsTable {
    @JvmField
    val COLUMNS = arrayOf("uid", "gcm_token_hash")
}
