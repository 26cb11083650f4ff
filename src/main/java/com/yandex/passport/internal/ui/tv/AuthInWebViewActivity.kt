/*
 * Hosts the TV web-view sign-in: reads AuthByQrProperties from the intent extras, applies their
 * theme and, on first creation, puts AuthInWebViewFragment over the content view to run the flow.
 */
package com.yandex.passport.internal.ui.tv

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.util.getParanjaTheme

/**
 * Активити которая показывает веб вью с логином по кукам под капотом.
 */
@StabilityInferred(parameters = 1)
class AuthInWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val intentArgs = requireNotNull(intent.extras)
        val properties = AuthByQrProperties.fromBundle(intentArgs)

        val themeId = properties.theme.getParanjaTheme(this)
        // Set before super.onCreate so the theme is in force when the base class creates its
        // window.
        setTheme(themeId)
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the existing fragment, so adding another
        // would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    AuthInWebViewFragment.newInstance(properties),
                    AuthInWebViewFragment.getFragmentTag()
                )
                .commitAllowingStateLoss()
        }
    }
}
