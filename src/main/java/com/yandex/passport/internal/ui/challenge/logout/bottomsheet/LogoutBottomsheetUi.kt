/*
 * Builds a bottom sheet of logout choices as Android views: a row for this app, a row for all
 * apps, a row for account deletion, a section image and a cancel button. Each row comes from
 * createLogoutItem, which pairs an icon with a caption label that the class creates earlier as a
 * property. Property initializers run in declaration order, so each label exists before its row is
 * built. Method e puts the pieces into a vertical root whose bottom padding follows the navigation
 * bar. The all-apps and delete rows and their separators start hidden until showAllAppsItems or
 * showDeleteAccountItems is called.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.evraro.cookies.android.Style
import com.evraro.size.MetricsKt
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.ViewHelpersKt
import com.evraro.visum.VisumDslKt
import com.evraro.visum.layouts.LayoutParamsKt
import com.evraro.visum.layouts.LinearLayoutBuilder
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.android.uikit.fonts.ya_bold.R.font
import com.yandex.passport.R

@StabilityInferred(parameters = 0)
internal class LogoutBottomsheetUi(activity: Activity) : LayoutUi<LinearLayout>(activity) {

    /**
     * Shared by all three captions and the cancel button; the TextView textSize setter takes
     * scaled pixels, so 16 follows the user's font scale.
     */
    private val textStyle: Style<TextView> = object : Style<TextView>() {
        override fun a(view: TextView) {
            view.textSize = 16f
        }
    }

    val thisAppLabel: TextView = attach(TextView(VisumDslKt.a(ctx, 0), null, 0, 0)).apply {
        ViewHelpersKt.m(this, R.string.passport_logout_this_app)
        textStyle.a(this)
    }

    /**
     * Must stay below thisAppLabel, because createLogoutItem reads the label while this property
     * is initialized; swapping them would hand it a label that does not exist yet.
     */
    val thisAppButton: LinearLayout = createLogoutItem(R.drawable.passport_logout_app, thisAppLabel)

    /**
     * Starts hidden (set in e) and becomes visible only together with allAppsButton in
     * showAllAppsItems.
     */
    private val allAppSeparator: View = attach(View(VisumDslKt.a(ctx, 0), null, 0, 0)).apply {
        ViewHelpersKt.h(this, R.color.passport_logout_separator)
    }

    val allAppsLabel: TextView = attach(TextView(VisumDslKt.a(ctx, 0), null, 0, 0)).apply {
        ViewHelpersKt.m(this, R.string.passport_logout_yandex_apps)
        textStyle.a(this)
    }

    val allAppsButton: LinearLayout = createLogoutItem(R.drawable.passport_logout_device, allAppsLabel)

    private val deleteAccountLabel: TextView = attach(TextView(VisumDslKt.a(ctx, 0), null, 0, 0)).apply {
        ViewHelpersKt.m(this, R.string.passport_complete_deletion_button)
        textStyle.a(this)
    }

    val deleteAccountButton: LinearLayout = createLogoutItem(R.drawable.passport_delete_account, deleteAccountLabel)

    private val deleteSeparator: View = attach(View(VisumDslKt.a(ctx, 0), null, 0, 0)).apply {
        ViewHelpersKt.h(this, R.color.passport_logout_separator)
    }

    /**
     * Centered text on a fixed 48dp height that is set in configureCancelButton.
     */
    val cancelButton: TextView = attach(TextView(VisumDslKt.a(ctx, 0), null, 0, 0)).apply {
        ViewHelpersKt.m(this, R.string.passport_reg_cancel)
        textStyle.a(this)
        ViewHelpersKt.j(this, font.ya_bold)
        ViewHelpersKt.i(this, R.drawable.passport_logout_button_rect)
        gravity = Gravity.CENTER
    }

    /**
     * Multiplies by screen density and truncates with toInt; at density 2.75, 12.dp is 33 and 1.dp
     * is 2. Since member access binds tighter than unary minus, -12.dp is -(12.dp), which is -33.
     */
    private val Int.dp: Int
        get() = (this * MetricsKt.a().density).toInt()

    // Adds the view to this UI when it collects created views itself.
    private fun <V : View> attach(view: V): V {
        val self: Any = this
        if (self is AddingViewBuilder) {
            self.b(view)
        }
        // Returns the same instance, so calls can be chained inside property initializers with
        // apply.
        return view
    }

    private fun LinearLayout.configureDeleteAccountButton(builder: LinearLayoutBuilder) {
        layoutParams = builder.k(MATCH_PARENT, WRAP_CONTENT)
        // Hidden until showDeleteAccountItems; the matching deleteSeparator is hidden in e.
        visibility = View.GONE
    }

    private fun TextView.configureCancelButton(builder: LinearLayoutBuilder) {
        val params = builder.k(WRAP_CONTENT, WRAP_CONTENT) as LinearLayout.LayoutParams
        // The cast params are then overridden field by field: full width, fixed 48dp height and a
        // 24dp bottom margin.
        params.width = MATCH_PARENT
        params.height = 48.dp
        LayoutParamsKt.b(params, 24.dp)
        params.bottomMargin = 24.dp
        layoutParams = params
    }

    private fun LinearLayout.applyNavigationBarInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only the bottom inset is used, and it becomes bottom padding while left, top and right
        // padding are kept. Returning CONSUMED keeps the insets from being passed on to the
        // children.
        val navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        setPadding(paddingLeft, paddingTop, paddingRight, navigationBarHeight)
        return WindowInsetsCompat.CONSUMED
    }

    override fun e(viewBuilder: ViewBuilder): LinearLayout {
        // Runs the same AddingViewBuilder check as attach, but for the root and against the
        // incoming builder.
        val builder = LinearLayoutBuilder(VisumDslKt.a(viewBuilder.ctx, 0), 0, 0)
        if (viewBuilder is AddingViewBuilder) {
            viewBuilder.b(builder)
        }
        builder.orientation = LinearLayout.VERTICAL
        // 12dp top padding; left, right and bottom stay as they are, and the bottom is later
        // replaced by the inset listener.
        builder.setPadding(builder.paddingLeft, 12.dp, builder.paddingRight, builder.paddingBottom)
        // The steps below follow the layout order: this-app row, all-apps separator and row,
        // delete separator and row, section image, cancel button.
        builder.m(thisAppButton) { button ->
            button.layoutParams = builder.k(MATCH_PARENT, WRAP_CONTENT)
        }
        // A 1dp full-width line, hidden until showAllAppsItems; deleteSeparator below uses the
        // same values.
        builder.m(allAppSeparator) { separator ->
            val params = builder.k(WRAP_CONTENT, WRAP_CONTENT) as LinearLayout.LayoutParams
            params.width = MATCH_PARENT
            params.height = 1.dp
            LayoutParamsKt.d(params, 4.dp)
            LayoutParamsKt.c(params, 84.dp)
            LayoutParamsKt.a(params, 24.dp)
            separator.layoutParams = params
            separator.visibility = View.GONE
        }
        builder.m(allAppsButton) { button ->
            button.layoutParams = builder.k(MATCH_PARENT, WRAP_CONTENT)
            button.visibility = View.GONE
        }
        builder.m(deleteSeparator) { separator ->
            val params = builder.k(WRAP_CONTENT, WRAP_CONTENT) as LinearLayout.LayoutParams
            params.width = MATCH_PARENT
            params.height = 1.dp
            LayoutParamsKt.d(params, 4.dp)
            LayoutParamsKt.c(params, 84.dp)
            LayoutParamsKt.a(params, 24.dp)
            separator.layoutParams = params
            separator.visibility = View.GONE
        }
        builder.m(deleteAccountButton) { button ->
            button.configureDeleteAccountButton(builder)
        }
        // Scaled with CENTER_CROP across the full width. Its -12dp top margin overlaps it by 12dp
        // onto the view above, which is -24px at density 2.
        val sectionSeparator = ImageView(VisumDslKt.a(builder.ctx, 0), null, 0, 0)
        builder.b(sectionSeparator)
        sectionSeparator.setImageResource(R.drawable.passport_logout_section_separator)
        sectionSeparator.scaleType = ImageView.ScaleType.CENTER_CROP
        val sectionSeparatorParams = builder.k(WRAP_CONTENT, WRAP_CONTENT) as LinearLayout.LayoutParams
        sectionSeparatorParams.width = MATCH_PARENT
        sectionSeparatorParams.height = WRAP_CONTENT
        sectionSeparatorParams.topMargin = -12.dp
        sectionSeparator.layoutParams = sectionSeparatorParams
        builder.m(cancelButton) { button ->
            button.configureCancelButton(builder)
        }
        // Attached to the root, so navigation bar changes re-pad the whole sheet.
        ViewCompat.setOnApplyWindowInsetsListener(builder) { view, windowInsetsCompat ->
            builder.applyNavigationBarInsets(view, windowInsetsCompat)
        }
        return builder
    }

    /**
     * Sets visibility without any check, so repeated calls change nothing. No method hides these
     * rows again.
     */
    fun showAllAppsItems() {
        allAppsButton.visibility = View.VISIBLE
        allAppSeparator.visibility = View.VISIBLE
    }

    fun showDeleteAccountItems() {
        deleteSeparator.visibility = View.VISIBLE
        deleteAccountButton.visibility = View.VISIBLE
    }

    private fun View.configureItemCaption(builder: LinearLayoutBuilder) {
        val params = builder.k(WRAP_CONTENT, WRAP_CONTENT) as LinearLayout.LayoutParams
        params.height = WRAP_CONTENT
        // Width 0 with weight 1 gives the caption all space left after the 44dp icon and the row's
        // 24dp side paddings.
        params.width = 0
        params.weight = 1f
        params.gravity = Gravity.CENTER_VERTICAL
        LayoutParamsKt.c(params, 16.dp)
        layoutParams = params
    }

    /**
     * The first setPadding call sets 24dp left and right, and the second sets 12dp top and bottom
     * while keeping those sides. setWillNotDraw(false) clears the flag that lets a layout skip its
     * own drawing.
     */
    private fun createLogoutItem(itemDrawable: Int, itemCaption: View): LinearLayout {
        val builder = attach(LinearLayoutBuilder(VisumDslKt.a(ctx, 0), 0, 0))
        builder.orientation = LinearLayout.HORIZONTAL
        val horizontalPadding = 24.dp
        builder.setPadding(horizontalPadding, builder.paddingTop, horizontalPadding, builder.paddingBottom)
        val verticalPadding = 12.dp
        builder.setPadding(builder.paddingLeft, verticalPadding, builder.paddingRight, verticalPadding)
        ViewHelpersKt.i(builder, R.drawable.passport_logout_ripple)
        builder.setWillNotDraw(false)

        val icon = ImageView(VisumDslKt.a(builder.ctx, 0), null, 0, 0)
        builder.b(icon)
        icon.setImageResource(itemDrawable)
        val iconParams = builder.k(WRAP_CONTENT, WRAP_CONTENT) as LinearLayout.LayoutParams
        // Fixed 44dp square whatever the drawable's own size.
        iconParams.height = 44.dp
        iconParams.width = 44.dp
        icon.layoutParams = iconParams
        builder.m(itemCaption) { caption ->
            caption.configureItemCaption(builder)
        }
        return builder
    }
}
