package com.dorvivex.darkside.dsl.views

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/**
 * The context views are created with: [ctx] itself for theme 0, else [ctx] wrapped in the theme.
 */
fun wrapContext(ctx: Context, @StyleRes theme: Int): Context = ctx.applyTheme(theme)

/**
 * Creates a view of class [V]; 0 for both style arguments means no style.
 */
inline fun <reified V : View> createView(
    context: Context,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
): V = createView(V::class.java, context, defStyleAttr, defStyleRes)

/**
 * Without a style the AppCompat class stands for the framework one, so AppCompat theme attributes
 * apply; other classes go through their own constructors.
 */
@Suppress("UNCHECKED_CAST")
fun <V : View> createView(viewClass: Class<V>, context: Context, defStyleAttr: Int, defStyleRes: Int): V {
    val view: View = if (defStyleAttr == 0 && defStyleRes == 0) {
        when (viewClass) {
            TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(context)
            ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(context)
            EditText::class.java, AppCompatEditText::class.java -> AppCompatEditText(context)
            Button::class.java -> Button(context)
            View::class.java -> View(context)
            else -> UnsupportedViewCreator.create(viewClass, context)
        }
    } else {
        UnsupportedViewCreator.create(viewClass, context, defStyleAttr, defStyleRes)
    }
    return view as V
}

/**
 * Creates a view in [theme], gives it [id] (-1 keeps none), adds it when this builder adds views,
 * then runs [init] on it.
 */
@PublishedApi
internal inline fun <reified V : View> ViewBuilder.view(
    @IdRes id: Int,
    @StyleRes theme: Int,
    @AttrRes styleAttr: Int,
    @StyleRes styleRes: Int,
    init: V.() -> Unit
): V {
    val view = createView<V>(wrapContext(ctx, theme), styleAttr, styleRes)
    if (id != -1) {
        view.id = id
    }
    if (this is AddingViewBuilder) {
        addToParent(view)
    }
    view.init()
    return view
}

inline fun ViewBuilder.textView(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: TextView.() -> Unit = {}
): TextView = view(id, theme, styleAttr, styleRes, init)

inline fun ViewBuilder.imageView(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: ImageView.() -> Unit = {}
): ImageView = view(id, theme, styleAttr, styleRes, init)

inline fun ViewBuilder.button(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: Button.() -> Unit = {}
): Button = view(id, theme, styleAttr, styleRes, init)
