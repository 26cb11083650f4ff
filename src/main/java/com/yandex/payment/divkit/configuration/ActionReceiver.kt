/*
 * Read side of the action URI stream that an ActionSender writes to.
 */
package com.yandex.payment.divkit.configuration

import android.net.Uri
import kotlinx.coroutines.flow.Flow

interface ActionReceiver {
    val flow: Flow<Uri>
}
