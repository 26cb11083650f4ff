/*
 * Reads and deletes client tokens in an existing SQLite file named AccountManager.db, whose token
 * table has login, clientId and token columns. The helper never builds or migrates the schema,
 * because onCreate and onUpgrade are empty. Each public method first checks that the file exists
 * and returns 0, null or nothing when it does not. Otherwise it opens the database through
 * SQLiteOpenHelper and runs one query or delete against the token table.
 */
package com.yandex.passport.internal.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.legacy.Logger;

public class LegacyDatabaseHelper extends SQLiteOpenHelper {
  /**
   * Projection for the lookup by account and client id, where only the token column needs to be
   * read.
   */
  private static final String[] tokenColumns = {"token"};

  private final Context context;

  public LegacyDatabaseHelper(Context context) {
    super(context, "AccountManager.db", null, 2);
    this.context = context;
  }

  /**
   * Checked before every open, because getReadableDatabase or getWritableDatabase would otherwise
   * create an empty file with no token table.
   */
  private boolean hasDatabaseFile() {
    return context.getDatabasePath("AccountManager.db").exists();
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
  }

  public long getTokenCount() {
    if (!hasDatabaseFile()) {
      return 0L;
    }

    SQLiteDatabase db = getReadableDatabase();
    return DatabaseUtils.queryNumEntries(db, "token");
  }

  public void dropClientTokenByAccountName(String accountName) {
    Logger.debug("dropClientTokenByAccountName: accountName=" + accountName);
    if (!hasDatabaseFile()) {
      return;
    }

    SQLiteDatabase db = getWritableDatabase();
    // Deletes every row for this login, not just the first. The login is passed as a bound
    // argument rather than joined into the SQL.
    int rows = db.delete("token", "login = ?", new String[] {accountName});
    Logger.debug("dropClientTokenByAccountName: rows=" + rows);
  }

  public void dropClientTokenByTokenValue(String clientTokenValue) {
    Logger.debug("dropClientTokenByTokenValue");
    if (!hasDatabaseFile()) {
      return;
    }

    SQLiteDatabase db = getWritableDatabase();
    int rows = db.delete("token", "token = ?", new String[] {clientTokenValue});
    Logger.debug("dropClientTokenByTokenValue: rows=" + rows);
  }

  public ClientToken getClientTokenByAccountName(String accountName) {
    Logger.debug("getClientToken: accountName=" + accountName);
    if (!hasDatabaseFile()) {
      return null;
    }

    SQLiteDatabase db = getReadableDatabase();
    try (Cursor cursor = db.query("token", new String[] {"token", "clientId"}, "login = ?", new String[] {accountName}, null, null, null)) {
      // Only the first matching row is used, and any further rows for the same login are ignored.
      // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
      if (cursor.moveToNext()) {
        int tokenIndex = cursor.getColumnIndexOrThrow("token");
        int clientIdIndex = cursor.getColumnIndexOrThrow("clientId");

        ClientToken token = new ClientToken(cursor.getString(tokenIndex), cursor.getString(clientIdIndex));
        Logger.debug("getClientToken: got token " + token);
        return token;
      }
      Logger.debug("getClientToken: no token");
    }

    return null;
  }

  public ClientToken getClientTokenByAccountAndClientId(String accountName, String decryptedClientId) {
    Logger.debug("getClientToken: accountName=" + accountName + " decryptedClientId=" + decryptedClientId);
    if (!hasDatabaseFile()) {
      return null;
    }

    SQLiteDatabase db = getReadableDatabase();
    try (Cursor cursor = db.query("token", tokenColumns, "login = ? AND clientId = ?", new String[] {accountName, decryptedClientId}, null, null, null)) {
      if (cursor.moveToNext()) {
        int tokenIndex = cursor.getColumnIndexOrThrow("token");

        // The client id comes from the argument instead of the cursor, since the WHERE clause
        // already requires it to match.
        ClientToken token = new ClientToken(cursor.getString(tokenIndex), decryptedClientId);
        Logger.debug("getClientToken: got token " + token);
        return token;
      }
      Logger.debug("getClientToken: no token");
    }

    return null;
  }

}
