/*
 * Builds a padded card of text rows, with a copy icon in the top-end corner and a hint text beside
 * it. Date and time, app id, details and device id are stacked below the hint, each row hanging
 * from the one above. The four public text views are left without text, so the caller fills them
 * in. Every margin is a dp value multiplied by the display density and cut to an int; for example,
 * 16 at density 2.0 gives 32 px.
 */
package com.yandex.passport.internal.ui.bouncer.error

import android.app.Activity
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.evraro.size.displayMetrics
import com.evraro.visum.backgroundResource
import com.evraro.visum.imageView
import com.evraro.visum.layouts.constraint.ConstraintLayoutUi
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.Side.BOTTOM
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.Side.END
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.Side.START
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.Side.TOP
import com.evraro.visum.setTextResource
import com.evraro.visum.textView
import com.yandex.passport.R

internal class ErrorSlabDetailsUi(activity: Activity) : ConstraintLayoutUi(activity) {

    /**
     * The copy icon is pinned to the parent's top and end edges with a 3 dp inset. Only the hint
     * row refers to it, keeping its end clear of the icon.
     */
    private val copyImage = imageView {
        setImageResource(R.drawable.passport_error_slab_copy)
    }

    /**
     * The hint stretches from the parent's start edge to the icon's start edge, so a long hint
     * wraps before it reaches the icon.
     */
    private val hintText = textView(id = R.id.passport_error_slab_hint) {
        setTextResource(R.string.passport_error_slab_hint_text)
        Styles.Text.secondaryStyle.apply(this)
    }

    val dateTime = textView(id = R.id.passport_error_slab_datetime) {
        Styles.Text.primaryStyle.apply(this)
    }

    val appId = textView(id = R.id.passport_error_slab_app_id) {
        Styles.Text.primaryStyle.apply(this)
    }

    /**
     * Details are capped at three lines, and any longer text ends with an ellipsis.
     */
    val details = textView(id = R.id.passport_error_slab_details) {
        Styles.Text.primaryStyle.apply(this)
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 3
    }

    val deviceId = textView(id = R.id.passport_error_slab_device_id) {
        Styles.Text.primaryStyle.apply(this)
    }

    override fun ConstraintSetBuilder.buildConstraints() {
        copyImage.constrain {
            constrainWidth(ConstraintSet.WRAP_CONTENT)
            constrainHeight(ConstraintSet.WRAP_CONTENT)
            // The margin 3 times density 2.75 gives 8.25, which toInt cuts to 8 px.
            copyImage.connect(
                ((TOP to TOP) connect ConstraintSet.PARENT_ID) margin (3 * displayMetrics.density).toInt(),
                ((END to END) connect ConstraintSet.PARENT_ID) margin (3 * displayMetrics.density).toInt()
            )
        }
        hintText.constrain {
            constrainWidth(ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(ConstraintSet.WRAP_CONTENT)
            hintText.connect(
                ((TOP to TOP) connect ConstraintSet.PARENT_ID),
                ((START to START) connect ConstraintSet.PARENT_ID),
                ((END to START) connectToView copyImage) margin (15 * displayMetrics.density).toInt()
            )
        }
        // Date and time take their start edge from the hint, and each later row takes its start
        // edge from the row above. All rows therefore line up with the hint's start edge and
        // stretch to the parent's end edge. Removing or reordering a row means pointing the next
        // row's TOP and START links at a new view.
        dateTime.constrain {
            constrainWidth(ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(ConstraintSet.WRAP_CONTENT)
            // Only this row is given an explicit visibility in the constraint set.
            setVisibility(android.view.View.VISIBLE)
            dateTime.connect(
                ((TOP to BOTTOM) connectToView hintText) margin (16 * displayMetrics.density).toInt(),
                ((START to START) connectToView hintText),
                ((END to END) connect ConstraintSet.PARENT_ID)
            )
        }
        appId.constrain {
            constrainWidth(ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(ConstraintSet.WRAP_CONTENT)
            appId.connect(
                ((TOP to BOTTOM) connectToView dateTime) margin (8 * displayMetrics.density).toInt(),
                ((START to START) connectToView dateTime),
                ((END to END) connect ConstraintSet.PARENT_ID)
            )
        }
        details.constrain {
            constrainWidth(ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(ConstraintSet.WRAP_CONTENT)
            details.connect(
                ((TOP to BOTTOM) connectToView appId) margin (8 * displayMetrics.density).toInt(),
                ((START to START) connectToView appId),
                ((END to END) connect ConstraintSet.PARENT_ID)
            )
        }
        deviceId.constrain {
            constrainWidth(ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(ConstraintSet.WRAP_CONTENT)
            deviceId.connect(
                ((TOP to BOTTOM) connectToView details) margin (8 * displayMetrics.density).toInt(),
                ((START to START) connectToView details),
                ((END to END) connect ConstraintSet.PARENT_ID)
            )
        }
    }

    override fun ConstraintLayout.buildContent() {
        // The same 16 dp padding is applied on all four sides around the rows.
        val margin = (16 * displayMetrics.density).toInt()
        setPadding(margin, margin, margin, margin)
        backgroundResource(R.drawable.passport_error_slab_details_background)
    }
}
