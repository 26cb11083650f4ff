/*
 * Hosts the what's-new screen. onCreate applies night mode and the status bar colour, sets the
 * layout, records in Prefs that the screen was shown, and adds WhatsNewFragment. The static start
 * method launches the activity and, unless it is opened from settings, also records that it was
 * shown automatically.
 */
package ru.yandex.rasp.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.yandex.rasp.R
import ru.yandex.rasp.util.preferences.Prefs
import ru.yandex.rasp.util.StatusBarUtils
import ru.yandex.rasp.util.ThemeUtils

class WhatsNewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtils.setNightMode(this)
        StatusBarUtils.setStatusBarColor(this, R.color.whats_new_background_color)

        setContentView(R.layout.activity_whats_new)

        Prefs.markWhatsNewShown()

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, WhatsNewFragment.newInstance())
                    .commit()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, fromSettings: Boolean) {
            context.startActivity(Intent(context, WhatsNewActivity::class.java))

            // Only automatic launches are recorded as auto-shown, so opening the screen from
            // settings leaves that flag untouched.
            if (fromSettings.not()) {
                Prefs.markWhatsNewAutoShown()
            }
        }
    }
}
