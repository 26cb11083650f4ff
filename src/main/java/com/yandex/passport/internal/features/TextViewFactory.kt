/*
 * Produces the TextView that shows each feature's description on the debug screen, from a context
 * plus a style attribute and a style resource. invoke chooses between two tables by whether any
 * style was given: a when on the fixed target class TextView for styled creation, and a chain of
 * class-equality tests for unstyled creation. The styled path matches its first entry and returns
 * a framework TextView built with both style values. The unstyled path matches its first test and
 * returns an AppCompatTextView. Both results are TextView instances, so the cast before returning
 * succeeds.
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
 * Creates a [TextView] for the given style attribute and style resource.
 * Without a style, AppCompat variants of the widgets are created where available.
 */
internal object TextViewFactory {
    /**
     * Returns a new, unattached view on every call. DebugFeatureActivityUi passes (ctx, 0, 0), so
     * the description views on its screen are AppCompatTextView instances.
     */
    operator fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): TextView {
        // Only (0, 0) selects the unstyled table; any nonzero attribute or resource, e.g. (attr,
        // 0), selects the styled one.
        return if (defStyleAttr != 0 || defStyleRes != 0) {
            // The subject is always TextView::class.java, and when matches by equals on the Class
            // object, so subclasses listed below, such as AppCompatTextView or Button, are never
            // picked by subtype.
            when (TextView::class.java) {
                // This is the matching entry. The four-argument framework constructor receives
                // both defStyleAttr and defStyleRes, so a styled call yields a plain TextView and
                // not an AppCompat one, unlike the unstyled path.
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
                SwitchCompat::class.java -> SwitchMaterial(context, null, defStyleAttr)
                SlotView::class.java -> SlotView(context, null, defStyleAttr, defStyleRes)
                else -> UnsupportedViewCreator.create(
                    TextView::class.java,
                    context,
                    defStyleAttr,
                    defStyleRes
                )
            } as TextView
        } else {
            // Conditions are tested in order and the first true one wins. With TextView fixed on
            // the left side of every test, the very first condition already holds.
            when {
                // This is the matching test. It builds an AppCompatTextView, a TextView subclass,
                // from the context alone, so no style values apply, and the cast after the when
                // succeeds.
                TextView::class.java == TextView::class.java -> AppCompatTextView(context)
                TextView::class.java == AppCompatTextView::class.java -> AppCompatTextView(context)
                TextView::class.java == Button::class.java -> Button(context)
                TextView::class.java == ImageView::class.java -> AppCompatImageView(context)
                TextView::class.java == AppCompatImageView::class.java -> AppCompatImageView(context)
                TextView::class.java == EditText::class.java -> AppCompatEditText(context)
                TextView::class.java == AppCompatEditText::class.java -> AppCompatEditText(context)
                TextView::class.java == Spinner::class.java -> Spinner(context)
                TextView::class.java == ImageButton::class.java -> AppCompatImageButton(context)
                TextView::class.java == AppCompatImageButton::class.java -> AppCompatImageButton(context)
                TextView::class.java == CheckBox::class.java -> AppCompatCheckBox(context)
                TextView::class.java == AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
                TextView::class.java == RadioButton::class.java -> AppCompatRadioButton(context)
                TextView::class.java == AppCompatRadioButton::class.java -> AppCompatRadioButton(context)
                // RadioGroup appears only in this table and SlotView only in the styled one, so
                // the two tables do not cover the same set of classes.
                TextView::class.java == RadioGroup::class.java -> RadioGroup(context)
                TextView::class.java == CheckedTextView::class.java -> CheckedTextView(context)
                TextView::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
                TextView::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
                TextView::class.java == RatingBar::class.java -> AppCompatRatingBar(context)
                TextView::class.java == AppCompatRatingBar::class.java -> AppCompatRatingBar(context)
                TextView::class.java == SeekBar::class.java -> AppCompatSeekBar(context)
                TextView::class.java == AppCompatSeekBar::class.java -> AppCompatSeekBar(context)
                TextView::class.java == ProgressBar::class.java -> ProgressBar(context)
                TextView::class.java == Space::class.java -> Space(context)
                TextView::class.java == RecyclerView::class.java -> RecyclerView(context)
                TextView::class.java == View::class.java -> View(context)
                TextView::class.java == Toolbar::class.java -> Toolbar(context)
                TextView::class.java == FloatingActionButton::class.java -> FloatingActionButton(context)
                TextView::class.java == SwitchCompat::class.java -> SwitchMaterial(context)
                else -> UnsupportedViewCreator.create(TextView::class.java, context)
            } as TextView
        }
    }
}
