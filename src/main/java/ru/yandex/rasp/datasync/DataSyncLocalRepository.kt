/*
 * Persists data-sync state in a private SharedPreferences file: the last known remote revision and
 * whether the next sync is a first sync.
 */
package ru.yandex.rasp.datasync

import android.content.Context
import ru.yandex.rasp.putBoolean
import ru.yandex.rasp.putInt

class DataSyncLocalRepository(context: Context) {

  /**
   * The preferences file is opened only on first access.
   */
  private val sharedPreferences by lazy { openPreferences(context) }

  var currentRevision: Int
    get() = sharedPreferences.getInt(KEY_CURRENT_REVISION, 0)
    set(value) {
      sharedPreferences.putInt(KEY_CURRENT_REVISION, value)
    }

  val isFirstDataSync: Boolean
    get() = sharedPreferences.getBoolean(KEY_IS_FIRST_DATA_SYNC, true)


  fun resetSyncState() {
    // Both values return to their defaults, so the next sync starts over.
    currentRevision = 0
    sharedPreferences.putBoolean(KEY_IS_FIRST_DATA_SYNC, true)
  }

  fun markFirstSyncDone() {
    sharedPreferences.putBoolean(KEY_IS_FIRST_DATA_SYNC, false)
  }

  companion object {
    private fun openPreferences(context: Context) = context
        .getSharedPreferences("ru.yandex.rasp.data_sync", Context.MODE_PRIVATE)

    private const val KEY_CURRENT_REVISION = "key_current_revision"
    private const val KEY_IS_FIRST_DATA_SYNC = "key_is_first_data_sync"
  }
}
