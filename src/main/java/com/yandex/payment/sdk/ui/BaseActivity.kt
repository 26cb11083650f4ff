package com.yandex.payment.sdk.ui

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import com.yandex.payment.sdk.R

/**
 * Base of the SDK's screens; the compact width is what a screen takes on a large display when the
 * settings ask for WidthOnLargeScreen.COMPACT_WIDTH.
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {
        fun getCompactWidth(resources: Resources): Int =
            resources.getDimensionPixelSize(R.dimen.paymentsdk_compact_screen_width)
    }
}
