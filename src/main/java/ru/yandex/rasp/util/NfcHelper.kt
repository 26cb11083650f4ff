/*
 * Toggles reader mode on an activity, and does nothing when the injected adapter is absent or off.
 * disableNfc enters NFC-A reader mode with no callback, and enableNfc leaves it. A
 * SecurityException is reported, not thrown.
 */
package ru.yandex.rasp.util

import android.app.Activity
import android.nfc.NfcAdapter
import timber.log.Timber

class NfcHelper(
  private val nfcAdapter: NfcAdapter?
) {

  private val isNfcEnabled: Boolean
    get() = nfcAdapter?.isEnabled ?: false

  fun disableNfc(activity: Activity) {
    if (isNfcEnabled) {
      Timber.d("disableNfc")
      try {
        // The adapter is fetched again from the activity; the injected one only feeds the enabled
        // check.
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        adapter.enableReaderMode(
          activity, null, NfcAdapter.FLAG_READER_NFC_A, null
        )
      } catch (e: SecurityException) {
        AnalyticsUtil.reportError("SecurityException in disableNfc", e)
      }
    }
  }

  fun enableNfc(activity: Activity) {
    if (isNfcEnabled) {
      Timber.d("enableNfc")
      try {
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        adapter.disableReaderMode(activity)
      } catch (e: SecurityException) {
        AnalyticsUtil.reportError("SecurityException in enableNfc", e)
      }
    }
  }
}
