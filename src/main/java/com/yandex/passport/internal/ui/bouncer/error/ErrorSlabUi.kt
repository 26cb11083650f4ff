/*
 * Lays out an error slab as a ConstraintLayout holding two outer Ui roots, with the message above
 * and the details at the bottom. Both roots are created and handed to include while the object is
 * built. buildContent sets the background, the side padding and the view id. buildConstraints then
 * places the two roots relative to the parent and to each other.
 */
package com.yandex.passport.internal.ui.bouncer.error

import android.app.Activity
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.evraro.size.displayMetrics
import com.evraro.visum.backgroundColorResource
import com.evraro.visum.layouts.constraint.ConstraintLayoutUi
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.Side.BOTTOM
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.Side.END
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.Side.START
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.Side.TOP
import com.evraro.visum.include
import com.evraro.visum.wrapContext
import com.yandex.passport.R

internal class ErrorSlabUi(
    activity: Activity,
    val detailsLayout: ErrorSlabDetailsUi,
    val messageLayout: ErrorSlabMessageUi,
) : ConstraintLayoutUi(activity) {

    /**
     * The creator ignores the wrapped context and the zero arguments and returns messageLayout's
     * root; the cast throws unless that root is a LinearLayout.
     */
    private val messageView = MessageRootViewCreator(messageLayout)
        .invoke(wrapContext(ctx, 0), 0, 0)
        .also { include(it) } as LinearLayout
    val detailsView = DetailsRootViewCreator(detailsLayout)
        .invoke(wrapContext(ctx, 0), 0, 0)
        .also { include(it) } as ConstraintLayout

    override fun ConstraintLayout.buildContent() {
        backgroundColorResource = R.color.passport_error_slab_background

        // 20 dp converted to pixels, so a density of 2.0 gives 40 px; top and bottom padding keep
        // their current values.
        val horizontalPadding = (20 * displayMetrics.density).toInt()
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)

        id = R.id.passport_zero_page
    }

    override fun ConstraintSetBuilder.buildConstraints() {
        detailsView.constrain {
            constrainWidth(ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(ConstraintSet.WRAP_CONTENT)

            // Details are pinned to the parent bottom with a 32 dp margin and span the full width
            // inside the padding.
            detailsView.connect(
                ((BOTTOM to BOTTOM) connect ConstraintSet.PARENT_ID) margin (32 * displayMetrics.density).toInt(),
                (START to START) connect ConstraintSet.PARENT_ID,
                (END to END) connect ConstraintSet.PARENT_ID,
            )
        }

        messageView.constrain {
            constrainWidth(ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(ConstraintSet.WRAP_CONTENT)

            // The message is bounded by the parent top and the top of detailsView, so it fills the
            // space above the details.
            messageView.connect(
                (TOP to TOP) connect ConstraintSet.PARENT_ID,
                (BOTTOM to TOP) connectToView detailsView,
                (START to START) connect ConstraintSet.PARENT_ID,
                (END to END) connect ConstraintSet.PARENT_ID,
            )
        }
    }
}
