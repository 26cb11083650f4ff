/*
 * Makes a CoordinatorLayout that is also a LayoutBuilder, so DSL code can add children to it and
 * get CoordinatorLayout.LayoutParams for them. Each LayoutBuilder call is forwarded to a
 * LayoutBuilderImpl, which the constructor creates with a factory for
 * CoordinatorLayout.LayoutParams. The view registers itself through attachTo as soon as that
 * delegate exists. The one-argument constructor picks a default style attribute and then calls the
 * three-argument one.
 */
package com.dorvivex.darkside.dsl.views.layouts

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

import com.dorvivex.darkside.dsl.views.LayoutBuilder
import com.dorvivex.darkside.dsl.views.LayoutBuilderImpl
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial

class CoordinatorLayoutBuilder : CoordinatorLayout, LayoutBuilder<CoordinatorLayout.LayoutParams> {

    /**
     * Star-projected delegate that does the builder work. It is assigned in the primary
     * constructor before attachTo runs, because attachTo reads it.
     */
    private val layoutBuilder: LayoutBuilder<*>

    constructor(context: Context, defStyleAttr: Int, defStyleRes: Int)
        : super(context, null, defStyleAttr) {
        layoutBuilder  = LayoutBuilderImpl(context, { width, height -> CoordinatorLayout.LayoutParams(width, height) })
        // Must follow the assignment above, since attachTo forwards to layoutBuilder and would hit
        // an uninitialised field otherwise.
        attachTo(this)
    }

    constructor(context: Context) : this(
        context, when (CoordinatorLayout::class.java) {
            TextView::class.java,
            AppCompatTextView::class.java -> android.R.attr.textViewStyle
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
            AutoCompleteTextView::class.java,
            MultiAutoCompleteTextView::class.java -> android.R.attr.autoCompleteTextViewStyle
            RatingBar::class.java -> android.R.attr.ratingBarStyle
            AppCompatRatingBar::class.java -> R.attr.ratingBarStyle
            SeekBar::class.java -> android.R.attr.seekBarStyle
            AppCompatSeekBar::class.java -> R.attr.seekBarStyle
            ProgressBar::class.java -> android.R.attr.progressBarStyle
            RecyclerView::class.java -> androidx.recyclerview.R.attr.recyclerViewStyle
            CoordinatorLayout::class.java -> androidx.coordinatorlayout.R.attr.coordinatorLayoutStyle
            Toolbar::class.java -> R.attr.toolbarStyle
            FloatingActionButton::class.java -> com.google.android.material.R.attr.floatingActionButtonStyle
            SwitchCompat::class.java,
            SwitchMaterial::class.java -> com.google.android.material.R.attr.switchStyle
            else -> 0
        }, 0
    )

    override fun generateLayoutParams(width: Int, height: Int): CoordinatorLayout.LayoutParams {
        // The delegate is star-projected, so its result has to be cast back. The cast throws
        // ClassCastException if the delegate returns anything but CoordinatorLayout.LayoutParams.
        return layoutBuilder.generateLayoutParams(width, height) as CoordinatorLayout.LayoutParams
    }

    override fun addToParent(view: View) {
        layoutBuilder.addToParent(view)
    }

    override fun attachTo(viewManager: ViewManager) = layoutBuilder.attachTo(viewManager)

    /**
     * Calling invoke inside run makes it resolve to the delegate's member extension instead of
     * recursing into this override.
     */
    override operator fun View.invoke(init: View.() -> Unit): View = layoutBuilder.run { invoke(init) }

    /**
     * Exposes the View's own context, which is the one passed to the constructor.
     */
    override val ctx: Context
        get() = context
}
