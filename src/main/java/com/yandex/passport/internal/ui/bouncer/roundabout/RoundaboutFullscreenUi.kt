/*
 * Builds a fullscreen screen: a content slot inside an 8dp-padded scroll view, wrapped in a
 * RoundaboutFullscreenLayout. The init block creates the slot and the scroll view, and e() wraps
 * that scroll view and turns system bar and cutout insets into vertical padding on the wrapper.
 * Insets are requested once the scroll view is in a window.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.evraro.size.a
import com.evraro.slab.SlabSlot
import com.evraro.slab.SlotView
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.a
import com.evraro.visum.h
import com.evraro.visum.layouts.ScrollViewBuilder
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.R

/**
 * UI для fullscreen-экрана Roundabout: слот с содержимым внутри прокручиваемого контейнера.
 * Верхний и нижний отступы контейнера берутся из системных insets.
 */
internal class RoundaboutFullscreenUi(
    activity: Activity,
) : LayoutUi<ViewGroup>(activity) {

    /**
     * Assigned once in init; its content becomes the scroll view's child.
     */
    val slabSlot: SlabSlot
    private val scrollView: ScrollView

    override fun ViewBuilder.e(): ViewGroup {
        val container = ctx.wrapInFullscreenLayout(scrollView)
        ViewCompat.setOnApplyWindowInsetsListener(container) { insetsView, insets ->
            applyWindowInsetsPadding(container, insetsView, insets)
        }
        return container
    }

    /** Выставляет верхний и нижний padding контейнера по системным барам и вырезу экрана. */
    private fun applyWindowInsetsPadding(
        container: ViewGroup,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Combined types give the larger inset per side: a 24px status bar and a 32px cutout give
        // top 32.
        val types = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        val top = windowInsets.getInsets(types).top
        val bottom = windowInsets.getInsets(types).bottom
        // Side padding is kept, so horizontal insets are not applied.
        container.setPadding(container.paddingLeft, top, container.paddingRight, bottom)
        // CONSUMED stops dispatch to the wrapper's children, so nested views do not pad for the
        // same insets again.
        return WindowInsetsCompat.CONSUMED
    }

    init {
        val slotView = SlotView(a(ctx, 0), null, 0, 0)
        // Добавляем view во внешний билдер, если он его собирает.
        (this as? AddingViewBuilder)?.b(slotView)
        slabSlot = SlabSlot(slotView)
        scrollView = ScrollViewBuilder(a(ctx, 0), 0, 0).apply {
            (this@RoundaboutFullscreenUi as? AddingViewBuilder)?.b(this)
            // 8 times a().density, truncated: 2.75 gives 22, 1.5 gives 12.
            val padding = (8 * a().density).toInt()
            setPadding(padding, padding, padding, padding)
            h(R.color.passport_roundabout_background)
            val slotContent = slabSlot.e()
            b(slotContent)
            // Defaults apply only when none are set: full width, and wrap-content height so taller
            // content scrolls.
            slotContent.layoutParams = slotContent.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Запрашиваем применение insets, как только view окажется в окне.
            if (isAttachedToWindow) {
                androidx.core.view.ViewCompat.requestApplyInsets(this)
            } else {
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // Removing itself first keeps this a one-shot request.
                        removeOnAttachStateChangeListener(this)
                        androidx.core.view.ViewCompat.requestApplyInsets(this@apply)
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }
    }
}
