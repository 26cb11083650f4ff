/*
 * Produces the SwitchCompat used for each feature toggle on the debug screen, from a context plus
 * a style attribute and a style resource. invoke picks one of two lookup tables by whether any
 * style was given. The styled table is a when on the target class that calls three- or
 * four-argument constructors, and the unstyled table is a chain of class-equality tests that calls
 * one-argument constructors. Since the target class is fixed to SwitchCompat, both tables reach
 * their SwitchCompat entry and build a SwitchMaterial, which is cast to SwitchCompat before
 * returning. The object keeps no state, so calls are independent of each other.
 */
package com.yandex.passport.internal.features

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
import com.dorvivex.darkside.dsl.views.UnsupportedViewCreator
import com.dorvivex.darkside.slab.SlotView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Creates a [SwitchCompat] for the given style attribute and style resource.
 * Without a style, AppCompat variants of the widgets are created where available.
 */
internal object SwitchCompatViewFactory {
    /**
     * Each call builds a new view and does not attach it; DebugFeatureActivityUi, for example,
     * passes (ctx, 0, 0) and adds the result to its row itself.
     */
    operator fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): SwitchCompat {
        // Either value being nonzero selects the styled table: (attr, 0) and (0, res) both go
        // there, and only (0, 0) reaches the plain constructors below.
        return if (defStyleAttr != 0 || defStyleRes != 0) {
            // when compares its subject with equals, so a branch matches only the exact same Class
            // object and not a superclass; SwitchCompat descends from TextView and Button, yet
            // those branches do not match.
            when (SwitchCompat::class.java) {
                TextView::class.java -> TextView(context, null, defStyleAttr, defStyleRes)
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
                // This is the matching branch: it builds a SwitchMaterial, a subclass of
                // SwitchCompat, so the cast after the when succeeds. The three-argument
                // constructor takes defStyleAttr only, so defStyleRes has no effect on this view.
                SwitchCompat::class.java -> SwitchMaterial(context, null, defStyleAttr)
                SlotView::class.java -> SlotView(context, null, defStyleAttr, defStyleRes)
                else -> UnsupportedViewCreator.create(
                    SwitchCompat::class.java,
                    context,
                    defStyleAttr,
                    defStyleRes
                )
            } as SwitchCompat
        } else {
            // A when without a subject tests its conditions top to bottom and takes the first true
            // one. Each comparison of two different classes is false, so evaluation moves down to
            // the SwitchCompat test.
            when {
                SwitchCompat::class.java == TextView::class.java -> AppCompatTextView(context)
                SwitchCompat::class.java == AppCompatTextView::class.java -> AppCompatTextView(context)
                SwitchCompat::class.java == Button::class.java -> Button(context)
                SwitchCompat::class.java == ImageView::class.java -> AppCompatImageView(context)
                SwitchCompat::class.java == AppCompatImageView::class.java -> AppCompatImageView(context)
                SwitchCompat::class.java == EditText::class.java -> AppCompatEditText(context)
                SwitchCompat::class.java == AppCompatEditText::class.java -> AppCompatEditText(context)
                SwitchCompat::class.java == Spinner::class.java -> Spinner(context)
                SwitchCompat::class.java == ImageButton::class.java -> AppCompatImageButton(context)
                SwitchCompat::class.java == AppCompatImageButton::class.java -> AppCompatImageButton(context)
                SwitchCompat::class.java == CheckBox::class.java -> AppCompatCheckBox(context)
                SwitchCompat::class.java == AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
                SwitchCompat::class.java == RadioButton::class.java -> AppCompatRadioButton(context)
                SwitchCompat::class.java == AppCompatRadioButton::class.java -> AppCompatRadioButton(context)
                // RadioGroup appears only in this table and SlotView only in the styled one, so
                // the two tables do not cover the same set of classes.
                SwitchCompat::class.java == RadioGroup::class.java -> RadioGroup(context)
                SwitchCompat::class.java == CheckedTextView::class.java -> CheckedTextView(context)
                SwitchCompat::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
                SwitchCompat::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
                SwitchCompat::class.java == RatingBar::class.java -> AppCompatRatingBar(context)
                SwitchCompat::class.java == AppCompatRatingBar::class.java -> AppCompatRatingBar(context)
                SwitchCompat::class.java == SeekBar::class.java -> AppCompatSeekBar(context)
                SwitchCompat::class.java == AppCompatSeekBar::class.java -> AppCompatSeekBar(context)
                SwitchCompat::class.java == ProgressBar::class.java -> ProgressBar(context)
                SwitchCompat::class.java == Space::class.java -> Space(context)
                SwitchCompat::class.java == RecyclerView::class.java -> RecyclerView(context)
                SwitchCompat::class.java == View::class.java -> View(context)
                SwitchCompat::class.java == Toolbar::class.java -> Toolbar(context)
                SwitchCompat::class.java == FloatingActionButton::class.java -> FloatingActionButton(context)
                // This test always holds, so the unstyled result is a SwitchMaterial built from
                // the context alone, with no style arguments, and the cast to SwitchCompat that
                // follows succeeds.
                SwitchCompat::class.java == SwitchCompat::class.java -> SwitchMaterial(context)
                else -> UnsupportedViewCreator.create(SwitchCompat::class.java, context)
            } as SwitchCompat
        }
    }
}
