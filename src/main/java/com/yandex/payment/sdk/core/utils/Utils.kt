package com.yandex.payment.sdk.core.utils

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import com.yandex.payment.sdk.ui.getCurrencySymbol
import com.yandex.xplat.common.XPromise
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt

internal abstract class Utils {
    companion object {
        /**
         * Bound to the main looper, so anything posted here runs on the UI thread.
         */
        private val mainHandler: Handler = Handler(Looper.getMainLooper())

        val handler: Handler
            get() = mainHandler
    }
}

/**
 * Runs at once when called on the main thread, otherwise posts to it.
 */
internal fun runOnMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Utils.handler.post(block)
    }
}

/**
 * The payer's uid as the biometry challenge takes it: trimmed, and empty when there is none.
 */
internal fun String?.normalizeUserId(): String = this?.trim().orEmpty()

internal fun String?.orEmptyString(): String = this ?: ""

/**
 * The currency's symbol for a sum's text ("₽" for RUB); empty when the currency is unknown.
 */
internal fun String?.formatCurrency(): String = this?.let { getCurrencySymbol(it, null) }.orEmpty()

/**
 * Blocks the calling thread until the promise settles or the timeout passes; the value, or null
 * when it failed or took longer.
 */
internal fun <T> awaitWithTimeout(promise: XPromise<T>, timeoutMs: Long): T? {
    val latch = CountDownLatch(1)
    val result = AtomicReference<T?>()
    promise.then({ value ->
        result.set(value)
        latch.countDown()
    }, { latch.countDown() })
    latch.await(timeoutMs, TimeUnit.MILLISECONDS)
    return result.get()
}

/**
 * True when the device speaks Russian; bank names are then shown under their Russian names.
 */
internal fun isRussianLocale(): Boolean = Locale.getDefault().language == "ru"

/**
 * In a Russian interface an SBP token's Latin member name is not shown; where the token has no
 * Russian member name the bank goes by the name its app has in the SBP directory.
 */
internal fun shouldHideBankName(): Boolean = isRussianLocale()

/**
 * This many density-independent pixels in pixels of the device's screen.
 */
internal fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
