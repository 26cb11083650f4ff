/*
 * Hosts the login flow. On create it builds a per-activity component from the process-wide graph,
 * using a module that unbundles login properties from the intent extras. It then sets night mode
 * from the requested theme and shows the component's UI. On a fresh start it binds the view model
 * to the component's wish source and renderer, then sends the opening wish with the properties.
 * The locale helper is applied when the base context is attached.
 */
package com.yandex.passport.internal.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.dorvivex.darkside.cookies.intent
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.login.model.LoginWish
import kotlinx.coroutines.launch

internal class LoginActivity : AppCompatActivity() {
    /**
     * Set by recreate(); while true, onCreate skips binding and the opening wish.
     */
    private var recreating: Boolean = false

    companion object {
        /**
         * The properties travel as intent extras, which LoginActivityModule unbundles again on
         * create.
         */
        fun createIntent(context: Context, properties: LoginProperties): Intent =
            context.intent(LoginActivity::class.java, Bundle().apply { putAll(properties.toBundle()) })
    }

    private lateinit var component: LoginActivityComponent

    private val loginViewModel: LoginActivityTwm by viewModels()

    override fun attachBaseContext(newBase: Context) {
        val localeHelper = DaggerWrapper.getPassportProcessGlobalComponent().localeHelper
        // The locale is applied to the base context before it is attached, so resources resolve in
        // it; the activity itself gets it too.
        super.attachBaseContext(localeHelper.applyLocale(newBase))
        localeHelper.applyLocale(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val globalComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        val module = LoginActivityModule(this, intent?.extras)
        // The component must exist before setContentView and binding, because both read the UI,
        // wish source and renderer from it.
        component = globalComponent.createLoginActivityComponent(module)
        val properties = module.provideProperties()
        // Missing properties fall back to following the system theme.
        val theme = properties?.theme ?: PassportTheme.FOLLOW_SYSTEM
        // Night mode is set ahead of super.onCreate and setContentView; LIGHT_CUSTOM maps to the
        // same mode as LIGHT.
        delegate.setLocalNightMode(
            when (theme) {
                PassportTheme.FOLLOW_SYSTEM -> AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
                PassportTheme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                PassportTheme.LIGHT_CUSTOM -> AppCompatDelegate.MODE_NIGHT_NO
                PassportTheme.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            }
        )
        super.onCreate(savedInstanceState)
        setContentView(component.ui.root)
        // Binding and the opening wish run only when the activity is not finishing, not changing
        // configuration and not flagged as recreating.
        if (!isFinishing && !isChangingConfigurations && !recreating) {
            lifecycleScope.launch {
                loginViewModel.bind(component.wishSource, component.renderer)
            }
            // Without properties in the extras, an "Internal error" toast is shown and the
            // activity closes; otherwise the opening wish is sent from a coroutine.
            if (properties == null || lifecycleScope.launch {
                    component.wishSource.sendWish(LoginWish.ActivityOpen(properties))
                } == null) {
                Toast.makeText(this, "Internal error", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun recreate() {
        recreating = true
        super.recreate()
    }
}
