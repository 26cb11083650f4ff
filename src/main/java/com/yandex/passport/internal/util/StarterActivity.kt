/*
 * Sets no content and ends itself within onCreate, right after the base call.
 */
package com.yandex.passport.internal.util

import android.app.Activity
import android.os.Bundle

/**
 * Пустое активити, которое сразу закрывается.
 */
class StarterActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
