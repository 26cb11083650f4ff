/*
 * Converts SSO account lists to and from an Android Bundle, storing each account under keys
 * suffixed with its list position plus one "size" entry. listToBundle writes the count and merges
 * each account's toBundle output; listFromBundle reads the count and rebuilds each entry through
 * fromBundle.
 */
package com.yandex.passport.internal.sso

import android.os.Bundle
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.serialization.UidStringSerializer

public data class SsoAccount(
  public val accountAction: AccountAction,
  public val accountRow: AccountRow?,
) {
  public companion object {
    // Keys that must all be present in the bundle for an account row to be read
    private val keys = setOf(
      "name",
      "uid",
      "user-info-body",
    )

    /**
     * For example, name "uid" and index 2 give "uid-2", so entries of different accounts do not
     * collide in one bundle.
     */
    private fun indexedKey(name: String, index: Int): String {
      return "$name-$index"
    }

    private fun readAccountRow(bundle: Bundle, index: Int): AccountRow? {
      // Only name, uid and user-info-body must exist; a key stored with a null value still counts
      // as present, and a null name then throws IllegalStateException.
      return if (keys.all { bundle.containsKey(indexedKey(it, index)) }) {
        AccountRow(
          name = checkNotNull(bundle.getString(indexedKey("name", index))) {
            "no account name for ${indexedKey("name", index)}"
          },
          token = bundle.getString(indexedKey("token", index)),
          uid = bundle.getString(indexedKey("uid", index)),
          userInfoBody = bundle.getString(indexedKey("user-info-body", index)),
          userInfoMeta = bundle.getString(indexedKey("user-info-meta", index)),
          stashBody = bundle.getString(indexedKey("stash-body", index)),
          null,
          null,
          null,
        )
      } else {
        null
      }
    }

    public fun fromBundle(bundle: Bundle, index: Int): SsoAccount? {
      // getInt and getLong return 0 for missing keys, so absent timestamps become 0; only a
      // missing or bad uid or action name makes parse return null.
      val accountAction = AccountAction.parse(
        uidValue = bundle.getString(indexedKey("uid", index)),
        timestamp = bundle.getInt(indexedKey("last-action-timestamp", index)),
        lastAction = bundle.getString(indexedKey("last-action", index)),
        localTimestamp = bundle.getLong(indexedKey("last-action-local-timestamp", index)),
      )
      // A missing row does not reject the account; it is kept with a null accountRow.
      val accountRow = readAccountRow(bundle, index)
      return if (accountAction == null) {
        null
      } else {
        SsoAccount(
          accountAction = accountAction,
          accountRow = accountRow,
        )
      }
    }

    public fun listFromBundle(bundle: Bundle): List<SsoAccount> {
      val accounts = mutableListOf<SsoAccount>()
      // A missing "size" reads as 0 and yields an empty list; failed entries are skipped, so the
      // result can be shorter than size.
      val size = bundle.getInt("size")
      for (i in 0 until size) {
        val account = fromBundle(bundle, i)
        if (account == null) {
          if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "Error while unpacking bundle, continue: $bundle")
          }
        } else {
          accounts += account
        }
      }
      return accounts
    }

    public fun listToBundle(accounts: List<SsoAccount>): Bundle {
      val bundle = Bundle()
      bundle.putInt("size", accounts.size)
      accounts.forEachIndexed { index, account ->
        bundle.putAll(account.toBundle(index))
      }
      return bundle
    }
  }

  public fun toBundle(index: Int): Bundle {
    val bundle = Bundle()
    bundle.putString(indexedKey("uid", index), UidStringSerializer.uidToString(accountAction.uid))
    bundle.putInt(indexedKey("last-action-timestamp", index), accountAction.timestamp)
    bundle.putString(indexedKey("last-action", index), accountAction.lastAction.name)
    bundle.putLong(
      indexedKey("last-action-local-timestamp", index),
      accountAction.localTimestamp,
    )
    // The row's own uid is not written; when read back, the row uid comes from the "uid" key
    // written from accountAction.
    accountRow?.let {
      bundle.putString(indexedKey("name", index), it.name)
      bundle.putString(indexedKey("token", index), it.token)
      bundle.putString(indexedKey("user-info-body", index), it.userInfoBody)
      bundle.putString(indexedKey("user-info-meta", index), it.userInfoMeta)
      bundle.putString(indexedKey("stash-body", index), it.stashBody)
    }
    return bundle
  }
}
