/*
 * Receives the Google Pay activity's result code and its possibly null data intent.
 */
package com.yandex.payment.sdk.core.data

import android.content.Intent

interface GooglePayActivityResultStorage {
    fun onActivityResult(resultCode: Int, intent: Intent?)
}
