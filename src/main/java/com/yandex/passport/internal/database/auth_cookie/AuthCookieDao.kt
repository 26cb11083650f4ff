/*
 * Declares the Room queries for the modern_auth_cookie table: reading and deleting all rows of one
 * uid, and upserting a single row.
 */
package com.yandex.passport.internal.database.auth_cookie

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.yandex.passport.common.core.Uid

@Dao
internal interface AuthCookieDao {
    @Query("SELECT * FROM modern_auth_cookie WHERE uid = :uid")
    fun getByUid(uid: Uid): List<AuthCookieEntity>

    /**
     * Rows are keyed by uid and domain, so REPLACE overwrites the existing row for that pair.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(authCookie: AuthCookieEntity)

    @Query("DELETE FROM modern_auth_cookie WHERE uid = :uid")
    fun deleteByUid(uid: Uid): Int
}
