/*
 * Hosts WebViewFragment in the container layout, building it from the URL passed as a string
 * extra.
 */
package ru.yandex.rasp.feature.webview.standalone

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.yandex.rasp.R

class WebViewActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it. A missing extra becomes an empty URL.
        if (savedInstanceState == null) {
            val argString = intent?.getStringExtra(EXTRA_URL).orEmpty()
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, WebViewFragment.newInstance(argString), "WebViewFragment")
                commit()
            }
        }
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"

    }
}
