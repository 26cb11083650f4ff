/*
 * Turns raw values of an account's last action (uid string, timestamp, action name, local
 * timestamp) into an AccountAction, returning null rather than throwing when any part is missing,
 * negative or malformed.
 */
package com.yandex.passport.internal.sso

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidStringSerializer

public data class AccountAction(
  val uid: Uid,
  val timestamp: Int,
  val lastAction: LastAction,
  val localTimestamp: Long,
) {
  public companion object {
    public fun parse(
      uidValue: String?,
      timestamp: Int,
      lastAction: String?,
      localTimestamp: Long,
    ): AccountAction? {
      if (uidValue == null || lastAction == null || timestamp < 0) return null
      val uid = UidStringSerializer.uidFromString(uidValue) ?: return null
      val englishLastAction = try {
        // valueOf matches names exactly, so "ADD" parses but "add" ends in null.
        LastAction.valueOf(lastAction)
      } catch (e: IllegalArgumentException) {
        return null
      }
      return AccountAction(uid, timestamp, englishLastAction, localTimestamp)
    }
  }

  public enum class LastAction {
    ADD,
    DELETE,
  }
}
