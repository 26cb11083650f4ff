package com.yandex.passport.internal.ui.base

import android.content.Context
import android.content.Intent

/**
 * A request to start an activity for a result: how to make its intent from the screen's context,
 * and the request code its result comes back under.
 */
class ShowActivityInfo(
    val intentFactory: IntentFactory,
    val requestCode: Int,
) {

    /**
     * Makes the intent once the screen that starts it has a context.
     */
    fun interface IntentFactory {
        @Throws(Exception::class)
        fun create(context: Context): Intent
    }
}
