/*
 * Builds a CoordinatorLayout that is also a LayoutBuilder by forwarding each builder call to a
 * LayoutBuilderImpl delegate, which receives a factory for CoordinatorLayout.LayoutParams.
 * Construction first creates the delegate and then registers the layout itself as the delegate's
 * ViewManager through attachTo, so views built later are added to this layout. The one-argument
 * constructor picks a default style attribute from a table keyed by view class and passes 0 as the
 * style resource.
 */
package com.evraro.visum.layouts

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.MultiAutoCompleteTextView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.evraro.visum.LayoutBuilder
import com.evraro.visum.LayoutBuilderImpl

/**
 * Only defStyleAttr reaches the CoordinatorLayout superclass constructor; defStyleRes is not
 * passed on.
 */
class CoordinatorLayoutBuilder(
        context: Context,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
) : CoordinatorLayout(context, null, defStyleAttr), LayoutBuilder<CoordinatorLayout.LayoutParams> {

    /**
     * Must stay above the init block, because Kotlin runs property initializers and init blocks in
     * source order; if moved below, attachTo would run while delegate is still null.
     */
    private val delegate = LayoutBuilderImpl(context) { width, height -> LayoutParams(width, height) }

    override fun createLayoutParams(width: Int, height: Int): LayoutParams {
        // Narrows the delegate's result to CoordinatorLayout.LayoutParams; an object of any other
        // class would throw ClassCastException here.
        return delegate.createLayoutParams(width, height) as LayoutParams
    }

    override fun View.unaryPlus() {
        // Inside with(delegate) a bare this means the delegate, so this@unaryPlus names the view,
        // and the delegate's unary plus is applied to that view.
        return with(delegate) { +this@unaryPlus }
    }

    override fun attachTo(viewManager: ViewManager) {
        delegate.attachTo(viewManager)
    }

    /**
     * Returns the View's own context, the same one handed to the delegate.
     */
    override val ctx: Context
        get() = context

    override fun <V : View> initView(view: V, init: V.() -> Unit): V {
        return delegate.initView(view, init)
    }

    init {
        // A ViewGroup is a ViewManager, so the layout registers itself as the delegate's target;
        // delegate is already initialized at this point.
        attachTo(this)
    }

    // Default style attribute picked by the view class
    constructor(context: Context) : this(
            context,
            when (CoordinatorLayout::class.java) {
                // Branches are compared with equals from top to bottom, and the first equal one
                // wins.
                TextView::class.java, AppCompatTextView::class.java -> android.R.attr.textViewStyle
                Button::class.java -> android.R.attr.buttonStyle
                EditText::class.java -> android.R.attr.editTextStyle
                AppCompatEditText::class.java -> R.attr.editTextStyle
                Spinner::class.java -> android.R.attr.spinnerStyle
                ImageButton::class.java -> android.R.attr.imageButtonStyle
                AppCompatImageButton::class.java -> R.attr.imageButtonStyle
                CheckBox::class.java -> android.R.attr.checkboxStyle
                AppCompatCheckBox::class.java -> R.attr.checkboxStyle
                RadioButton::class.java -> android.R.attr.radioButtonStyle
                AppCompatRadioButton::class.java -> R.attr.radioButtonStyle
                CheckedTextView::class.java -> android.R.attr.checkedTextViewStyle
                AutoCompleteTextView::class.java, MultiAutoCompleteTextView::class.java ->
                    android.R.attr.autoCompleteTextViewStyle
                RatingBar::class.java -> android.R.attr.ratingBarStyle
                AppCompatRatingBar::class.java -> R.attr.ratingBarStyle
                SeekBar::class.java -> android.R.attr.seekBarStyle
                AppCompatSeekBar::class.java -> R.attr.seekBarStyle
                ProgressBar::class.java -> android.R.attr.progressBarStyle
                RecyclerView::class.java -> androidx.recyclerview.R.attr.recyclerViewStyle
                // The subject is always CoordinatorLayout::class.java, so this is the branch
                // taken, and the default style attribute becomes coordinatorLayoutStyle.
                CoordinatorLayout::class.java -> androidx.coordinatorlayout.R.attr.coordinatorLayoutStyle
                Toolbar::class.java -> R.attr.toolbarStyle
                FloatingActionButton::class.java -> com.google.android.material.R.attr.floatingActionButtonStyle
                SwitchCompat::class.java, SwitchMaterial::class.java -> com.google.android.material.R.attr.switchStyle
                else -> 0
            },
            0
    )
}
