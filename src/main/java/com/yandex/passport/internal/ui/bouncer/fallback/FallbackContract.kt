package com.yandex.passport.internal.ui.bouncer.fallback

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.domik.DomikActivity

/**
 * Opens DomikActivity for the fallback state and hands back the raw result.
 */
internal class FallbackContract : ActivityResultContract<BouncerUiState.Fallback, ActivityResult>() {

    override fun createIntent(context: Context, input: BouncerUiState.Fallback): Intent {
        // Every field the activity needs is copied from the fallback state, so a new field must be
        // added here too. The bouncer runs no experiments of its own.
        return DomikActivity.createIntent(
            context,
            input.properties,
            input.masterAccounts,
            input.selectedAccount,
            input.isRelogin,
            input.canGoBack,
            FrozenExperiments(emptyMap(), isNewDesignOnExp = false, isNewLogoOnExp = false),
        )
    }

    /**
     * The code and intent pass through unchanged, and the intent may be null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(
            resultCode = resultCode,
            data = intent,
        )
    }
}
