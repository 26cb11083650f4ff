/*
 * Builds activity and broadcast PendingIntents, adding a mutability flag to the caller's flags
 * based on the platform level. The plain getters delegate to the mutable variants with mutable set
 * to false. Both variants run the flags through applyMutability before calling the platform
 * factory.
 */
package ru.yandex.rasp.base

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ru.yandex.rasp.util.PlatformUtils

object PendingIntentCompat {

  @JvmStatic
  fun getActivity(
      context: Context, requestCode: Int, intent: Intent, flags: Int)
      : PendingIntent {
    return getActivityMutable(context, requestCode, intent, flags, false)
  }

  @JvmStatic
  fun getActivityMutable(
      context: Context, requestCode: Int, intent: Intent, flags: Int, mutable: Boolean = false)
      : PendingIntent {
    return PendingIntent.getActivity(context, requestCode, intent, applyMutability(flags, mutable))
  }

  @JvmStatic
  fun getBroadcast(
      context: Context, requestCode: Int, intent: Intent, flags: Int)
      : PendingIntent {
    return getBroadcastMutable(context, requestCode, intent, flags, false)
  }

  @JvmStatic
  fun getBroadcastMutable(
      context: Context, requestCode: Int, intent: Intent, flags: Int, mutable: Boolean = false)
      : PendingIntent {
    return PendingIntent.getBroadcast(context, requestCode, intent, applyMutability(flags, mutable))
  }

  /**
   * On Marshmallow or higher with mutable false, FLAG_IMMUTABLE is ORed in. Otherwise, on S or
   * higher, FLAG_MUTABLE is ORed in. In every other case the flags come back unchanged. For
   * example, FLAG_UPDATE_CURRENT with mutable false on Marshmallow becomes FLAG_UPDATE_CURRENT or
   * FLAG_IMMUTABLE.
   */
  private fun applyMutability(flags: Int, mutable: Boolean): Int {
    val flag: Int
    if (PlatformUtils.isMarshmallowOrHigher() && !mutable) {
      flag = PendingIntent.FLAG_IMMUTABLE
    } else if (PlatformUtils.isAtLeastS()) {
      flag = PendingIntent.FLAG_MUTABLE
    } else {
      return flags
    }

    return flags or flag
  }
}
