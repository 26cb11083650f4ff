/*
 * Hosts one bottom sheet dialog, chosen by a DialogType enum passed in the intent along with a
 * theme. createIntent packs the type, the caller's arguments and the theme into a single extras
 * bundle; onCreate reads them back, applies the theme and builds the dialog from all of the
 * extras. The dialog is shown only on first creation, so recreation does not add a second one.
 */
package com.yandex.strannik.internal.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.strannik.api.PassportTheme
import com.yandex.strannik.core.ui.BaseAccountActivity
import com.yandex.strannik.core.ui.base.BaseBottomSheetDialogFragment
import com.yandex.strannik.core.ui.base.OpenWithDialogFactory
import com.yandex.strannik.core.ui.theme.ThemeUtils

internal class BottomSheetActivity : BaseAccountActivity() {

    /**
     * Each constant holds the factory that turns the extras bundle into its dialog fragment.
     */
    enum class DialogType(private val factory: (Bundle) -> BaseBottomSheetDialogFragment) {
        OPEN_WITH(OpenWithDialogFactory);

        fun getFactory() = factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires extras holding both the theme and the dialog type; without them the unwrap or
        // cast throws.
        setTheme(ThemeUtils.getThemeRes(intent.extras!!.getSerializable(EXTRA_THEME) as PassportTheme, this))
        if (savedInstanceState == null) {
            (intent.extras!!.getSerializable(EXTRA_DIALOG_TYPE) as DialogType)
                .getFactory()
                .invoke(intent.extras!!)
                .show(supportFragmentManager, TAG)
        }
    }

    companion object {

        private val TAG = BottomSheetActivity::class.java.canonicalName
        private const val EXTRA_DIALOG_TYPE = "extra_dialog_type"

        private const val EXTRA_THEME = "extra_theme"

        fun createIntent(
            context: Context,
            dialogType: DialogType,
            theme: PassportTheme,
            arguments: Bundle
        ): Intent {
            return Intent(context, BottomSheetActivity::class.java).apply {
                putExtra(EXTRA_DIALOG_TYPE, dialogType)
                // The theme is put in after the arguments, so it replaces any same-named key in
                // them.
                putExtras(arguments)
                putExtra(EXTRA_THEME, theme)
            }
        }
    }
}
