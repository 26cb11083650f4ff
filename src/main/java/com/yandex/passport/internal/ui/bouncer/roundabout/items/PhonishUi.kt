/*
 * Builds a horizontal account row: a fixed-size avatar image followed by a single-line title, on
 * the passport_roundabout_account background. Both views are created while the object is
 * constructed, and buildView only places these existing views in the LinearLayout and sets their
 * layout parameters. The title is public so its text can be set from outside.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evraro.size.displayMetrics
import com.evraro.visum.backgroundResource
import com.evraro.visum.imageView
import com.evraro.visum.layouts.linearLayout
import com.evraro.visum.layouts.setEndMargin
import com.evraro.visum.layouts.setStartMargin
import com.evraro.visum.layouts.setVerticalMargin
import com.evraro.visum.textView
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.roundabout.Sizes
import com.yandex.passport.internal.ui.bouncer.roundabout.Styles

class PhonishUi(
    context: Context,
) : LayoutUi<LinearLayout>(context) {
    /**
     * Declared without an initializer and assigned exactly once in the init block below, after the
     * avatar exists.
     */
    val title: TextView
    /**
     * Property initializers and init blocks run in declaration order, so the avatar is created
     * before the title.
     */
    private val avatar: ImageView = imageView {
        setImageResource(R.drawable.passport_icon_user_unknown)
        // Replaces only the end padding with 4 dp and keeps the other sides; at density 2.625 that
        // is 10.5, which toInt() truncates to 10 px.
        setPaddingRelative(paddingStart, paddingTop, (4 * displayMetrics.density).toInt(), paddingBottom)
        // Then replaces the bottom padding with the same 4 dp, keeping the left, top and right
        // values.
        setPadding(paddingLeft, paddingTop, paddingRight, (4 * displayMetrics.density).toInt())
    }

    init {
        title = textView {
            id = R.id.passport_roundabout_phonish_title
            // The shared style is applied first, so the ellipsize and single-line settings that
            // follow override anything it sets for them.
            Styles.Text.primaryStyle.applyTo(this)
            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = true
        }
    }

    override fun LinearLayout.onRootCreated() {
        backgroundResource = R.drawable.passport_roundabout_account
    }

    override fun ViewBuilder.buildView(): LinearLayout = linearLayout {
        orientation = LinearLayout.HORIZONTAL

        initView(avatar) {
            val params = createLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This fixed square size replaces the WRAP_CONTENT passed above.
            params.width = Sizes.iconSizeWithPadding
            params.height = Sizes.iconSizeWithPadding
            // The avatar gets 12 dp start, end and vertical margins; at density 2.0 each is 24 px.
            params.setStartMargin((12 * displayMetrics.density).toInt())
            params.setEndMargin((12 * displayMetrics.density).toInt())
            params.setVerticalMargin((12 * displayMetrics.density).toInt())
            layoutParams = params
        }
        initView(title) {
            val params = createLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // MATCH_PARENT replaces the WRAP_CONTENT width, so the title's width is bounded by the
            // row rather than by its text, which lets the end ellipsis apply to long text.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.setEndMargin((12 * displayMetrics.density).toInt())
            params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            layoutParams = params
        }
    }
}
