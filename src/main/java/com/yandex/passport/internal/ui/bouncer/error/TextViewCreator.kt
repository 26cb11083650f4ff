/*
 * Builds a TextView from a context plus an optional default style attribute and style resource, in
 * the same (Context, Int, Int) -> View shape as the root view creators. Both when blocks switch on
 * the constant TextView::class.java, so each one always takes its first branch. A nonzero
 * attribute or resource gives a four-argument TextView, and otherwise the result is an
 * AppCompatTextView. Every result passes through a cast to TextView.
 */
package com.yandex.passport.internal.ui.bouncer.error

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

internal object TextViewCreator : (Context, Int, Int) -> View {
    override fun invoke(context: Context, defAttr: Int, defAttrRes: Int): View {
        // Either nonzero value selects the styled path. With defAttr 0 and a nonzero defAttrRes,
        // the view still comes from here and receives 0 as its default style attribute.
        return if (defAttr != 0 || defAttrRes != 0) {
            when (TextView::class.java) {
                // The AttributeSet is null, so styling comes only from defAttr and defAttrRes.
                // This four-argument View constructor form exists from API 21.
                TextView::class.java -> TextView(context, null, defAttr, defAttrRes)
                // The AppCompat constructors take only three arguments, so defAttrRes is dropped
                // on these branches.
                AppCompatTextView::class.java -> AppCompatTextView(context, null, defAttr)
                Button::class.java -> Button(context, null, defAttr, defAttrRes)
                ImageView::class.java -> ImageView(context, null, defAttr, defAttrRes)
                AppCompatImageView::class.java -> AppCompatImageView(context, null, defAttr)
                EditText::class.java -> EditText(context, null, defAttr, defAttrRes)
                AppCompatEditText::class.java -> AppCompatEditText(context, null, defAttr)
                Spinner::class.java -> Spinner(context, null, defAttr, defAttrRes)
                ImageButton::class.java -> ImageButton(context, null, defAttr, defAttrRes)
                AppCompatImageButton::class.java -> AppCompatImageButton(context, null, defAttr)
                CheckBox::class.java -> CheckBox(context, null, defAttr, defAttrRes)
                AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, defAttr)
                RadioButton::class.java -> RadioButton(context, null, defAttr, defAttrRes)
                AppCompatRadioButton::class.java -> AppCompatRadioButton(context, null, defAttr)
                CheckedTextView::class.java -> CheckedTextView(context, null, defAttr, defAttrRes)
                AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, defAttr, defAttrRes)
                MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context, null, defAttr, defAttrRes)
                RatingBar::class.java -> RatingBar(context, null, defAttr, defAttrRes)
                AppCompatRatingBar::class.java -> AppCompatRatingBar(context, null, defAttr)
                SeekBar::class.java -> SeekBar(context, null, defAttr, defAttrRes)
                AppCompatSeekBar::class.java -> AppCompatSeekBar(context, null, defAttr)
                ProgressBar::class.java -> ProgressBar(context, null, defAttr, defAttrRes)
                Space::class.java -> Space(context, null, defAttr, defAttrRes)
                RecyclerView::class.java -> RecyclerView(context, null, defAttr)
                Toolbar::class.java -> Toolbar(context, null, defAttr)
                View::class.java -> View(context, null, defAttr, defAttrRes)
                FloatingActionButton::class.java -> FloatingActionButton(context, null, defAttr)
                // A SwitchCompat key produces a SwitchMaterial instance, in this path and in the
                // unstyled one.
                SwitchCompat::class.java -> SwitchMaterial(context, null, defAttr)
                SlotView::class.java -> SlotView(context, null, defAttr, defAttrRes)
                else -> {
                    // The fallback passes the requested class and both style values to
                    // UnsupportedViewCreator.
                    UnsupportedViewCreator.createView(TextView::class.java, context, defAttr, defAttrRes)
                }
            } as TextView
        } else {
            // Both values are zero here, so only the one-argument constructors are used and no
            // style is requested.
            when (TextView::class.java) {
                // The plain TextView key is served by AppCompatTextView, which is a TextView
                // subclass, so the cast below holds.
                TextView::class.java -> AppCompatTextView(context)
                AppCompatTextView::class.java -> AppCompatTextView(context)
                Button::class.java -> Button(context)
                // In this path each platform widget that has an AppCompat variant is replaced by
                // it, so ImageView gives AppCompatImageView.
                ImageView::class.java -> AppCompatImageView(context)
                AppCompatImageView::class.java -> AppCompatImageView(context)
                EditText::class.java -> AppCompatEditText(context)
                AppCompatEditText::class.java -> AppCompatEditText(context)
                Spinner::class.java -> Spinner(context)
                ImageButton::class.java -> AppCompatImageButton(context)
                AppCompatImageButton::class.java -> AppCompatImageButton(context)
                CheckBox::class.java -> AppCompatCheckBox(context)
                AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
                RadioButton::class.java -> AppCompatRadioButton(context)
                AppCompatRadioButton::class.java -> AppCompatRadioButton(context)
                // RadioGroup has a branch only in this path, and the styled path has none for it.
                RadioGroup::class.java -> RadioGroup(context)
                CheckedTextView::class.java -> CheckedTextView(context)
                AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
                MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
                RatingBar::class.java -> AppCompatRatingBar(context)
                AppCompatRatingBar::class.java -> AppCompatRatingBar(context)
                SeekBar::class.java -> AppCompatSeekBar(context)
                AppCompatSeekBar::class.java -> AppCompatSeekBar(context)
                ProgressBar::class.java -> ProgressBar(context)
                Space::class.java -> Space(context)
                RecyclerView::class.java -> RecyclerView(context)
                View::class.java -> View(context)
                Toolbar::class.java -> Toolbar(context)
                FloatingActionButton::class.java -> FloatingActionButton(context)
                SwitchCompat::class.java -> SwitchMaterial(context)
                else -> {
                    // This fallback gets only the class and the context, because no style values
                    // are involved.
                    UnsupportedViewCreator.createDefaultView(TextView::class.java, context)
                }
            } as TextView
        }
    }
}
