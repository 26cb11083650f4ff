package com.yandex.fintechsdk.core.ui.impl.api.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.fintechsdk.core.ui.impl.api.extensions.dpToPx

/**
 * [BottomSheetBehavior], который поддерживает дополнительные настройки, например:
 * - отступы
 * - регулирование чувствительности области drag 'n drop.
 *
 * При нажатии кнопки в bottomsheet проверит наличие прокручиваемой вью под пальцем и
 * вернет перехват события нажатия для нее, вместо bottomsheet.
 */
internal class CustomBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super() {
        dragZoneHeight = 60f.dpToPx().toFloat()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Both constructors set this. Left at 0, the drag zone would shrink to the single y equal
        // to statusBarHeight.
        dragZoneHeight = 60f.dpToPx().toFloat()
    }

    /**
     * Высота статус бара в писелях
     * Изначально статус барер неизвестен, будет считан при первом прикладывании инсета к вью
     */
    private var statusBarHeight = 0

    /**
     * Флаг, показывающий, настроен ли полноэкранный режим
     */
    private var expandedOffsetFixed = false

    /**
     * Текущее состояние прикосновения к BottomSheet
     */
    private var touchState: TouchState = TouchState.getEmpty()

    /**
     * Высота зоны под статус баром, в которой возможно ухватиться за BottomSheet в полноэкранном режиме
     */
    private var dragZoneHeight: Float = 0f

    /**
     * Возвращает true, если точка касания находится внутри границ view.
     */
    private fun isPointInsideView(view: View, x: Float, y: Float): Boolean {
        return x in 0f..view.width.toFloat() && y in 0f..view.height.toFloat()
    }

    /**
     * Находит самую верхнюю вью, на которую пришлось событие прикосновения.
     */
    private fun findTouchedView(view: View, x: Float, y: Float): View? {
        if (!isPointInsideView(view, x, y)) return null
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                val childView = view.getChildAt(i)
                if (childView.visibility == View.VISIBLE) {
                    // The point is shifted into the child's coordinates by subtracting its left
                    // and top. Children are scanned last to first, so the topmost drawn child
                    // wins.
                    findTouchedView(childView, x - childView.left, y - childView.top)?.also {
                        return it
                    }
                }
            }
        }
        return view
    }

    /**
     * Обновляет [touchState] при нажатии на bottomsheet
     */
    private fun updateTouchState(child: View, event: MotionEvent) {
        // For example, statusBarHeight 72 px and dragZoneHeight 120 px (60dp at density 2) give a
        // zone of y in 72..192, further capped by the sheet height.
        val isTouchInDragZone = (statusBarHeight.toFloat()..statusBarHeight + dragZoneHeight)
            .contains(event.y) && event.y <= child.height
        touchState = TouchState(
            isInDragZone = isTouchInDragZone,
            initialY = event.y,
            viewUnderTouch = if (isTouchInDragZone) findTouchedView(child, event.x, event.y) else null,
        )
    }

    private fun isScrollable(view: View?): Boolean {
        return view is RecyclerView || view is NestedScrollView || view is ScrollView
    }

    /**
     * Возвращает состояние BottomSheet в полноэкранное.
     */
    private fun expand(behavior: CustomBottomSheetBehavior<*>) {
        behavior.state = STATE_EXPANDED
    }

    /**
     * Возвращает true, если нужно блокировать drag-события bottomsheet.
     */
    private fun shouldBlockDrag(event: MotionEvent): Boolean {
        val view = touchState.viewUnderTouch ?: return false
        if (!isScrollable(view)) return false

        // Prevent drag if the scrollable view is not at the top
        return !(event.y - touchState.initialY > 0f) || view.canScrollVertically(-1)
    }

    /**
     * Включает режим полноэкранного отображения. Это отключит динамический коллбек, который выставляет
     * размеры bottomsheet и оставит их неизменными.
     */
    fun enableFullScreen() {
        expandedOffsetFixed = true
        expandedOffset = 0
    }

    /**
     * Задает высоту статус бара в пикселях
     */
    fun setStatusBarHeight(statusBarHeightPx: Int) {
        statusBarHeight = statusBarHeightPx
    }

    /**
     * Коллбек верстки. Позволяет считать значение инсет статус бара и применить его к отступу полноэкранной вёрстки.
     * Если BottomSheet открыт, то после применения сдвигает его на самый верх
     */
    override fun onApplyWindowInsets(
        parent: CoordinatorLayout,
        child: V,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        if (statusBarHeight != top) {
            statusBarHeight = top
            // After enableFullScreen the offset stays 0 whatever the inset.
            if (!expandedOffsetFixed) {
                expandedOffset = top
            }
            if (state == STATE_EXPANDED) {
                // Posted so the expanded state is re-applied after this inset dispatch, moving the
                // sheet to the new expanded offset.
                child.post { expand(this) }
            }
        }

        return insets
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent,
    ): Boolean {

        // Before the sheet is laid out, no touches are intercepted.
        if (child.height <= 0) return false

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> updateTouchState(child, event)

            MotionEvent.ACTION_MOVE -> {

                val hasDraggedInDragZone = touchState.isInDragZone

                // Prevent interception if the event didn't start in the drag zone
                if (!hasDraggedInDragZone) return false

                // Prevent drag if the scrollable view is not at the top
                if (shouldBlockDrag(event)) return false
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> touchState = TouchState.getEmpty()
        }

        // We still want bottomSheet to get the touches inside drag zone
        return if (touchState.isInDragZone) super.onInterceptTouchEvent(parent, child, event) else false
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        return if (touchState.isInDragZone) super.onStartNestedScroll(
            coordinatorLayout,
            child,
            directTargetChild,
            target,
            axes,
            type,
        ) else false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // A scrollable view under the finger keeps its own touches; the sheet moves only through
        // interception or nested scroll.
        return if (touchState.isInDragZone && !isScrollable(touchState.viewUnderTouch)) {
            super.onTouchEvent(parent, child, event)
        } else {
            false
        }
    }

    private data class TouchState(
        val isInDragZone: Boolean = false,
        val initialY: Float = 0f,
        val viewUnderTouch: View? = null,
    ) {

        companion object {
            /**
             * One shared instance is safe to reuse because every field is a val.
             */
            private val EMPTY = TouchState()

            fun getEmpty() = EMPTY
        }
    }

}
