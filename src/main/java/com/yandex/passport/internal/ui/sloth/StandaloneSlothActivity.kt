package com.yandex.passport.internal.ui.sloth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.evraro.android.ActivityResult
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothThemeVariant

/**
 * The standalone sloth screen started from [SlothParams] alone. The screen is
 * [StandaloneSlothComposeActivity]; its theme is the variant's when the variant has one, else the
 * system's.
 */
internal object StandaloneSlothActivity {

    class StandaloneSlothContract : ActivityResultContract<SlothParams, ActivityResult>() {

        private val composeContract = StandaloneSlothComposeActivity.StandaloneSlothComposeContract()

        override fun createIntent(context: Context, input: SlothParams): Intent {
            val theme = (input.variant as? SlothThemeVariant)?.theme?.let { AppTheme.valueOf(it.name) }
                ?: AppTheme.FOLLOW_SYSTEM
            return composeContract.createIntent(context, StandaloneSlothProperties(theme, input))
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
            composeContract.parseResult(resultCode, intent)
    }
}
