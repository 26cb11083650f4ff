package com.yandex.passport.internal.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.yandex.passport.common.core.Uid
import com.yandex.passport.data.network.GetChildrenInfoRequest
import com.yandex.passport.internal.dao.ClientTokenDao
import com.yandex.passport.internal.entities.ClientToken
import kotlinx.serialization.json.Json

/**
 * The SDK's own database: the client tokens issued to the accounts, one per account and client id.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    val clientTokenDao: ClientTokenDao = object : ClientTokenDao {
        override fun findClientToken(uid: Uid, decryptedClientId: String): ClientToken? =
            getClientToken(uid, decryptedClientId)
    }

    internal val extraUidsForPushSubscriptionDao = ExtraUidsForPushSubscriptionDao({ readableDatabase }, { writableDatabase })

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE_TOKENS ($COLUMN_UID TEXT NOT NULL, $COLUMN_CLIENT_ID TEXT NOT NULL, " +
                "$COLUMN_TOKEN TEXT NOT NULL, PRIMARY KEY ($COLUMN_UID, $COLUMN_CLIENT_ID))"
        )
        createChildrenTable(db)
        createPushTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            createChildrenTable(db)
            createPushTables(db)
        }
    }

    private fun createChildrenTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_CHILDREN ($COLUMN_PARENT_NAME TEXT NOT NULL, $COLUMN_UID TEXT NOT NULL, " +
                "$COLUMN_BODY TEXT NOT NULL, PRIMARY KEY ($COLUMN_PARENT_NAME, $COLUMN_UID))"
        )
    }

    /**
     * Keeps the children the backend listed for the account named [parentName], in place of those
     * kept before.
     */
    fun saveChildren(parentName: String, children: List<GetChildrenInfoRequest.Member>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.delete(TABLE_CHILDREN, "$COLUMN_PARENT_NAME = ?", arrayOf(parentName))
            children.forEach { child ->
                val values = ContentValues().apply {
                    put(COLUMN_PARENT_NAME, parentName)
                    put(COLUMN_UID, child.uid.toString())
                    put(COLUMN_BODY, Json.encodeToString(GetChildrenInfoRequest.Member.serializer(), child))
                }
                db.insertWithOnConflict(TABLE_CHILDREN, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The children kept for the account named [parentName]; empty when none were kept.
     */
    fun getChildren(parentName: String): List<GetChildrenInfoRequest.Member> =
        readableDatabase.query(TABLE_CHILDREN, arrayOf(COLUMN_BODY), "$COLUMN_PARENT_NAME = ?", arrayOf(parentName), null, null, null)
            .use { cursor ->
                val children = mutableListOf<GetChildrenInfoRequest.Member>()
                while (cursor.moveToNext()) {
                    children += Json.decodeFromString(GetChildrenInfoRequest.Member.serializer(), cursor.getString(0))
                }
                children
            }

    /**
     * The push subscriptions and the extra uids the host asks pushes for (version 2).
     */
    private fun createPushTables(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE ${GcmSubscriptionsDaoImpl.TABLE_NAME} (uid TEXT PRIMARY KEY, gcm_token_hash TEXT NOT NULL)")
        db.execSQL("CREATE TABLE extra_uids_for_subscription (uid TEXT NOT NULL, app_id TEXT NOT NULL)")
    }

    /**
     * Replaces the token the account had for the same client id.
     */
    fun saveTokenForUid(uid: Uid, clientToken: ClientToken) {
        val values = ContentValues().apply {
            put(COLUMN_UID, uid.serialize())
            put(COLUMN_CLIENT_ID, clientToken.decryptedClientId)
            put(COLUMN_TOKEN, clientToken.value)
        }
        writableDatabase.insertWithOnConflict(TABLE_TOKENS, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getClientToken(uid: Uid, decryptedClientId: String): ClientToken? =
        readableDatabase.query(
            TABLE_TOKENS,
            arrayOf(COLUMN_TOKEN),
            "$COLUMN_UID = ? AND $COLUMN_CLIENT_ID = ?",
            arrayOf(uid.serialize(), decryptedClientId),
            null,
            null,
            null,
        ).use { cursor ->
            if (cursor.moveToFirst()) ClientToken(cursor.getString(0), decryptedClientId) else null
        }

    /**
     * Drops every client token the account was issued; the next request for one asks the backend.
     */
    fun deleteClientTokenByUid(uid: Uid): Int =
        writableDatabase.delete(TABLE_TOKENS, "$COLUMN_UID = ?", arrayOf(uid.serialize()))

    /**
     * Drops the token wherever it is stored, as when the host reports it no longer works.
     */
    fun deleteClientTokenByValue(value: String): Int =
        writableDatabase.delete(TABLE_TOKENS, "$COLUMN_TOKEN = ?", arrayOf(value))

    /**
     * The value of a token the account holds, whichever client it was issued to; null when it has
     * none.
     */
    fun getClientTokenValue(uid: Uid): String? =
        readableDatabase.query(TABLE_TOKENS, arrayOf(COLUMN_TOKEN), "$COLUMN_UID = ?", arrayOf(uid.serialize()), null, null, null)
            .use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }

    private companion object {
        const val DATABASE_NAME = "passport.db"
        const val DATABASE_VERSION = 2
        const val TABLE_TOKENS = "tokens"
        const val COLUMN_UID = "uid"
        const val COLUMN_CLIENT_ID = "client_id"
        const val COLUMN_TOKEN = "token"
        const val TABLE_CHILDREN = "children"
        const val COLUMN_PARENT_NAME = "parent_name"
        const val COLUMN_BODY = "body"
    }
}
