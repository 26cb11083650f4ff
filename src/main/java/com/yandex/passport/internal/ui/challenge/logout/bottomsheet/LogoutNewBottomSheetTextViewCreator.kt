/*
 * Builds the TextView that the logout bottom-sheet styles are applied to, as a Function3 taking a
 * Context and two style ints. The two ints choose between two `when` blocks: if either is non-zero
 * the view is built through a styled constructor, otherwise through the Context-only constructor.
 * Each block switches on the fixed class TextView::class.java, so its first arm decides the
 * result, and the long table of other widget types follows the general visum factory. The result
 * is cast to TextView before it is returned as a View.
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
import androidx.appcompat.widget.Toolbar
import com.evraro.visum.UnsupportedViewCreator

/**
 * Копия createView из com.evraro.visum, специализированная для TextView
 */
object LogoutNewBottomSheetTextViewCreator : Function3<Context, Int, Int, View> {
    /**
     * attrs is passed where Android view constructors expect defStyleAttr, and styleAttrs where
     * they expect defStyleRes; 0 for either means no default style from that source.
     */
    override fun invoke(context: Context, attrs: Int, styleAttrs: Int): View {
        // The test is an OR, so attrs = 0 with a non-zero styleAttrs still takes this branch and a
        // style resource alone is enough; only 0 and 0 falls through to the unstyled branch.
        val view = if (attrs != 0 || styleAttrs != 0) {
            // The subject is the constant TextView::class.java, so it is compared for equality
            // with each arm in order and the first match wins.
            when (TextView::class.java) {
                // Chosen for any non-zero input: with attrs = A and styleAttrs = 0 this builds
                // TextView(context, null, A, 0), a platform TextView rather than an AppCompat one;
                // this four-argument constructor needs API 21 or later.
                TextView::class.java -> TextView(context, null, attrs, styleAttrs)

                // AppCompatViews
                androidx.appcompat.widget.AppCompatTextView::class.java -> androidx.appcompat.widget.AppCompatTextView(context, null, attrs)
                // Platform widgets in this block get both ints through the four-argument
                // constructor, while the AppCompat, Toolbar, RecyclerView and Material arms take
                // only (context, null, attrs), so styleAttrs does not reach them.
                android.widget.Button::class.java -> Button(context, null, attrs, styleAttrs)
                android.widget.ImageView::class.java -> ImageView(context, null, attrs, styleAttrs)
                androidx.appcompat.widget.AppCompatImageView::class.java -> androidx.appcompat.widget.AppCompatImageView(context, null, attrs)
                android.widget.EditText::class.java -> EditText(context, null, attrs, styleAttrs)
                androidx.appcompat.widget.AppCompatEditText::class.java -> AppCompatEditText(context, null, attrs)
                android.widget.Spinner::class.java -> Spinner(context, null, attrs, styleAttrs)
                android.widget.ImageButton::class.java -> ImageButton(context, null, attrs, styleAttrs)
                androidx.appcompat.widget.AppCompatImageButton::class.java -> androidx.appcompat.widget.AppCompatImageButton(context, null, attrs)
                android.widget.CheckBox::class.java -> CheckBox(context, null, attrs, styleAttrs)
                androidx.appcompat.widget.AppCompatCheckBox::class.java -> androidx.appcompat.widget.AppCompatCheckBox(context, null, attrs)
                android.widget.RadioButton::class.java -> RadioButton(context, null, attrs, styleAttrs)
                androidx.appcompat.widget.AppCompatRadioButton::class.java -> androidx.appcompat.widget.AppCompatRadioButton(context, null, attrs)
                android.widget.CheckedTextView::class.java -> CheckedTextView(context, null, attrs, styleAttrs)
                android.widget.AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, attrs, styleAttrs)
                android.widget.MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context, null, attrs, styleAttrs)
                android.widget.RatingBar::class.java -> RatingBar(context, null, attrs, styleAttrs)
                androidx.appcompat.widget.AppCompatRatingBar::class.java -> androidx.appcompat.widget.AppCompatRatingBar(context, null, attrs)
                android.widget.SeekBar::class.java -> SeekBar(context, null, attrs, styleAttrs)
                androidx.appcompat.widget.AppCompatSeekBar::class.java -> androidx.appcompat.widget.AppCompatSeekBar(context, null, attrs)
                android.widget.ProgressBar::class.java -> ProgressBar(context, null, attrs, styleAttrs)
                android.widget.Space::class.java -> Space(context, null, attrs, styleAttrs)
                androidx.recyclerview.widget.RecyclerView::class.java -> androidx.recyclerview.widget.RecyclerView(context, null, attrs)
                // Matching is by class equality, so this arm catches only the exact View class,
                // not its subclasses, wherever it sits in the list.
                View::class.java -> View(context, null, attrs, styleAttrs)
                Toolbar::class.java -> Toolbar(context, null, attrs)

                // Material
                com.google.android.material.floatingactionbutton.FloatingActionButton::class.java -> com.google.android.material.floatingactionbutton.FloatingActionButton(
                    context,
                    null,
                    attrs,
                )
                // The SwitchCompat key yields a SwitchMaterial, the Material subclass of
                // SwitchCompat, not SwitchCompat itself; the unstyled block does the same.
                androidx.appcompat.widget.SwitchCompat::class.java -> com.google.android.material.switchmaterial.SwitchMaterial(context, null, attrs)

                // This arm exists only in the styled block; the unstyled block has no SlotView
                // entry and would reach its else arm for that class.
                com.evraro.slab.SlotView::class.java -> com.evraro.slab.SlotView(context, null, attrs, styleAttrs)
                else -> UnsupportedViewCreator.a(TextView::class.java, context, attrs, styleAttrs)
            }
        } else {
            // Reached only when both ints are 0, so every constructor here takes the Context
            // alone.
            when (TextView::class.java) {
                // Unlike the styled block, the TextView key here yields an AppCompatTextView, so
                // an unstyled request returns the AppCompat subclass while a styled one returns a
                // platform TextView.
                TextView::class.java -> AppCompatTextView(context)

                // AppCompatViews
                androidx.appcompat.widget.AppCompatTextView::class.java -> androidx.appcompat.widget.AppCompatTextView(context)
                // Several platform keys here likewise map to AppCompat counterparts (ImageView,
                // EditText, CheckBox and others), but Button, Spinner, ProgressBar and the
                // text-entry variants stay platform classes.
                android.widget.Button::class.java -> Button(context)
                android.widget.ImageView::class.java -> AppCompatImageView(context)
                androidx.appcompat.widget.AppCompatImageView::class.java -> androidx.appcompat.widget.AppCompatImageView(context)
                android.widget.EditText::class.java -> AppCompatEditText(context)
                androidx.appcompat.widget.AppCompatEditText::class.java -> androidx.appcompat.widget.AppCompatEditText(context)
                android.widget.Spinner::class.java -> Spinner(context)
                android.widget.ImageButton::class.java -> AppCompatImageButton(context)
                androidx.appcompat.widget.AppCompatImageButton::class.java -> androidx.appcompat.widget.AppCompatImageButton(context)
                android.widget.CheckBox::class.java -> AppCompatCheckBox(context)
                androidx.appcompat.widget.AppCompatCheckBox::class.java -> androidx.appcompat.widget.AppCompatCheckBox(context)
                android.widget.RadioButton::class.java -> AppCompatRadioButton(context)
                androidx.appcompat.widget.AppCompatRadioButton::class.java -> androidx.appcompat.widget.AppCompatRadioButton(context)
                // RadioGroup appears only in this unstyled block.
                android.widget.RadioGroup::class.java -> RadioGroup(context)
                android.widget.CheckedTextView::class.java -> CheckedTextView(context)
                android.widget.AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
                android.widget.MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
                android.widget.RatingBar::class.java -> AppCompatRatingBar(context)
                androidx.appcompat.widget.AppCompatRatingBar::class.java -> androidx.appcompat.widget.AppCompatRatingBar(context)
                android.widget.SeekBar::class.java -> AppCompatSeekBar(context)
                androidx.appcompat.widget.AppCompatSeekBar::class.java -> androidx.appcompat.widget.AppCompatSeekBar(context)
                android.widget.ProgressBar::class.java -> ProgressBar(context)
                android.widget.Space::class.java -> Space(context)
                androidx.recyclerview.widget.RecyclerView::class.java -> androidx.recyclerview.widget.RecyclerView(context)
                View::class.java -> View(context)
                Toolbar::class.java -> Toolbar(context)

                // Material
                com.google.android.material.floatingactionbutton.FloatingActionButton::class.java -> com.google.android.material.floatingactionbutton.FloatingActionButton(context)
                androidx.appcompat.widget.SwitchCompat::class.java -> com.google.android.material.switchmaterial.SwitchMaterial(context)

                else -> UnsupportedViewCreator.b(TextView::class.java, context)
            }
        }
        // The cast holds for the arm each block selects, since AppCompatTextView extends TextView;
        // the declared return type stays View to satisfy Function3<Context, Int, Int, View>.
        return (view as TextView)
    }
}
