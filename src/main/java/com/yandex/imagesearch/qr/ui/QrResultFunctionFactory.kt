/*
 * Maps a zxing ParsedResultType to a function that turns a ParsedResult into QrResultData. Each
 * listed type gets its own function, built from the context. URI results also get the activity,
 * the account manager and two experiment flags. Any type not listed hits a failed assertion when
 * assertions are enabled, and then an IllegalArgumentException in every build.
 */
package com.yandex.imagesearch.qr.ui

import android.content.Context
import androidx.annotation.WorkerThread
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ParsedResultType.*
import com.yandex.alicekit.core.experiments.ExperimentConfig
import com.yandex.alicekit.core.interfaces.Function
import com.yandex.alicekit.core.utils.Assert
import com.yandex.imagesearch.ImageSearchActivity
import com.yandex.imagesearch.ImageSearchActivityScope
import com.yandex.imagesearch.ImageSearchFlags
import com.yandex.imagesearch.passport.ImageSearchAccountManager
import javax.inject.Inject

@ImageSearchActivityScope
class QrResultFunctionFactory @Inject constructor(
    private val context: Context,
    private val activity: ImageSearchActivity,
    private val accountManager: ImageSearchAccountManager,
    private val experimentConfig: ExperimentConfig
) {

    private fun createUriResultFunction(): QrUriResultFunction {
        // The flags are read on each call, so every new URI function sees the experiment values in
        // force when it is created.
        val isSendAuthQrAvailable = experimentConfig[ImageSearchFlags.sendAuthQrFlag]
        val isQrAuthEnabled = experimentConfig[ImageSearchFlags.authByQrFlag]
        return QrUriResultFunction(context, activity, accountManager, isSendAuthQrAvailable, isQrAuthEnabled)
    }

    /**
     * Builds a new function instance on every call; nothing is cached between calls.
     */
    @WorkerThread
    fun createResultFunction(parsedResultType: ParsedResultType): Function<ParsedResult, QrResultData> {
        return when (parsedResultType) {
            PRODUCT -> QrProductResultFunction(context)
            URI -> createUriResultFunction()
            WIFI -> QrWifiResultFunction(context)
            GEO -> QrGeoResultFunction(context)
            TEL -> QrTelResultFunction(context)
            SMS -> QrSmsResultFunction(context)
            CALENDAR -> QrCalendarResultFunction(context)
            EMAIL_ADDRESS -> QrEMailResultFunction(context)
            ADDRESSBOOK -> QrAddressBookResultFunction(context)
            VIN -> QrVinResultFunction(context)
            TEXT -> QrTextResultFunction(context)
            ISBN -> QrIsbnResultFunction(context)
            else -> {
                if (Assert.isEnabled()) {
                    Assert.fail("Unknown ParsedResultType: $parsedResultType")
                }
                // This throws whether or not Assert is enabled, so callers must pass only the
                // types listed above.
                throw IllegalArgumentException("Unknown ParsedResultType: $parsedResultType")
            }
        }
    }

}
