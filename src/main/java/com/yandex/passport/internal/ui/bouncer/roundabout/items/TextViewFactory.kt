/*
 * Creates the TextView used by the roundabout items, through a stateless singleton function object
 * taking a context, a default style attribute and a default style resource. invoke picks one of
 * two if-else chains. When both style values are zero it returns AppCompatTextView(ctx); otherwise
 * it returns a plain TextView built with both style values. Every test compares TextView with a
 * fixed class, so the first test of each chain holds and the result type never varies between
 * calls.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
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

/**
 * As a (Context, Int, Int) -> View value, the object fits any slot expecting such a view-creating
 * function. Callers that need a TextView rely on the cast inside invoke, which succeeds for both
 * results because AppCompatTextView extends TextView.
 */
internal object TextViewFactory : (Context, Int, Int) -> android.view.View {
    /**
     * attrs fills the defStyleAttr position of the view constructors and defStyleRes fills the
     * defStyleRes position; the AttributeSet argument is null on every branch.
     */
    override fun invoke(ctx: Context, attrs: Int, defStyleRes: Int): android.view.View {
        // The unstyled chain needs both values to be zero: (0, 0) gives AppCompatTextView(ctx),
        // but (7, 0) or (0, 7) sends the call to the styled chain.
        return (if (attrs == 0 && defStyleRes == 0) {
            // TextView equals itself, so this first test holds and AppCompatTextView is returned;
            // the remaining branches and the fallback are not reached.
            if (TextView::class.java == TextView::class.java || TextView::class.java == AppCompatTextView::class.java) AppCompatTextView(
                ctx
            )
            else if (TextView::class.java == Button::class.java) Button(ctx)
            else if (TextView::class.java == ImageView::class.java || TextView::class.java == AppCompatImageView::class.java) AppCompatImageView(
                ctx
            )
            else if (TextView::class.java == EditText::class.java || TextView::class.java == AppCompatEditText::class.java) AppCompatEditText(
                ctx
            )
            else if (TextView::class.java == Spinner::class.java) Spinner(ctx)
            else if (TextView::class.java == ImageButton::class.java || TextView::class.java == AppCompatImageButton::class.java) AppCompatImageButton(
                ctx
            )
            else if (TextView::class.java == CheckBox::class.java || TextView::class.java == AppCompatCheckBox::class.java) AppCompatCheckBox(
                ctx
            )
            else if (TextView::class.java == RadioButton::class.java || TextView::class.java == AppCompatRadioButton::class.java) AppCompatRadioButton(
                ctx
            )
            else if (TextView::class.java == RadioGroup::class.java) RadioGroup(ctx)
            else if (TextView::class.java == CheckedTextView::class.java) CheckedTextView(ctx)
            else if (TextView::class.java == AutoCompleteTextView::class.java) AutoCompleteTextView(
                ctx
            )
            else if (TextView::class.java == MultiAutoCompleteTextView::class.java) MultiAutoCompleteTextView(
                ctx
            )
            else if (TextView::class.java == RatingBar::class.java || TextView::class.java == AppCompatRatingBar::class.java) AppCompatRatingBar(
                ctx
            )
            else if (TextView::class.java == SeekBar::class.java || TextView::class.java == AppCompatSeekBar::class.java) AppCompatSeekBar(
                ctx
            )
            else if (TextView::class.java == ProgressBar::class.java) ProgressBar(ctx)
            else if (TextView::class.java == Space::class.java) Space(ctx)
            else if (TextView::class.java == RecyclerView::class.java) RecyclerView(ctx)
            else if (TextView::class.java == android.view.View::class.java) android.view.View(ctx)
            else if (TextView::class.java == Toolbar::class.java) Toolbar(ctx)
            else if (TextView::class.java == FloatingActionButton::class.java) FloatingActionButton(
                ctx
            )
            else if (TextView::class.java == SwitchCompat::class.java) SwitchMaterial(ctx)
            else UnsupportedViewCreator.b(TextView::class.java, ctx)
        } else {
            // Here too the first test holds, so a styled call yields a plain TextView built with
            // (ctx, null, attrs, defStyleRes), not the AppCompat variant from the unstyled chain.
            if (TextView::class.java == TextView::class.java)
                TextView(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == AppCompatTextView::class.java)
                // AppCompat constructors take no defStyleRes, so on these three-argument branches
                // only attrs is applied.
                AppCompatTextView(ctx, null, attrs)
            else if (TextView::class.java == Button::class.java)
                Button(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == ImageView::class.java)
                ImageView(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == AppCompatImageView::class.java)
                AppCompatImageView(ctx, null, attrs)
            else if (TextView::class.java == EditText::class.java)
                EditText(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == AppCompatEditText::class.java)
                AppCompatEditText(ctx, null, attrs)
            else if (TextView::class.java == Spinner::class.java)
                Spinner(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == ImageButton::class.java)
                ImageButton(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == AppCompatImageButton::class.java)
                // For ImageButton, CheckBox, RadioButton, RatingBar and SeekBar, this chain splits
                // the platform and AppCompat classes into separate branches, while the unstyled
                // chain maps both to the AppCompat class.
                AppCompatImageButton(ctx, null, attrs)
            else if (TextView::class.java == CheckBox::class.java)
                CheckBox(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == AppCompatCheckBox::class.java)
                AppCompatCheckBox(ctx, null, attrs)
            else if (TextView::class.java == RadioButton::class.java)
                RadioButton(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == AppCompatRadioButton::class.java)
                AppCompatRadioButton(ctx, null, attrs)
            else if (TextView::class.java == CheckedTextView::class.java)
                CheckedTextView(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == AutoCompleteTextView::class.java)
                AutoCompleteTextView(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == MultiAutoCompleteTextView::class.java)
                MultiAutoCompleteTextView(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == RatingBar::class.java)
                RatingBar(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == AppCompatRatingBar::class.java)
                AppCompatRatingBar(ctx, null, attrs)
            else if (TextView::class.java == SeekBar::class.java)
                SeekBar(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == AppCompatSeekBar::class.java)
                AppCompatSeekBar(ctx, null, attrs)
            else if (TextView::class.java == ProgressBar::class.java)
                ProgressBar(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == Space::class.java)
                Space(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == RecyclerView::class.java)
                // RecyclerView, Toolbar, FloatingActionButton and SwitchMaterial also receive only
                // the context, null and attrs.
                RecyclerView(ctx, null, attrs)
            else if (TextView::class.java == Toolbar::class.java)
                // Class equality is exact, so testing Toolbar before View here, the reverse of the
                // unstyled chain, changes no result.
                Toolbar(ctx, null, attrs)
            else if (TextView::class.java == android.view.View::class.java)
                android.view.View(ctx, null, attrs, defStyleRes)
            else if (TextView::class.java == FloatingActionButton::class.java)
                FloatingActionButton(ctx, null, attrs)
            else if (TextView::class.java == SwitchCompat::class.java)
                // A SwitchCompat match is answered with SwitchMaterial, which extends
                // SwitchCompat.
                SwitchMaterial(ctx, null, attrs)
            else if (TextView::class.java == SlotView::class.java)
                // Only this chain tests for SlotView; the unstyled chain instead has a RadioGroup
                // test that this one lacks.
                SlotView(ctx, null, attrs, defStyleRes)
            else UnsupportedViewCreator.a(TextView::class.java, ctx, attrs, defStyleRes)
        }) as TextView
    }
}
