/*
 * Draws a line chart of ChartData points, with a vertical gradient filling the area below the line
 * and three horizontal dividers at the top, middle and bottom. Colors come from theme attributes
 * with resource defaults and are fixed at construction. setData stores the data and builds the
 * fill and line paths in pixel coordinates for the current size, and onSizeChanged rebuilds them
 * for a new size. onDraw paints the fill, then the line, then the dividers.
 */
package com.yandex.suggest.richview.view.stocks

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.yandex.suggest.model.fact.ChartData
import com.yandex.suggest.richview.R

internal class ChartView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val linePaint: Paint
    private val fillPaint: Paint
    private val dividerPaint: Paint

    /**
     * Both paths stay null until setData, so a view without data draws only the dividers.
     */
    private var linePath: Path? = null
    private var fillPath: Path? = null

    private var data: ChartData? = null

    @ColorInt
    private var lineColor: Int
    @ColorInt
    private var gradientUpColor: Int
    @ColorInt
    private var gradientDownColor: Int
    @ColorInt
    private var dividerColor: Int

    init {
        // Colors are read from the theme because no attribute set is passed; the array is recycled
        // only after all four colors are read.
        val typedArray = context.obtainStyledAttributes(R.styleable.SuggestRichviewStyle)

        lineColor = typedArray.getColor(
                R.styleable.SuggestRichviewStyle_richviewChartLineColor,
                resolveColor(R.color.suggest_richview_chart_line_color_default)
        )
        gradientUpColor = typedArray.getColor(
                R.styleable.SuggestRichviewStyle_richviewChartGradientUpColor,
                resolveColor(R.color.suggest_richview_chart_gradient_up_color_default)
        )
        gradientDownColor = typedArray.getColor(
                R.styleable.SuggestRichviewStyle_richviewChartGradientDownColor,
                resolveColor(R.color.suggest_richview_chart_gradient_down_color_default)
        )
        dividerColor = typedArray.getColor(
                R.styleable.SuggestRichviewStyle_richviewChartDividerColor,
                resolveColor(R.color.suggest_richview_chart_divider_color_default)
        )
        typedArray.recycle()

        linePaint = Paint()
        with(linePaint) {
            color = lineColor
            strokeWidth = resources.getDimension(R.dimen.suggest_richview_chart_line_width)
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
        fillPaint = Paint()
        with(fillPaint) {
            // Height is still 0 here, so updatePaths builds a new gradient once the view has a
            // size.
            shader = createGradient()
            isAntiAlias = false
            style = Paint.Style.FILL
        }
        dividerPaint = Paint()
        with(dividerPaint) {
            color = dividerColor
            strokeWidth = resources.getDimension(R.dimen.suggest_richview_chart_divider_width)
        }
    }

    /**
     * The gradient runs from gradientUpColor at y 0 to gradientDownColor at the view's height, and
     * is clamped beyond that range.
     */
    private fun createGradient(): LinearGradient {
        return LinearGradient(0F,
                0F,
                0F,
                height.toFloat(),
                gradientUpColor,
                gradientDownColor,
                Shader.TileMode.CLAMP
        )
    }

    private fun drawDivider(canvas: Canvas, y: Float) {
        canvas.drawLine(0F, y, width.toFloat(), y, dividerPaint)
    }

    @ColorInt
    private fun resolveColor(@ColorRes id: Int): Int {
        return ResourcesCompat.getColor(resources, id, null)
    }

    private fun getNormalizedPoints(data: ChartData, width: Float, height: Float): List<PointF> {
        // Flips y so that minY lands on the bottom edge and maxY on the top, with null values
        // drawn at minY. E.g. minY 10, maxY 20, height 100: y 15 gives 100 - 5 * 100 / 10 = 50.
        // With 5 points and width 200, x is 0, 50, 100, 150, 200.
        return data.points.asSequence()
                .map { y -> height - ((y ?: data.minY) - data.minY) * height / (data.maxY - data.minY) }
                .mapIndexed { x, y ->
                    // Map indices to [0; width] range
                    PointF(x * width / (data.points.size - 1),
                            y.toFloat())
                }.toList()
    }

    private fun updatePaths(data: ChartData) {
        val width = width.toFloat()
        val height = height.toFloat()
        val normalizedPoints = getNormalizedPoints(data, width, height)
        // The path starts and ends on the bottom edge, so the closed shape covers the area under
        // the curve.
        fillPath = Path().apply {
            moveTo(0F, height)
            normalizedPoints.forEach { point: PointF ->
                lineTo(point.x, point.y)
            }
            lineTo(width, height)
            close()
        }
        linePath = Path().apply {
            // Expects at least one point, since first() throws on an empty list.
            moveTo(normalizedPoints.first().x, normalizedPoints.first().y)
            normalizedPoints.forEach { point: PointF ->
                lineTo(point.x, point.y)
            }
        }
        fillPaint.shader = createGradient()
    }

    fun setData(data: ChartData) {
        this.data = data
        updatePaths(data)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        fillPath
                ?.let { canvas.drawPath(it, fillPaint) }
        linePath
                ?.let { canvas.drawPath(it, linePaint) }
        with(dividerPaint) {
            // Paint strokes are centered on the line, so the top and bottom dividers are moved in
            // by half the stroke width to stay fully inside the view.
            drawDivider(canvas, 0F + strokeWidth / 2)
            drawDivider(canvas, canvas.height / 2F)
            drawDivider(canvas, canvas.height - strokeWidth / 2)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        // Paths hold pixel coordinates, so they are rebuilt for the new size.
        data?.let { updatePaths(it) }
    }
}
