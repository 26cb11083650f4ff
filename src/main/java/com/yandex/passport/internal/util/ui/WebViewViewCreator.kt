/*
 * Builds a View for a requested class from a context plus an optional default style attribute and
 * style resource, and returns it as a WebView. The object is itself a (Context, Int, Int) -> View
 * function, so callers invoke it directly with the context and the two style values. Both values
 * being zero selects a table of plain constructors, and any non-zero value selects a table of
 * styled constructors that pass a null AttributeSet. Classes missing from a table are handed to
 * UnsupportedViewCreator, and the result of either path goes through a final cast to WebView.
 */
package com.yandex.passport.internal.util.ui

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
import com.dorvivex.darkside.dsl.views.UnsupportedViewCreator
import com.dorvivex.darkside.slab.SlotView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Implementing the function type lets this object be passed wherever a (Context, Int, Int) -> View
 * creator is expected, with no wrapper.
 */
object WebViewViewCreator : (Context, Int, Int) -> View {
    /**
     * defStyleAttr and defStyleRes have the usual View-constructor meaning, and zero for both
     * means no default style was requested. The result has static type View but is cast to WebView
     * before returning, so a value of any other class makes this call throw ClassCastException.
     */
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View {
        // Exact class match against the requested view type
        val viewClass: Class<*> = WebView::class.java
        // Both values must be zero to take the unstyled table. For example, defStyleAttr = 0 with
        // defStyleRes = 5 still goes to the styled table, which passes the 0 through as the
        // attribute.
        return if (defStyleAttr == 0 && defStyleRes == 0) {
            // Matching uses == on Class objects, so only the exact class listed counts; a subclass
            // of TextView does not pick the TextView branch.
            when {
                // The framework TextView and its AppCompat form both yield an AppCompatTextView.
                // The same folding applies to ImageView, EditText, ImageButton, CheckBox,
                // RadioButton, RatingBar and SeekBar below.
                viewClass == TextView::class.java || viewClass == AppCompatTextView::class.java -> AppCompatTextView(context)
                // Button, Spinner and the other framework-only entries are built as the framework
                // class itself, with no AppCompat substitute.
                viewClass == Button::class.java -> Button(context)
                viewClass == ImageView::class.java || viewClass == AppCompatImageView::class.java -> AppCompatImageView(context)
                viewClass == EditText::class.java || viewClass == AppCompatEditText::class.java -> AppCompatEditText(context)
                viewClass == Spinner::class.java -> Spinner(context)
                viewClass == ImageButton::class.java || viewClass == AppCompatImageButton::class.java -> AppCompatImageButton(context)
                viewClass == CheckBox::class.java || viewClass == AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
                viewClass == RadioButton::class.java || viewClass == AppCompatRadioButton::class.java -> AppCompatRadioButton(
                    context
                )
                viewClass == RadioGroup::class.java -> RadioGroup(context)
                viewClass == CheckedTextView::class.java -> CheckedTextView(
                    context
                )
                viewClass == AutoCompleteTextView::class.java -> AutoCompleteTextView(
                    context
                )
                viewClass == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(
                    context
                )
                viewClass == RatingBar::class.java || viewClass == AppCompatRatingBar::class.java -> AppCompatRatingBar(context)
                viewClass == SeekBar::class.java || viewClass == AppCompatSeekBar::class.java -> AppCompatSeekBar(context)
                viewClass == ProgressBar::class.java -> ProgressBar(context)
                viewClass == Space::class.java -> Space(context)
                // RecyclerView gets only the context here, while the styled table also passes it
                // defStyleAttr, though never defStyleRes.
                viewClass == RecyclerView::class.java -> RecyclerView(context)
                viewClass == View::class.java -> View(context)
                viewClass == Toolbar::class.java -> Toolbar(context)
                viewClass == FloatingActionButton::class.java -> FloatingActionButton(
                    context
                )
                // A SwitchCompat request is answered with SwitchMaterial, the Material switch
                // class that extends SwitchCompat, rather than SwitchCompat itself.
                viewClass == SwitchCompat::class.java -> SwitchMaterial(context)
                else -> UnsupportedViewCreator(WebView::class.java, context)
            }
        } else {
            // The styled table keeps framework and AppCompat classes apart: a TextView request
            // gets a plain TextView, not an AppCompatTextView as in the unstyled table.
            when {
                // Framework views use the four-argument constructor, so both defStyleAttr and
                // defStyleRes reach the view. The AttributeSet is null because no XML attributes
                // are supplied here, and Space and View below are built the same way.
                viewClass == TextView::class.java -> TextView(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                // AppCompat widgets offer only a three-argument constructor, so defStyleRes is
                // dropped for them. The same holds for RecyclerView, Toolbar, FloatingActionButton
                // and SwitchMaterial below.
                viewClass == AppCompatTextView::class.java -> AppCompatTextView(
                    context,
                    null,
                    defStyleAttr
                )
                viewClass == Button::class.java -> Button(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == ImageView::class.java -> ImageView(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == AppCompatImageView::class.java -> AppCompatImageView(
                    context,
                    null,
                    defStyleAttr
                )
                viewClass == EditText::class.java -> EditText(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == AppCompatEditText::class.java -> AppCompatEditText(
                    context,
                    null,
                    defStyleAttr
                )
                viewClass == Spinner::class.java -> Spinner(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == ImageButton::class.java -> ImageButton(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == AppCompatImageButton::class.java -> AppCompatImageButton(
                    context,
                    null,
                    defStyleAttr
                )
                viewClass == CheckBox::class.java -> CheckBox(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == AppCompatCheckBox::class.java -> AppCompatCheckBox(
                    context,
                    null,
                    defStyleAttr
                )
                viewClass == RadioButton::class.java -> RadioButton(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == AppCompatRadioButton::class.java -> AppCompatRadioButton(
                    context,
                    null,
                    defStyleAttr
                )
                viewClass == CheckedTextView::class.java -> CheckedTextView(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == AutoCompleteTextView::class.java -> AutoCompleteTextView(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == RatingBar::class.java -> RatingBar(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == AppCompatRatingBar::class.java -> AppCompatRatingBar(
                    context,
                    null,
                    defStyleAttr
                )
                viewClass == SeekBar::class.java -> SeekBar(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == AppCompatSeekBar::class.java -> AppCompatSeekBar(
                    context,
                    null,
                    defStyleAttr
                )
                viewClass == ProgressBar::class.java -> ProgressBar(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                viewClass == Space::class.java -> Space(context, null, defStyleAttr, defStyleRes)
                viewClass == RecyclerView::class.java -> RecyclerView(
                    context,
                    null,
                    defStyleAttr
                )
                viewClass == Toolbar::class.java -> Toolbar(
                    context,
                    null,
                    defStyleAttr
                )
                // The branch order differs from the unstyled table. This does not change results,
                // because each condition names a distinct class and only one can equal viewClass.
                viewClass == View::class.java -> View(context, null, defStyleAttr, defStyleRes)
                viewClass == FloatingActionButton::class.java -> FloatingActionButton(
                    context,
                    null,
                    defStyleAttr
                )
                // As in the unstyled table, a SwitchCompat request produces a SwitchMaterial, here
                // with only defStyleAttr passed.
                viewClass == SwitchCompat::class.java -> SwitchMaterial(context, null, defStyleAttr)
                // SlotView appears only in this styled table. When both style values are zero, a
                // SlotView request falls through to UnsupportedViewCreator.
                viewClass == SlotView::class.java -> SlotView(
                    context,
                    null,
                    defStyleAttr,
                    defStyleRes
                )
                else -> UnsupportedViewCreator.create(
                    WebView::class.java,
                    context,
                    defStyleAttr,
                    defStyleRes
                )
            }
        } as WebView
    }
}
