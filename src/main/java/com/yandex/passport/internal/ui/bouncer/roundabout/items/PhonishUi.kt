package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.a
import com.evraro.visum.i
import com.evraro.visum.layouts.LinearLayoutBuilder
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.roundabout.Sizes
import com.yandex.passport.internal.ui.bouncer.roundabout.Styles

/**
 * Row for a phonish account: an avatar icon followed by a single-line title.
 */
class PhonishUi(
    context: Context,
) : LayoutUi<LinearLayout>(context) {
    val title: TextView
    /**
     * Property initializers and init blocks run in declaration order, so the avatar is created and
     * attached before the title. With both style arguments zero, ImageViewFactory returns an
     * AppCompatImageView.
     */
    private val avatar = (ImageViewFactory(a(ctx, 0), 0, 0) as ImageView).apply {
        // attach to the enclosing builder when this UI is built inside one
        if (this@PhonishUi is AddingViewBuilder) (this@PhonishUi as AddingViewBuilder).b(this)
        setImageResource(com.yandex.passport.R.drawable.passport_icon_user_unknown)
        // Adds 4dp of end and bottom padding. toInt truncates to whole pixels, so at density 2.75
        // each is 11px.
        setPaddingRelative(paddingStart, paddingTop, (4 * com.evraro.size.a().density).toInt(), paddingBottom)
        setPadding(paddingLeft, paddingTop, paddingRight, (4 * com.evraro.size.a().density).toInt())
    }

    init {
        title = (TextViewFactory(a(ctx, 0), 0, 0) as TextView).apply {
            if (this@PhonishUi is AddingViewBuilder) (this@PhonishUi as AddingViewBuilder).b(this)
            id = com.yandex.passport.R.id.passport_roundabout_phonish_title
            Styles.Text.primaryStyle.applyTo(this)
            // Long titles stay on one line and are cut at the end with an ellipsis.
            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = true
        }
    }

    override fun LinearLayout.d() {
        i(this, com.yandex.passport.R.drawable.passport_roundabout_account)
    }

    override fun ViewBuilder.e(): LinearLayout {
        val builder = LinearLayoutBuilder(a(this.ctx, 0), 0, 0)
        if (this is AddingViewBuilder) (this as AddingViewBuilder).b(builder)
        builder.orientation = LinearLayout.HORIZONTAL

        builder.m(avatar) {
            val params = builder.k(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) as LinearLayout.LayoutParams
            // This fixed square size replaces the WRAP_CONTENT passed to k.
            params.width = Sizes.iconSizeWithPadding
            params.height = Sizes.iconSizeWithPadding
            // Each 12dp value becomes 36px at density 3.
            com.evraro.visum.layouts.c(params, (12 * com.evraro.size.a().density).toInt())
            com.evraro.visum.layouts.a(params, (12 * com.evraro.size.a().density).toInt())
            com.evraro.visum.layouts.d(params, (12 * com.evraro.size.a().density).toInt())
            this.layoutParams = params
        }
        builder.m(title) {
            val params = builder.k(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) as LinearLayout.LayoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // MATCH_PARENT after the fixed-width avatar lets the title take the rest of the
            // horizontal row.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            com.evraro.visum.layouts.a(params, (12 * com.evraro.size.a().density).toInt())
            params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            this.layoutParams = params
        }
        return builder
    }
}
