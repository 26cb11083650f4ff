/*
 * Draws a dimmed overlay with a rounded card-shaped window and, once a result bitmap is set, draws
 * that bitmap inside the window with an outlined box over it. Card size and offsets come from XML
 * attributes in init. initPaints builds the paints and a first card rectangle. onMeasure
 * recomputes the rectangle once the view has a measured size. onDraw relies on Porter-Duff modes,
 * so the order of its draw calls decides which pixels end up visible.
 */
package ru.yandex.rasp.recognition.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager

import androidx.annotation.Px

import ru.yandex.rasp.R

class RecognitionOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * A non-null value switches onDraw from the cut-out mode to the bitmap mode; assigning it does
     * not trigger a redraw by itself.
     */
    var resultBitmap: Bitmap? = null

    /**
     * All card values are in pixels and default to 0 when the attribute is absent; changing them
     * takes effect only after onMeasure or initPaints recomputes cardRect.
     */
    @Px
    var cardCornerRadius = 0f
    @Px
    var cardWidth = 0f
    @Px
    var cardHeight = 0f
    /**
     * Both offsets are subtracted from the centred position, so positive values move the card up
     * and to the left.
     */
    @Px
    var cardTopOffset = 0f
    @Px
    var cardLeftOffset = 0f

    private var backgroundPaint = Paint()
    private var cardFillPaint = Paint()
    private var bitmapPaint = Paint()
    private var clearPaint = Paint()
    private var strokePaint = Paint()

    /**
     * Derived from the measured size; it is stale until onMeasure runs, because measuredWidth and
     * measuredHeight are still 0 in the constructor.
     */
    private var cardRect = RectF()

    /**
     * Expressed in the result bitmap's pixel coordinates; onDraw scales it into the card. It is
     * drawn only when resultBoxRotation is also non-null.
     */
    var resultBoxRect: Rect? = null

    var resultBoxRotation: Float? = null

    init {
        // Without attrs every card dimension stays 0.
        attrs?.run {
            val ta = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CardOverlayView, defStyle, 0
            )
            try {
                cardCornerRadius = ta.getDimensionPixelSize(
                    R.styleable.CardOverlayView_cardOverlayViewCardCornerRadius,
                    0
                ).toFloat()

                cardWidth = ta.getDimensionPixelSize(
                    R.styleable.CardOverlayView_cardOverlayViewCardWidth,
                    0
                ).toFloat()

                cardHeight = ta.getDimensionPixelSize(
                    R.styleable.CardOverlayView_cardOverlayViewCardHeight,
                    0
                ).toFloat()

                cardTopOffset = ta.getDimensionPixelSize(
                    R.styleable.CardOverlayView_cardOverlayViewCardTopOffset,
                    0
                ).toFloat()

                cardLeftOffset = ta.getDimensionPixelSize(
                    R.styleable.CardOverlayView_cardOverlayViewCardLeftOffset,
                    0
                ).toFloat()

            } finally {
                // Recycling in finally returns the TypedArray even if reading a dimension throws.
                ta.recycle()
            }
        }
        // Runs after the attributes are read, so the first cardRect uses the configured card size.
        initPaints()
    }

    private fun createBackgroundPaint() = Paint().apply {
        color = resources.getColor(R.color.background_card_view_background)
        // DST_OVER paints only behind pixels already on the canvas, so drawing it after the card
        // leaves the card's content on top.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }

    private fun createBitmapPaint() = Paint().apply {
        // SRC_IN keeps bitmap pixels only where the canvas already has pixels, which clips the
        // bitmap to the rounded fill drawn just before it.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private fun createStrokePaint() = Paint().apply {
        color = resources.getColor(R.color.card_number_box)
        style = Paint.Style.STROKE
        strokeWidth =
            context.resources.getDimensionPixelSize(R.dimen.card_overlay_view_number_box_stroke_width)
                .toFloat()
    }

    private fun createClearPaint() = Paint().apply {
        // CLEAR sets the covered pixels to transparent, which punches the card window through the
        // background.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.FILL
    }

    private fun createFillPaint() = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * Example: measured width 1000, cardWidth 600, cardLeftOffset 50 gives left = 500 - 300 - 50 =
     * 150 and right = 750; top is computed the same way from the heights.
     */
    private fun computeCardRect(): RectF {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)

        val left = measuredWidth / 2f - cardWidth / 2 - cardLeftOffset
        val top = measuredHeight / 2f - cardHeight / 2 - cardTopOffset
        return RectF(
            left,
            top,
            left + cardWidth,
            top + cardHeight
        )
    }

    /**
     * Public, so it can be called after the card properties change to rebuild the paints and
     * recompute cardRect from the current measured size.
     */
    fun initPaints() {
        backgroundPaint = createBackgroundPaint()
        cardFillPaint = createFillPaint()
        clearPaint = createClearPaint()
        bitmapPaint = createBitmapPaint()
        cardRect = computeCardRect()
        strokePaint = createStrokePaint()
    }

    override fun onDraw(canvas: Canvas) {
        resultBitmap?.let {
            // The fill gives SRC_IN a rounded destination shape; without it the bitmap would not
            // be clipped to the rounded corners.
            canvas.drawRoundRect(cardRect, cardCornerRadius, cardCornerRadius, cardFillPaint)
            canvas.drawBitmap(it, null, cardRect, bitmapPaint)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)

            if (resultBoxRect != null && resultBoxRotation != null) {
                // Example: cardWidth 600 and a bitmap 1200 wide give wRatio 0.5, so a box left of
                // 200 lands at cardRect.left + 100.
                val wRatio = cardWidth / resultBitmap!!.width
                val hRatio = cardHeight / resultBitmap!!.height

                val left = resultBoxRect!!.left * wRatio + cardRect.left
                val top = resultBoxRect!!.top * hRatio + cardRect.top
                val right = resultBoxRect!!.right * wRatio + cardRect.left
                val bottom = resultBoxRect!!.bottom * hRatio + cardRect.top
                canvas.drawRect(left, top, right, bottom, strokePaint)
            }
        } ?: run {
            // Fill the background and cut out the card area
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
            // Must come after the background fill, because CLEAR erases what is already drawn.
            canvas.drawRoundRect(cardRect, cardCornerRadius, cardCornerRadius, clearPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The card is centred on the measured size, so it is recomputed each time the view is
        // measured.
        cardRect = computeCardRect()
    }
}
