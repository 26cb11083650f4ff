/*
 * Builds a frame layout holding a single full-width button. The button is created when the class
 * is constructed and exposed as a property, so it exists before buildView runs. buildView only
 * places the button in the frame.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.evraro.size.dp
import com.evraro.visum.backgroundResource
import com.evraro.visum.button
import com.evraro.visum.layouts.frameLayout
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.roundabout.Styles

/**
 * The full-width button at the bottom of the account list (add an account, create a profile).
 */
internal class AccountListBottomButtonUi(context: Context) : LayoutUi<FrameLayout>(context) {

    val button: Button = button {
        backgroundResource = R.drawable.passport_roundabout_account
        Styles.Text.primaryStyle.applyTo(this)
        isAllCaps = false
        gravity = Gravity.CENTER
        // The row is never shorter than 56 dp, whatever the text.
        minHeight = 56.dp
    }

    override fun ViewBuilder.buildView(): FrameLayout = frameLayout {
        initView(button) {
            // Fills the parent's width and wraps its height, so the height comes from the text and
            // the 56 dp minimum.
            layoutParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
