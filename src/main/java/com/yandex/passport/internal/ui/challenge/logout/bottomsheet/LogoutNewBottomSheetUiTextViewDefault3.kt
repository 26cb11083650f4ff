/*
 * Creates a text view for a caller that supplies a Context plus a theme attribute and a style
 * resource, and returns it as a View. As a Function3 singleton it can stand in for any (Context,
 * Int, Int) -> View function and holds no state, so any number of calls in any order behave alike.
 * invoke decides between an unstyled and a styled path from the two style values. It then picks
 * the widget by matching TextView against a when chain of widget classes and casts the built view
 * to TextView.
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

// Creates the TextView; without a style the AppCompat widgets are used, otherwise the styled constructors.
object LogoutNewBottomSheetUiTextViewDefault3 : Function3<Context, Int, Int, View> {
    /**
     * defStyleAttr and defStyleRes follow the framework View constructors: the attribute is
     * resolved in the theme of p0 first, and the resource is the fallback style. A value of zero
     * means none is given.
     */
    override fun invoke(p0: Context, defStyleAttr: Int, defStyleRes: Int): View {
        return when {
            // Both values must be zero for the unstyled path. For example, defStyleAttr 0 with a
            // nonzero defStyleRes takes the styled path, so that resource still styles the view.
            defStyleAttr == 0 && defStyleRes == 0 -> when {
                // TextView equals TextView, so this first test always matches and the result on
                // this path is AppCompatTextView(p0), with AppCompat's themed text behaviour. The
                // later conditions are evaluated only when every earlier one is false.
                TextView::class.java == TextView::class.java || TextView::class.java == AppCompatTextView::class.java -> AppCompatTextView(p0)
                TextView::class.java == Button::class.java -> Button(p0)
                TextView::class.java == ImageView::class.java || TextView::class.java == AppCompatImageView::class.java -> AppCompatImageView(p0)
                TextView::class.java == EditText::class.java || TextView::class.java == AppCompatEditText::class.java -> AppCompatEditText(p0)
                TextView::class.java == Spinner::class.java -> Spinner(p0)
                TextView::class.java == ImageButton::class.java || TextView::class.java == AppCompatImageButton::class.java -> AppCompatImageButton(p0)
                TextView::class.java == CheckBox::class.java || TextView::class.java == AppCompatCheckBox::class.java -> AppCompatCheckBox(p0)
                TextView::class.java == RadioButton::class.java || TextView::class.java == AppCompatRadioButton::class.java -> AppCompatRadioButton(p0)
                TextView::class.java == RadioGroup::class.java -> RadioGroup(p0)
                TextView::class.java == CheckedTextView::class.java -> CheckedTextView(p0)
                TextView::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(p0)
                TextView::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(p0)
                TextView::class.java == RatingBar::class.java || TextView::class.java == AppCompatRatingBar::class.java -> AppCompatRatingBar(p0)
                TextView::class.java == SeekBar::class.java || TextView::class.java == AppCompatSeekBar::class.java -> AppCompatSeekBar(p0)
                TextView::class.java == ProgressBar::class.java -> ProgressBar(p0)
                TextView::class.java == Space::class.java -> Space(p0)
                TextView::class.java == RecyclerView::class.java -> RecyclerView(p0)
                TextView::class.java == View::class.java -> android.view.View(p0)
                TextView::class.java == Toolbar::class.java -> Toolbar(p0)
                TextView::class.java == FloatingActionButton::class.java -> FloatingActionButton(p0)
                // Requests for SwitchCompat are answered with SwitchMaterial, the Material
                // library's subclass of SwitchCompat.
                TextView::class.java == SwitchCompat::class.java -> SwitchMaterial(p0)
                else -> UnsupportedViewCreator.create(TextView::class.java, p0)
            } as TextView
            else -> when {
                // No AttributeSet is passed, so only the two style values configure the view. The
                // first test matches on every call, producing TextView(p0, null, defStyleAttr,
                // defStyleRes). This four-argument framework constructor exists from API level 21
                // onward.
                TextView::class.java == TextView::class.java -> TextView(p0, null, defStyleAttr, defStyleRes)
                // AppCompat widget constructors take at most three arguments, so here and on each
                // other AppCompat line the style resource is left out and only defStyleAttr is
                // applied.
                TextView::class.java == AppCompatTextView::class.java -> AppCompatTextView(p0, null, defStyleAttr)
                TextView::class.java == Button::class.java -> Button(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == ImageView::class.java -> ImageView(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatImageView::class.java -> AppCompatImageView(p0, null, defStyleAttr)
                TextView::class.java == EditText::class.java -> EditText(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatEditText::class.java -> AppCompatEditText(p0, null, defStyleAttr)
                TextView::class.java == Spinner::class.java -> Spinner(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == ImageButton::class.java -> ImageButton(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatImageButton::class.java -> AppCompatImageButton(p0, null, defStyleAttr)
                TextView::class.java == CheckBox::class.java -> CheckBox(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatCheckBox::class.java -> AppCompatCheckBox(p0, null, defStyleAttr)
                TextView::class.java == RadioButton::class.java -> RadioButton(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatRadioButton::class.java -> AppCompatRadioButton(p0, null, defStyleAttr)
                TextView::class.java == CheckedTextView::class.java -> CheckedTextView(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == RatingBar::class.java -> RatingBar(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatRatingBar::class.java -> AppCompatRatingBar(p0, null, defStyleAttr)
                TextView::class.java == SeekBar::class.java -> SeekBar(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatSeekBar::class.java -> AppCompatSeekBar(p0, null, defStyleAttr)
                TextView::class.java == ProgressBar::class.java -> ProgressBar(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == Space::class.java -> Space(p0, null, defStyleAttr, defStyleRes)
                // RecyclerView, Toolbar, FloatingActionButton and SwitchMaterial likewise use
                // three-argument constructors, so defStyleRes does not reach them.
                TextView::class.java == RecyclerView::class.java -> RecyclerView(p0, null, defStyleAttr)
                TextView::class.java == Toolbar::class.java -> Toolbar(p0, null, defStyleAttr)
                TextView::class.java == View::class.java -> android.view.View(p0, null, defStyleAttr, defStyleRes)
                TextView::class.java == FloatingActionButton::class.java -> FloatingActionButton(p0, null, defStyleAttr)
                TextView::class.java == SwitchCompat::class.java -> SwitchMaterial(p0, null, defStyleAttr)
                // SlotView takes both style values with a null attribute set. Classes not listed
                // go to UnsupportedViewCreator with the same arguments. Whatever it returns is
                // cast to TextView, and a non-TextView result would make that cast throw
                // ClassCastException.
                TextView::class.java == SlotView::class.java -> SlotView(p0, null, defStyleAttr, defStyleRes)
                else -> UnsupportedViewCreator.create(TextView::class.java, p0, defStyleAttr, defStyleRes)
            } as TextView
        }
    }
}
