/*
 * Maps a requested view class to a constructor call. Without style arguments, many framework
 * widgets are built as their AppCompat forms; with style arguments, the styled constructor of the
 * exact class is used. Classes with no case go to UnsupportedViewCreator. ViewBuilder.view passes
 * the context and theme to wrapContext, creates the view, sets its id, adds it when the builder
 * adds views and runs the init block, and the typed helpers only fix the view type.
 */
@file:JvmName("ViewFactoryKt")

package com.evraro.visum

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Space
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.evraro.slab.SlotView
import com.evraro.visum.ui.ViewBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial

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
 * apply; with a style the framework class is built, as only its four-argument constructor takes
 * [defStyleRes].
 */
@Suppress("UNCHECKED_CAST")
fun <V : View> createView(viewClass: Class<V>, context: Context, defStyleAttr: Int, defStyleRes: Int): V {
    // Both style arguments zero select this branch; any non-zero one selects the styled branch.
    val view: View = if (defStyleAttr == 0 && defStyleRes == 0) {
        when (viewClass) {
            // A request for either TextView or AppCompatTextView gives an AppCompatTextView, which
            // is still a TextView, so the cast at the end holds.
            TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(context)
            // Button, Spinner, RadioGroup and the other plain cases are built as the exact
            // framework class that was asked for.
            Button::class.java -> Button(context)
            ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(context)
            EditText::class.java, AppCompatEditText::class.java -> AppCompatEditText(context)
            Spinner::class.java -> Spinner(context)
            ImageButton::class.java, AppCompatImageButton::class.java -> AppCompatImageButton(context)
            CheckBox::class.java, AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
            RadioButton::class.java, AppCompatRadioButton::class.java -> AppCompatRadioButton(context)
            RadioGroup::class.java -> RadioGroup(context)
            CheckedTextView::class.java -> CheckedTextView(context)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
            MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
            RatingBar::class.java, AppCompatRatingBar::class.java -> AppCompatRatingBar(context)
            SeekBar::class.java, AppCompatSeekBar::class.java -> AppCompatSeekBar(context)
            ProgressBar::class.java -> ProgressBar(context)
            Space::class.java -> Space(context)
            RecyclerView::class.java -> RecyclerView(context)
            View::class.java -> View(context)
            Toolbar::class.java -> Toolbar(context)
            FloatingActionButton::class.java -> FloatingActionButton(context)
            // A request for SwitchCompat gives a SwitchMaterial, a subclass of SwitchCompat.
            SwitchCompat::class.java -> SwitchMaterial(context)
            else -> UnsupportedViewCreator.create(viewClass, context)
        }
    } else {
        // AppCompat classes, RecyclerView, Toolbar, FloatingActionButton and SwitchMaterial get
        // three arguments here, so defStyleRes is not passed to them; framework widgets get all
        // four.
        when (viewClass) {
            TextView::class.java -> TextView(context, null, defStyleAttr, defStyleRes)
            // Unlike the unstyled branch, a request for TextView here gives a framework TextView
            // rather than an AppCompat one.
            AppCompatTextView::class.java -> AppCompatTextView(context, null, defStyleAttr)
            Button::class.java -> Button(context, null, defStyleAttr, defStyleRes)
            ImageView::class.java -> ImageView(context, null, defStyleAttr, defStyleRes)
            AppCompatImageView::class.java -> AppCompatImageView(context, null, defStyleAttr)
            EditText::class.java -> EditText(context, null, defStyleAttr, defStyleRes)
            AppCompatEditText::class.java -> AppCompatEditText(context, null, defStyleAttr)
            Spinner::class.java -> Spinner(context, null, defStyleAttr, defStyleRes)
            ImageButton::class.java -> ImageButton(context, null, defStyleAttr, defStyleRes)
            AppCompatImageButton::class.java -> AppCompatImageButton(context, null, defStyleAttr)
            CheckBox::class.java -> CheckBox(context, null, defStyleAttr, defStyleRes)
            AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, defStyleAttr)
            RadioButton::class.java -> RadioButton(context, null, defStyleAttr, defStyleRes)
            AppCompatRadioButton::class.java -> AppCompatRadioButton(context, null, defStyleAttr)
            CheckedTextView::class.java -> CheckedTextView(context, null, defStyleAttr, defStyleRes)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            RatingBar::class.java -> RatingBar(context, null, defStyleAttr, defStyleRes)
            AppCompatRatingBar::class.java -> AppCompatRatingBar(context, null, defStyleAttr)
            SeekBar::class.java -> SeekBar(context, null, defStyleAttr, defStyleRes)
            AppCompatSeekBar::class.java -> AppCompatSeekBar(context, null, defStyleAttr)
            ProgressBar::class.java -> ProgressBar(context, null, defStyleAttr, defStyleRes)
            Space::class.java -> Space(context, null, defStyleAttr, defStyleRes)
            RecyclerView::class.java -> RecyclerView(context, null, defStyleAttr)
            Toolbar::class.java -> Toolbar(context, null, defStyleAttr)
            View::class.java -> View(context, null, defStyleAttr, defStyleRes)
            FloatingActionButton::class.java -> FloatingActionButton(context, null, defStyleAttr)
            SwitchCompat::class.java -> SwitchMaterial(context, null, defStyleAttr)
            // SlotView has a case only when styled; unstyled, it goes to UnsupportedViewCreator,
            // which finds the one-argument constructor that @JvmOverloads makes.
            SlotView::class.java -> SlotView(context, null, defStyleAttr, defStyleRes)
            else -> UnsupportedViewCreator.create(viewClass, context, defStyleAttr, defStyleRes)
        }
    }
    // The cast is unchecked because of erasure; each case builds the class that was asked for or a
    // subclass of it.
    return view as V
}

/**
 * Creates a view in [theme], gives it [id] (-1 keeps none), adds it when this builder adds views,
 * then runs [init] on it.
 */
@PublishedApi
internal inline fun <reified V : View> ViewBuilder.view(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: V.() -> Unit = {}
): V {
    // Any non-zero styleAttr or styleRes makes createView take its styled branch.
    val view = createView<V>(wrapContext(ctx, theme), styleAttr, styleRes)
    // -1 leaves the id the view was created with.
    if (id != -1) {
        view.id = id
    }
    // A plain ViewBuilder only creates the view; an AddingViewBuilder such as LayoutBuilderImpl
    // adds it, giving it wrap_content params if it has none.
    if (this is AddingViewBuilder) {
        +view
    }
    // init runs last, so it sees the id and, inside a layout builder, the params the view was
    // added with.
    view.init()
    return view
}

/**
 * Unstyled, this returns an AppCompatTextView typed as TextView; styled, it returns a framework
 * TextView.
 */
inline fun ViewBuilder.textView(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: TextView.() -> Unit = {}
): TextView = view(id, theme, styleAttr, styleRes, init)

/**
 * Unstyled, an AppCompatImageView; styled, a framework ImageView.
 */
inline fun ViewBuilder.imageView(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: ImageView.() -> Unit = {}
): ImageView = view(id, theme, styleAttr, styleRes, init)

/**
 * A framework Button comes back whether styled or not.
 */
inline fun ViewBuilder.button(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: Button.() -> Unit = {}
): Button = view(id, theme, styleAttr, styleRes, init)

/**
 * WebView has no case in createView, so UnsupportedViewCreator builds it through the constructor
 * its style arguments select.
 */
inline fun ViewBuilder.webView(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: WebView.() -> Unit = {}
): WebView = view(id, theme, styleAttr, styleRes, init)
