/*
 * Shows one bottom-sheet dialog fragment inside its own activity, picked by a DialogType and
 * themed by a PassportTheme. createIntent packs the type, the caller's arguments and the theme
 * into one intent. onCreate reads them back, applies the theme and, on first creation only, builds
 * the fragment through the type's creator.
 */
package com.yandex.passport.internal.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.domik.openwith.OpenWithFragmentDialog
import com.yandex.passport.internal.ui.util.getParanjaTheme

internal class BottomSheetActivity : BaseActivity() {

    enum class DialogType(val creator: (args: Bundle) -> BaseBottomSheetDialogFragment) {
        OPEN_WITH({ args: Bundle -> OpenWithFragmentDialog().apply { arguments = args } })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme((intent.extras!!.getSerializable("extra_theme") as PassportTheme).getParanjaTheme(this))
        // After recreation the fragment manager restores the dialog itself, so creating it again
        // here would show a second copy.
        if (savedInstanceState == null) {
            val dialogType = intent.extras!!.getSerializable("extra_dialog_type") as DialogType
            dialogType.creator(intent.extras!!).show(supportFragmentManager, TAG)
        }
    }

    companion object {

        private val TAG: String? = BottomSheetActivity::class.java.canonicalName

        fun createIntent(
            context: Context,
            dialogType: DialogType,
            theme: PassportTheme,
            arguments: Bundle
        ): Intent {
            return Intent(context, BottomSheetActivity::class.java)
                .putExtra("extra_dialog_type", dialogType)
                .putExtras(arguments)
                .putExtra("extra_theme", theme)
        }
    }
}
