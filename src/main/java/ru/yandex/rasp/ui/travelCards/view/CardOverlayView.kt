/*
 * Draws a dimmed backdrop over the whole view, with a rounded card-sized area placed near its
 * centre. That area is either cut out as a transparent hole or filled with the card bitmap,
 * cropped to the rounded corners. The area's size, corner radius and offsets come from styled
 * attributes read once in the constructor, and its rect is rebuilt in onMeasure once the measured
 * size is known. When cardBoxRect and cardBoxRotation are also set, a stroked box is drawn over
 * the bitmap, scaled from bitmap pixels to the on-screen area.
 */
package ru.yandex.rasp.ui.travelCards.view

import android.content.Context
import android.content.res.TypedArray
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

import ru.yandex.rasp.R

class CardOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Property initializers run in declaration order before the init block, after View's
     * constructor, so resources can already be read here.
     */
    private val backgroundPaint: Paint = createBackgroundPaint()
    private val fillPaint: Paint = createFillPaint()
    private val clearPaint: Paint = createClearPaint()
    private val bitmapPaint: Paint = createBitmapPaint()
    private val strokePaint: Paint = createStrokePaint()
    /**
     * Assigning this does not call invalidate, so the new bitmap appears only on the next draw
     * pass.
     */
    var cardBitmap: Bitmap? = null
    private var overlayWidth = 0f
    private var overlayHeight = 0f
    private var cornerRadius = 0f
    private var offsetY = 0f
    private var offsetX = 0f
    /**
     * First assigned in init, while measuredWidth and measuredHeight are still 0, then replaced on
     * every onMeasure.
     */
    private var overlayRect: RectF
    /**
     * Given in the bitmap's own pixel coordinates; onDraw scales it into overlayRect.
     */
    var cardBoxRect: Rect? = null
    var cardBoxRotation: Float? = null

    init {
        if (attrs != null) {
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CardOverlayView,
                defStyleAttr,
                0
            )
            // Indices into R.styleable.CardOverlayView
            try {
                // Each dimension falls back to 0 when its attribute is absent; without attrs all
                // of them stay 0.
                cornerRadius = typedArray.getDimensionPixelSize(
                    0,
                    0
                )
                    .toFloat()
                overlayWidth = typedArray.getDimensionPixelSize(
                    4,
                    0
                )
                    .toFloat()
                overlayHeight = typedArray.getDimensionPixelSize(
                    1,
                    0
                )
                    .toFloat()
                offsetY = typedArray.getDimensionPixelSize(
                    3,
                    0
                )
                    .toFloat()
                offsetX = typedArray.getDimensionPixelSize(
                    2,
                    0
                )
                    .toFloat()
            } finally {
                // Called in finally so the TypedArray is returned even when a read throws.
                typedArray.recycle()
            }
        }
        overlayRect = createOverlayRect()
    }

    private fun createBackgroundPaint(): Paint {
        return Paint().apply {
            color = resources.getColor(R.color.background_card_view_background)
            // DST_OVER paints only behind what is already on the canvas, so drawn last it becomes
            // the backdrop instead of covering the card.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }
    }

    private fun createFillPaint(): Paint {
        return Paint().apply {
            style = Paint.Style.FILL
        }
    }

    private fun createBitmapPaint(): Paint {
        return Paint().apply {
            // SRC_IN keeps bitmap pixels only where the destination already has content, which
            // crops the bitmap to the rounded rect filled just before it.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
    }

    private fun createClearPaint(): Paint {
        return Paint().apply {
            // CLEAR erases to transparent, punching the card-shaped hole into the backdrop.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            style = Paint.Style.FILL
        }
    }

    private fun createStrokePaint(): Paint {
        return Paint().apply {
            color = resources.getColor(R.color.card_number_box)
            style = Paint.Style.STROKE
            strokeWidth =
                context.resources.getDimensionPixelSize(R.dimen.card_overlay_view_number_box_stroke_width)
                    .toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (cardBitmap == null) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
            canvas.drawRoundRect(overlayRect, cornerRadius, cornerRadius, clearPaint)
        } else {
            // fillPaint keeps Paint's default opaque colour; it only marks the rounded shape for
            // the SRC_IN bitmap draw that follows.
            canvas.drawRoundRect(overlayRect, cornerRadius, cornerRadius, fillPaint)
            val bitmap = cardBitmap!!
            // A null source rect stretches the whole bitmap into overlayRect, so the bitmap width
            // maps onto overlayWidth, which the scale factors below rely on.
            canvas.drawBitmap(bitmap, null, overlayRect, bitmapPaint)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
            val rect = cardBoxRect
            if (rect != null && cardBoxRotation != null) {
                // Map the box from bitmap coordinates onto the overlay area
                val scaleWidth: Float = overlayWidth / bitmap.width
                val scaleHeight: Float = overlayHeight / bitmap.height
                var left: Float = overlayRect.left + rect.left * scaleWidth
                var top: Float = overlayRect.top + rect.top * scaleHeight
                var right: Float = overlayRect.left + rect.right * scaleWidth
                var bottom: Float = overlayRect.top + rect.bottom * scaleHeight

                canvas.drawRect(left, top, right, bottom, strokePaint)
            }
        }
    }

    // Centers the card area in the view, shifted by the configured offsets
    private fun createOverlayRect(): RectF {
        val size = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getSize(size)

        // For example, measuredWidth 1080, overlayWidth 300 and offsetX 20 give left = 390 - 20 =
        // 370 and right = 670; positive offsets shift the area left and up.
        val left = (measuredWidth - overlayWidth) / 2 - offsetX
        val right = left + overlayWidth
        val top = (measuredHeight - overlayHeight) / 2 - offsetY
        val bottom = top + overlayHeight

        return RectF(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Rebuilt after super.onMeasure so that measuredWidth and measuredHeight hold this pass's
        // size.
        overlayRect = createOverlayRect()
    }
}
