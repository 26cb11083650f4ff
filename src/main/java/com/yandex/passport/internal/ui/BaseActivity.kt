package com.yandex.passport.internal.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.di.DaggerWrapper

/**
 * The base of the SDK's view-based screens: the process component's event reporter and an up
 * button that acts as back.
 */
open class BaseActivity : AppCompatActivity() {

    protected lateinit var eventReporter: EventReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        eventReporter = DaggerWrapper.getPassportProcessGlobalComponent().eventReporter
        super.onCreate(savedInstanceState)
    }

    fun displayHomeAsUp() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
