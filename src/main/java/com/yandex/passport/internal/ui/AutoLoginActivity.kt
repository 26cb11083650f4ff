/*
 * Reads the properties and uid from the intent's extras, picks a light or dark dialog theme and
 * builds a vertical layout of a title and a message in code. The account is looked up off the main
 * thread; its display name fills the title, or the screen closes when no account comes back.
 * finish is overridden so the result is set on the way out.
 */
package com.yandex.passport.internal.ui

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.R
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.uid.PassportUidBundleMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the account that has been signed in automatically; a tap or back closes it. Every way out
 * reports RESULT_OK.
 */
internal class AutoLoginActivity : ComponentActivity() {

    /**
     * Set in onCreate before anything reads it.
     */
    private lateinit var properties: AutoLoginProperties

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, because the theme has to be set before the window is made.
        val extras = checkNotNull(intent.extras) { "AutoLoginActivity needs the uid and properties extras" }
        properties = AutoLoginProperties.fromBundle(extras)
        setTheme(
            if (properties.theme == PassportTheme.DARK) android.R.style.Theme_Material_Dialog_NoActionBar
            else android.R.style.Theme_Material_Light_Dialog_NoActionBar
        )
        super.onCreate(savedInstanceState)
        val uid = PassportUidBundleMapper.requireFromBundle(extras)

        // 24 dp in pixels; at density 2.0 this is 48.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val titleView = TextView(this).apply { textSize = 18f }
        val messageView = TextView(this)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(titleView)
            addView(messageView)
            // A tap anywhere on the layout closes the screen.
            setOnClickListener { finish() }
        }
        setContentView(root)
        messageView.text = properties.message
        // An empty message is hidden so it takes no space under the title.
        messageView.visibility = if (properties.message.isEmpty()) TextView.GONE else TextView.VISIBLE

        // lifecycleScope cancels the lookup if the activity is destroyed first.
        lifecycleScope.launch {
            val account = withContext(Dispatchers.IO) {
                // Any failure of the lookup becomes null and so closes the screen.
                runCatching { Passport.createPassportApi(applicationContext).getAccount(uid) }.getOrNull()
            }
            // With no matching account the screen closes.
            if (account == null) {
                finish()
            } else {
                titleView.text = getString(R.string.passport_autologin_text, account.displayName)
            }
        }
    }

    override fun finish() {
        // The result has to be set before super.finish to reach the caller.
        setResult(Activity.RESULT_OK)
        super.finish()
    }
}
