/*
 * Shows AuthInWebViewFragment full-screen, built from AuthInWebViewProperties that createIntent
 * stores as the intent extras and onCreate reads back. The theme from those properties is set
 * before super.onCreate, so it is applied before any view is built.
 */
package com.yandex.strannik.internal.ui.tv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.CheckResult
import com.yandex.strannik.core.properties.AuthInWebViewProperties
import com.yandex.strannik.core.ui.BaseAccountActivity
import com.yandex.strannik.core.ui.theme.ThemeUtils
import com.yandex.strannik.core.ui.webview.AuthInWebViewFragment

internal class AuthInWebViewActivity : BaseAccountActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // checkNotNull throws IllegalStateException when the activity is started without extras.
        val properties = AuthInWebViewProperties.from(checkNotNull(intent.extras))
        setTheme(ThemeUtils.getThemeRes(properties.theme, this))
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    AuthInWebViewFragment.newInstance(properties),
                    AuthInWebViewFragment.FRAGMENT_TAG
                )
                .commitAllowingStateLoss()
        }
    }

    companion object {

        @CheckResult
        @JvmStatic
        fun createIntent(context: Context, properties: AuthInWebViewProperties): Intent {
            return Intent(context, AuthInWebViewActivity::class.java).apply {
                putExtras(properties.toBundle())
            }
        }
    }
}
