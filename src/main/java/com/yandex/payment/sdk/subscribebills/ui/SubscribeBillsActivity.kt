/*
 * Builds the bills-subscription component from the graph reached through the launching intent and
 * keeps it on the activity.
 */
package com.yandex.payment.sdk.subscribebills.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yandex.payment.sdk.di.BaseComponentHolder
import com.yandex.payment.sdk.subscribebills.di.components.SubscribeBillsComponent

/**
 * The bills subscription screen: its graph lives as long as the screen.
 */
class SubscribeBillsActivity : AppCompatActivity() {

    internal lateinit var component: SubscribeBillsComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate, because that call may restore fragments that ask for the
        // component.
        component = BaseComponentHolder.componentFromIntent(applicationContext, intent)
            .subscribeBillsComponentBuilder
            .build()
        super.onCreate(savedInstanceState)
    }
}
