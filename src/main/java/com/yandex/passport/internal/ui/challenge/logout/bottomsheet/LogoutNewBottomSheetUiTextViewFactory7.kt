/*
 * Produces a TextView through a stateless function object whose invoke receives a context, a style
 * attribute and a style resource. The call first chooses the context-only table when both style
 * values are zero, and the styled table otherwise. Within the chosen table, a when over the fixed
 * TextView class token returns the first arm that names TextView. That arm's view is then cast to
 * TextView before it is handed back as a View.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.content.Context
import android.view.View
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

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.evraro.slab.SlotView
import com.evraro.visum.UnsupportedViewCreator

// Creates a TextView, using the two-argument constructors when no style or theme is given.
object `LogoutNewBottomSheetUi$special$$inlined$textView$default$7` : (Context, Int, Int) -> View {

    /**
     * The style argument feeds the defStyleAttr slot and theme feeds defStyleRes when a
     * constructor has them. Either branch ends in a TextView subclass, which is why the final cast
     * to TextView succeeds for this subject.
     */
    override fun invoke(context: Context, style: Int, theme: Int): View {
        // Only the pair (0, 0) selects the context-only constructors. For example, style = 7 with
        // theme = 0 takes the styled table and yields TextView(context, null, 7, 0).
        return (if (style == 0 && theme == 0) {
            (when (TextView::class.java) {
                // This is the first arm that names TextView, so with no style requested the result
                // is AppCompatTextView(context) rather than a plain TextView.
                TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(context)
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
                // Requests for SwitchCompat produce a SwitchMaterial, a SwitchCompat subclass, in
                // both tables.
                SwitchCompat::class.java -> SwitchMaterial(context)
                else -> UnsupportedViewCreator.b(TextView::class.java, context)
            })
        } else {
            (when (TextView::class.java) {
                // Because TextView has its own arm here, a styled request builds a plain TextView.
                // It uses the four-argument constructor with null attributes, style as
                // defStyleAttr and theme as defStyleRes.
                TextView::class.java -> TextView(context, null, style, theme)
                // The AppCompat arms call a three-argument constructor, so any theme value is
                // ignored for them and only style is applied.
                AppCompatTextView::class.java -> AppCompatTextView(context, null, style)
                Button::class.java -> Button(context, null, style, theme)
                ImageView::class.java -> ImageView(context, null, style, theme)
                AppCompatImageView::class.java -> AppCompatImageView(context, null, style)
                EditText::class.java -> EditText(context, null, style, theme)
                AppCompatEditText::class.java -> AppCompatEditText(context, null, style)
                Spinner::class.java -> Spinner(context, null, style, theme)
                ImageButton::class.java -> ImageButton(context, null, style, theme)
                AppCompatImageButton::class.java -> AppCompatImageButton(context, null, style)
                CheckBox::class.java -> CheckBox(context, null, style, theme)
                AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, style)
                RadioButton::class.java -> RadioButton(context, null, style, theme)
                AppCompatRadioButton::class.java -> AppCompatRadioButton(context, null, style)
                CheckedTextView::class.java -> CheckedTextView(context, null, style, theme)
                AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, style, theme)
                MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context, null, style, theme)
                RatingBar::class.java -> RatingBar(context, null, style, theme)
                AppCompatRatingBar::class.java -> AppCompatRatingBar(context, null, style)
                SeekBar::class.java -> SeekBar(context, null, style, theme)
                AppCompatSeekBar::class.java -> AppCompatSeekBar(context, null, style)
                ProgressBar::class.java -> ProgressBar(context, null, style, theme)
                Space::class.java -> Space(context, null, style, theme)
                RecyclerView::class.java -> RecyclerView(context, null, style)
                Toolbar::class.java -> Toolbar(context, null, style)
                // View is built with four arguments, whereas RecyclerView, Toolbar,
                // FloatingActionButton and SwitchMaterial get three. Only the four-argument arms
                // receive the theme.
                View::class.java -> View(context, null, style, theme)
                FloatingActionButton::class.java -> FloatingActionButton(context, null, style)
                SwitchCompat::class.java -> SwitchMaterial(context, null, style)
                SlotView::class.java -> SlotView(context, null, style, theme)
                else -> UnsupportedViewCreator.a(TextView::class.java, context, style, theme)
            })
        }) as TextView
    }
}
