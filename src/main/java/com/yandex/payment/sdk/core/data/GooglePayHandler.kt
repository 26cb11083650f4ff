package com.yandex.payment.sdk.core.data

import android.app.Activity

/**
 * Gives the activity that launches Google Pay and the request code its result comes back under.
 * The host passes that result on to the storage it was handed here.
 */
interface GooglePayHandler {
    val requestCode: Int

    fun getActivity(resultStorage: GooglePayActivityResultStorage): Activity?
}
