/*
 * Shows the camera modes as a row of tappable captions on top of the generic mode bar, where each
 * mode is identified by its name string. setCameraModes keeps the full CameraMode list and hands
 * only the names to the base class. createModeView then looks each name up in that kept list to
 * get its caption. The active caption is drawn fully opaque and the others at half opacity.
 */
package com.yandex.imagesearch.components

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.yandex.alicekit.core.views.AbstractModeBarView
import com.yandex.alicekit.core.views.dpToPx
import com.yandex.imagesearch.CameraMode
import com.yandex.imagesearch.R
import com.yandex.imagesearch.findModeByName

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
open class SwitchPhotoModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractModeBarView<String>(context, attrs, defStyleAttr) {

    /**
     * Holds the list passed to setCameraModes; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cameraModes: ArrayList<CameraMode>

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.setMarginStart(context.dpToPx(16))
        lp.setMarginEnd(context.dpToPx(16))
        return lp
    }

    override fun createModeView(mode: String): ModeView {
        val context = this.context
        val textView = ModeView(context)
        // If no mode has this name, the caption is null and the view shows no text.
        textView.text = cameraModes.findModeByName(mode)?.buttonCaption
        textView.applyTextColor(Color.WHITE)
        // The accessibility description is built from the caption that was just set, so it follows
        // the same lookup.
        textView.contentDescription = textView.resources.getString(R.string.image_search_accessibility_mode, textView.text)
        textView.setPadding(textView.context.dpToPx(0), textView.context.dpToPx(6), textView.context.dpToPx(0), textView.context.dpToPx(6))
        // Half-transparent black shadow under the caption
        textView.applyShadow(
            textView.context.dpToPx(4),
            0,
            textView.context.dpToPx(2),
            colorWithAlpha(Color.BLACK, 0.5f))
        return textView
    }

    override fun ModeView.makeActive() {
        alpha = 1f
    }

    override fun ModeView.makeInactive() {
        // Inactive captions stay visible but dimmed to half opacity against the fully opaque
        // active one.
        alpha = 0.5f
    }

    override val defaultMode: String
        get() = "photo"

    open fun setCameraModes(cameraModes: ArrayList<CameraMode>) {
        // This is assigned before super.setModes, so any mode views built during that call can
        // already resolve their captions.
        this.cameraModes = cameraModes
        val modeNames = ArrayList<String>(cameraModes.size)
        for (mode in cameraModes) {
            modeNames.add(mode.name)
        }
        super.setModes(modeNames)
    }
}
