/*
 * Hosts the auth SDK sloth flow as a Compose screen and hands its outcome back to the launcher as
 * an activity result. Contract builds the launch intent from SlothParams and turns the returned
 * code and intent into an AuthSdkResult. onCreate reads SlothParams from the intent and finishes
 * with an error if they cannot be parsed. Otherwise it builds the dependency component from those
 * params and renders AuthSdkSlothComposeScreen, which reports its result through a callback that
 * finishes the activity.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.remember
import com.evraro.cookies.android.Intent
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.common.ui.compose.extractParams
import com.yandex.passport.common.ui.compose.isPassportInDarkMode
import com.yandex.passport.common.ui.compose.systemBarStyleFor
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.createAuthSdkSlothComposeComponentBuilder
import com.yandex.passport.internal.ui.finishWithError
import com.yandex.passport.internal.ui.finishWithResult
import com.yandex.passport.sloth.data.SlothParams

internal class AuthSdkSlothComposeActivity : ComponentActivity() {

    class Contract : ActivityResultContract<SlothParams, AuthSdkResult>() {

        /**
         * SlothParams are flattened with toBundle into a new Bundle so that onCreate can rebuild
         * them with SlothParams.from.
         */
        override fun createIntent(context: Context, input: SlothParams): Intent =
            Intent(context, AuthSdkSlothComposeActivity::class.java, Bundle().apply { putAll(input.toBundle()) })

        override fun parseResult(resultCode: Int, intent: Intent?): AuthSdkResult =
            AuthSdkResult.fromActivityResult(
                resultCode = resultCode,
                data = intent,
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The return exits onCreate, so no component or content is created when the params fail to
        // parse.
        extractParams("SlothParams", SlothParams::from).onFailure {
            finishWithError(this, it)
            return
        }.onSuccess { slothParams ->
            val appTheme = AppTheme.FOLLOW_SYSTEM
            enableEdgeToEdge(
                statusBarStyle = systemBarStyleFor(appTheme),
                navigationBarStyle = systemBarStyleFor(appTheme),
            )

            // The component is built once, after params are parsed, and is shared by the theme's
            // white-label flag and the screen.
            val component = DaggerWrapper.getComponent()
                .createAuthSdkSlothComposeComponentBuilder()
                .setSlothParams(slothParams)
                .setProgressProperties(ProgressProperties.default)
                .setActivity(this)
                .build()

            setContent {
                PassportTheme(
                    isDarkTheme = isPassportInDarkMode(appTheme),
                    isWhiteLabel = component.isWhiteLabel,
                ) {
                    val activity = this@AuthSdkSlothComposeActivity
                    // remember keyed on the activity keeps the same callback across recompositions
                    // instead of handing the screen a new lambda each time.
                    AuthSdkSlothComposeScreen(
                        component = component,
                        remember(activity) {
                            { result: AuthSdkResult -> activity.finishWithResult(result.toActivityResult()) }
                        },
                    )
                }
            }
        }
    }
}
