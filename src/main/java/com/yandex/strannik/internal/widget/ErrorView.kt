/*
 * Shows a field error as a bar that slides down into place and back up, positioned under an anchor
 * view named by the passport_anchor attribute. On attach the anchor is looked up from the root
 * view, and a global layout listener keeps the top margin at the anchor's bottom plus spacing.
 * showMessage and hide share one animator field, and each cancels whatever is running; hide
 * listeners fire only when a hide animation ends without being cancelled. ErrorViewPositioner
 * hooks every animation frame to push a FrameLayout below the lowest error view.
 */
package com.yandex.strannik.internal.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.yandex.strannik.R
import com.yandex.strannik.internal.util.ViewUtils

/*
* Служит для отображения ошибки определённого поля
*/
internal open class ErrorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    private val animationDuration = context.resources.getInteger(R.integer.passport_animation_duration).toLong()
    /**
     * Single callback run on every frame of both the show and hide animations; a later set
     * replaces the earlier one, which ErrorViewPositioner.attach relies on.
     */
    private var animationUpdateListener: () -> Unit = {}

    // дополнительный отступ при позиционировании
    private val spacing = ViewUtils.dpToPx(context, 4)

    // список callback-ов, вызываемых после того, как view скроется
    private val hideListeners = mutableListOf<() -> Unit>()

    // скрыта ли view; повторное скрытие не запускает анимацию
    private var hidden = true

    // обрабатывет изменения в иерархии view, чтобы получить новые measured width/height, например, при смене ориентации
    private var globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // anchor is assigned only when anchorId is positive at attach time, so reading it without
        // this check would throw.
        if (this::anchor.isInitialized) {
            val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return@OnGlobalLayoutListener
            // располагаемся под anchor
            val topMargin = anchor.bottom + spacing
            // Assigning layoutParams requests another layout, which fires this listener again, so
            // the margin is written only when it changes; with anchor bottom 300 and spacing 8 it
            // settles at 308.
            if (params.topMargin != topMargin) {
                params.topMargin = topMargin
                layoutParams = params
            }
        }
    }

    private lateinit var anchor: View

    // resId anchor
    private val anchorId: Int

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.passport_half_black))
        setTextColor(ContextCompat.getColor(context, R.color.passport_white))
        gravity = Gravity.CENTER

        @SuppressLint("CustomViewStyleable")
        val array = context.theme
            .obtainStyledAttributes(attributeSet, R.styleable.PassportErrorView, defStyleAttr, 0)
        // 0 means no anchor was given; finally recycles the TypedArray even if reading fails.
        anchorId = try {
            array.getResourceId(R.styleable.PassportErrorView_passport_anchor, 0)
        } finally {
            array.recycle()
        }
    }

    /**
     * Устанавливает действие, вызываемое при каждом обновлении анимации.
     * @param listener действие при обновлении анимации
     */
    internal fun setAnimationUpdateListener(listener: () -> Unit) {
        this.animationUpdateListener = listener
    }

    open fun showMessage(message: String) {
        text = message
        visibility = View.VISIBLE
        // показываем сообщение анимированно
        animator?.cancel()
        hidden = false
        // Slides from one own height above down to its place; if the view is not measured yet,
        // measuredHeight is 0 and nothing visibly slides.
        val animator = ValueAnimator.ofFloat(-measuredHeight.toFloat(), 0F)
        animator.duration = animationDuration
        animator.addUpdateListener { animation ->
            translationY = animation.animatedValue as Float
            animationUpdateListener.invoke()
        }
        animator.start()
        this@ErrorView.animator = animator
    }

    fun addHideListener(listener: () -> Unit) {
        hideListeners.add(listener)
    }

    private var animator: Animator? = null

    open fun hide() {
        // hidden starts true, so hide before any showMessage does nothing.
        if (hidden) {
            return
        }
        animator?.cancel()
        // Starts from the current offset, so hiding mid-show reverses from where the view is.
        val animator = ValueAnimator.ofFloat(translationY, -measuredHeight.toFloat())
        animator.duration = animationDuration
        animator.addUpdateListener { animation ->
            translationY = animation.animatedValue as Float
            animationUpdateListener.invoke()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // Needed because cancel() on an Animator also delivers onAnimationEnd after
            // onAnimationCancel.
            private var cancelled = false

            // A showMessage or another hide cancels this one; the view has not hidden then.
            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (cancelled) {
                    return
                }
                // Visibility stays VISIBLE; the view is only translated up by its own height.
                hidden = true
                hideListeners.forEach { listener -> listener.invoke() }
            }
        })
        animator.start()
        this@ErrorView.animator = animator
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // находим anchor по его id
        if (anchorId > 0) {
            // Searched from the root view, so the anchor may sit anywhere in the window's
            // hierarchy.
            anchor = rootView.findViewById(anchorId)
        }
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDetachedFromWindow()
    }

    /**
     * Позиционирует FrameLayout относительно положения ErrorView, чтобы не перекрывать контент.
     */
    class ErrorViewPositioner(
        private val frameContent: FrameLayout,
        vararg val errorViews: ErrorView
    ) {
        fun attach() {
            errorViews.forEach { errorView ->
                errorView.setAnimationUpdateListener { layoutFrame() }
            }
        }

        private fun setTopMargin(layout: FrameLayout, topMargin: Float) {
            // The cast requires frameContent's parent to give it FrameLayout.LayoutParams.
            val lp = layout.layoutParams as FrameLayout.LayoutParams
            lp.topMargin = topMargin.toInt()
            layout.layoutParams = lp
        }

        /**
         * Runs on every animation frame of any error view; height 100 at translationY -40 gives
         * bottom 60, and with top padding 20 the margin becomes 40, falling to 0 once every bottom
         * is above the padding. Only the error views' listeners call this, so errorViews is
         * non-empty and max() is not null.
         */
        private fun layoutFrame() {
            val topPadding = frameContent.paddingTop
            // динамически расчитываем максимальную позицию errorView, чтобы учесть и её положение при анимации
            val maxErrorY = errorViews
                .map { anchor -> anchor.translationY + anchor.measuredHeight.toFloat() }
                .max()!!
                .toFloat()

            val positionDiff = maxErrorY - topPadding
            // смещаем контент вниз, только если какой-либо из errorView перекрывает его
            if (positionDiff >= 0f) {
                setTopMargin(frameContent, positionDiff)
            } else {
                // иначе смещаем на 0 до topPadding
                setTopMargin(frameContent, 0f)
            }
        }
    }
}
