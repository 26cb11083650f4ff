/*
 * Builds a floating tip card with text, an OK button and an arrow, and places it beside an anchor
 * rectangle inside a parent's visible frame. The companion create fills in the text and button,
 * then calls layoutAt. That measures the view and picks a side, moving to the opposite side when
 * only that one has room. It then stores the top-left corner in the shared position point, clamps
 * it to the frame, and sets the arrow image and offset. attachTo must come after create, because
 * it adds the view to a parent and applies position as translation.
 */
package ru.yandex.rasp.ui.main.view

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import kotlin.math.max

import ru.yandex.rasp.R
import ru.yandex.rasp.model.TipData

class TipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class ButtonGravity {
        RIGHT, LEFT
    }

    enum class TipGravity {
        TOP, BOTTOM, LEFT, RIGHT
    }

    interface OnCloseListener {
        fun onClose()
    }

    /**
     * Child views are looked up on first use, which works only after the init block has inflated
     * the layout into this view.
     */
    private val tipCard by lazy { findViewById<CardView>(R.id.tipCard) }
    private val tipText by lazy { findViewById<TextView>(R.id.tipText) }
    private val tipBtnOk by lazy { findViewById<TextView>(R.id.tipBtnOk) }
    private val tipArrow by lazy { findViewById<AppCompatImageView>(R.id.tipArrow) }
    /**
     * Top-left corner of the tip, in the same coordinates as the anchor and the frame;
     * computeOffset and clampToParent write it, and positionArrow and attachTo read it.
     */
    private val position = Point()
    var onCloseListener: OnCloseListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_tip, this, true)
        // layoutAt measures against these WRAP_CONTENT params to get the tip's natural size.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun attachTo(parent: ViewGroup) {
        // The view stays GONE while it is added and moved, and is shown only once the translation
        // from position is set.
        visibility = View.GONE
        parent.addView(this)
        translationX = position.x.toFloat()
        translationY = position.y.toFloat()
        visibility = View.VISIBLE
    }

    /**
     * Consuming every touch keeps taps on the tip from reaching the views underneath it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    private fun layoutAt(tipGravity: TipGravity,
                         anchorPoint: Rect, parentVisibleFrame: Rect) {
        // A parent spec of 0 is UNSPECIFIED, so measuredWidth and measuredHeight hold the natural
        // size that the side choice, offset and clamping below all use.
        measure(getChildMeasureSpec(0, 0, layoutParams.width),
            getChildMeasureSpec(0, 0, layoutParams.height))

        // Move the tip to the opposite side of the anchor when the requested side has no room for it
        val gravity: TipGravity = when (tipGravity) {

            TipGravity.TOP, TipGravity.BOTTOM -> {
                val topAnchorOffset = anchorPoint.top - parentVisibleFrame.top
                val bottomAnchorOffset = parentVisibleFrame.bottom - anchorPoint.bottom

                // Example: TOP is requested, the tip is 100 tall, and the anchor is 60 below the
                // frame top and 400 above its bottom; 60 < 100 and 400 >= 100, so the tip goes
                // BOTTOM. If neither side has room, the requested side is kept.
                when {
                    tipGravity == TipGravity.TOP ->
                        if (topAnchorOffset < measuredHeight && bottomAnchorOffset >= measuredHeight)
                            TipGravity.BOTTOM else TipGravity.TOP
                    // A BOTTOM request moves to TOP only when the bottom lacks room and the top
                    // has it.
                    bottomAnchorOffset < measuredHeight && topAnchorOffset >= measuredHeight ->
                        TipGravity.TOP
                    else -> TipGravity.BOTTOM
                }
            }

            TipGravity.LEFT, TipGravity.RIGHT -> {
                val leftAnchorOffset = anchorPoint.left - parentVisibleFrame.left
                val rightAnchorOffset = parentVisibleFrame.right - anchorPoint.right

                // Same rule as the vertical case, measured against measuredWidth.
                when {
                    tipGravity == TipGravity.LEFT ->
                        if (leftAnchorOffset < measuredWidth && rightAnchorOffset >= measuredWidth)
                            TipGravity.RIGHT else TipGravity.LEFT
                    rightAnchorOffset < measuredWidth && leftAnchorOffset >= measuredWidth ->
                        TipGravity.LEFT
                    else -> TipGravity.RIGHT
                }
            }
        }

        // The order matters: positionArrow subtracts the position that computeOffset just filled
        // in, turning the anchor's center into an offset inside the tip.
        computeOffset(anchorPoint, gravity, parentVisibleFrame)
        setArrowImage(gravity)
        positionArrow(anchorPoint, gravity)
    }

    // Keeps the tip inside the visible frame of the parent
    private fun clampToParent(parentFrame: Rect) {
        // The left and top edges are pinned first, then the tip is pulled back if it runs past the
        // right or bottom edge. Example: the frame spans 0..300, x is 250 and the width is 100, so
        // widthOffset is -50 and x becomes 200. When the tip is larger than the frame, this second
        // shift decides the final position.
        position.x = max(position.x, parentFrame.left)

        val widthOffset = parentFrame.right - (position.x + measuredWidth)

        if (widthOffset < 0) {
            position.x += widthOffset
        }

        position.y = max(position.y, parentFrame.top)
        val heightOffset = parentFrame.bottom - (position.y + measuredHeight)
        if (heightOffset < 0) {
            position.y += heightOffset
        }
    }

    private fun positionArrow(anchorPoint: Rect, tipGravity: TipGravity) {
        when (tipGravity) {

            TipGravity.TOP, TipGravity.BOTTOM -> {
                // Half of the difference between this view's height and the card's height; the
                // arrow sits that far in from the bottom edge for TOP, or just above that distance
                // from the top for BOTTOM.
                val verticalCardOffset = (measuredHeight - tipCard.measuredHeight) / 2
                // Centers the arrow on the anchor's center, relative to the tip's left edge.
                // Example: anchor centerX 200, arrow 20 wide and position.x 120 give 200 - 10 -
                // 120 = 70.
                tipArrow.translationX = (anchorPoint.centerX() - tipArrow.measuredWidth / 2).toFloat() - position.x

                if (tipGravity == TipGravity.TOP) {
                    tipArrow.translationY = (measuredHeight - verticalCardOffset).toFloat()
                } else {
                    tipArrow.translationY = (verticalCardOffset - tipArrow.measuredHeight).toFloat()
                }
            }

            TipGravity.LEFT, TipGravity.RIGHT -> {
                // Horizontal counterpart of the vertical case: half of the width difference, with
                // the arrow centered vertically on the anchor.
                val cardWidthOffset = (measuredWidth - tipCard.measuredWidth) / 2
                tipArrow.translationY = (anchorPoint.centerY() - tipArrow.measuredHeight / 2).toFloat() - position.y
                if (tipGravity == TipGravity.LEFT) {
                    tipArrow.translationX = (measuredWidth - cardWidthOffset).toFloat()
                } else {
                    tipArrow.translationX = (cardWidthOffset - tipArrow.measuredWidth).toFloat()
                }
            }
        }

    }

    private fun computeOffset(anchorPoint: Rect, tipGravity: TipGravity, parentFrame: Rect) {

        // TOP puts the tip's bottom edge on the anchor's top, and BOTTOM puts its top edge on the
        // anchor's bottom; LEFT and RIGHT center the tip vertically on the anchor.
        position.y = when (tipGravity) {
            TipGravity.TOP -> anchorPoint.top - measuredHeight
            TipGravity.BOTTOM -> anchorPoint.bottom
            else -> anchorPoint.centerY() - (measuredHeight / 2)
        }

        // LEFT puts the tip's right edge on the anchor's left, and RIGHT starts it at the anchor's
        // right; TOP and BOTTOM center it horizontally.
        position.x = when (tipGravity) {
            TipGravity.LEFT -> anchorPoint.left - measuredWidth
            TipGravity.RIGHT -> anchorPoint.right
            else -> anchorPoint.centerX() - (measuredWidth / 2)
        }

        clampToParent(parentFrame)
    }

    /**
     * Each axis has one drawable, and the opposite side reuses it turned by 180 degrees, which is
     * why TOP and RIGHT are rotated.
     */
    private fun setArrowImage(tipGravity: TipGravity) {
        when (tipGravity) {
            TipGravity.TOP -> {
                tipArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.tip_arrow_top
                    ))
                tipArrow.rotation = 180f
            }

            TipGravity.BOTTOM -> {
                tipArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.tip_arrow_top
                    ))
                tipArrow.rotation = 0f
            }

            TipGravity.LEFT -> {
                tipArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.tip_arrow_right
                    ))
                tipArrow.rotation = 0f
            }

            TipGravity.RIGHT -> {
                tipArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.tip_arrow_right
                    ))
                tipArrow.rotation = 180f
            }
        }
    }

    private fun setGravityBtn(btnGravity: ButtonGravity) {
        // The cast requires the button's parent in view_tip to be a LinearLayout; the params are
        // assigned back at the end so the new gravity takes effect.
        val params = tipBtnOk.layoutParams as LinearLayout.LayoutParams

        when (btnGravity) {
            ButtonGravity.LEFT -> {
                params.gravity = Gravity.START
                tipBtnOk.background = ContextCompat.getDrawable(
                    context, R.drawable.bg_tip_btn_bottom_left
                )
            }

            ButtonGravity.RIGHT -> {
                params.gravity = Gravity.END
                tipBtnOk.background = ContextCompat.getDrawable(
                    context, R.drawable.bg_tip_btn_bottom_right)
            }
        }

        tipBtnOk.layoutParams = params
    }

    companion object {
        /**
         * Returns a positioned but unattached tip, so the caller still has to call attachTo. The
         * text is set before layoutAt because measuring depends on it.
         */
        fun create(context: Context, data: TipData,
                   anchorPoint: Rect, parentFrame: Rect): TipView {
            val tipView = TipView(context)
            with(tipView) {
                tipText.setText(data.title)
                tipBtnOk.setText(data.btnTitle)
                setGravityBtn(data.btnGravity)
                layoutAt(data.tipGravity, anchorPoint, parentFrame)
                // The tip's own handler runs before the close listener; the listener is read at
                // click time, so it can be assigned after create.
                tipBtnOk.setOnClickListener {
                    data.clickHandler?.onTipClick()
                    onCloseListener?.onClose()
                }
            }
            return tipView
        }
    }
}
