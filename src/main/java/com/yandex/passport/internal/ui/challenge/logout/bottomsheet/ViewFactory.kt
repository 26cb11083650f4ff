/*
 * Builds a plain View from a context and a pair of style values, as an object that callers invoke
 * like a lambda. A zero check on both style values chooses between default constructors and
 * constructors that take the style values. Each path then matches a fixed class against a table of
 * widget types, with UnsupportedViewCreator as the fallback for unlisted classes. The matched
 * class is View, so the plain View constructors produce the result, and the trailing cast to View
 * does not narrow it.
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

/**
 * Creates a plain [View], passing the style attribute and resource when either is set.
 */
internal object ViewFactory : (Context, Int, Int) -> View {
    /**
     * Called as ViewFactory(context, attr, res). For example, (ctx, 0, 0) returns View(ctx), while
     * (ctx, 0, someRes) returns View(ctx, null, 0, someRes), because one non-zero value is enough
     * to choose the styled path.
     */
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View {
        // Zero is Android's value for no style attribute and no style resource, so only the pair
        // (0, 0) selects the default constructors.
        return if (defStyleAttr == 0 && defStyleRes == 0) {
            // The subject is the constant View::class.java; earlier branches are compared by
            // equality and fail, and the branch listing View is the one taken.
            when (View::class.java) {
                TextView::class.java, AppCompatTextView::class.java -> {
                    AppCompatTextView(context)
                }

                Button::class.java -> {
                    Button(context)
                }

                ImageView::class.java, AppCompatImageView::class.java -> {
                    AppCompatImageView(context)
                }

                EditText::class.java, AppCompatEditText::class.java -> {
                    AppCompatEditText(context)
                }

                Spinner::class.java -> {
                    Spinner(context)
                }

                ImageButton::class.java, AppCompatImageButton::class.java -> {
                    AppCompatImageButton(context)
                }

                CheckBox::class.java, AppCompatCheckBox::class.java -> {
                    AppCompatCheckBox(context)
                }

                RadioButton::class.java, AppCompatRadioButton::class.java -> {
                    AppCompatRadioButton(context)
                }

                RadioGroup::class.java -> {
                    RadioGroup(context)
                }

                CheckedTextView::class.java -> {
                    CheckedTextView(context)
                }

                AutoCompleteTextView::class.java -> {
                    AutoCompleteTextView(context)
                }

                MultiAutoCompleteTextView::class.java -> {
                    MultiAutoCompleteTextView(context)
                }

                RatingBar::class.java, AppCompatRatingBar::class.java -> {
                    AppCompatRatingBar(context)
                }

                SeekBar::class.java, AppCompatSeekBar::class.java -> {
                    AppCompatSeekBar(context)
                }

                ProgressBar::class.java -> {
                    ProgressBar(context)
                }

                Space::class.java -> {
                    Space(context)
                }

                RecyclerView::class.java -> {
                    RecyclerView(context)
                }

                View::class.java -> {
                    // With no style, the result is a bare View, not an AppCompat widget, since
                    // View has no AppCompat counterpart in this table.
                    View(context)
                }

                Toolbar::class.java -> {
                    Toolbar(context)
                }

                FloatingActionButton::class.java -> {
                    FloatingActionButton(context)
                }

                SwitchCompat::class.java -> {
                    // SwitchMaterial extends SwitchCompat, so a SwitchCompat request is met with
                    // the Material subclass.
                    SwitchMaterial(context)
                }

                else -> {
                    // Classes with no branch go to UnsupportedViewCreator with only the class and
                    // context, and its result is returned unchanged.
                    UnsupportedViewCreator.createViewWithoutAttrSet(View::class.java, context)
                }
            }
        } else {
            // Same constant subject, so the styled path also resolves to its View branch after the
            // earlier comparisons fail.
            when (View::class.java) {
                TextView::class.java -> {
                    TextView(context, null, defStyleAttr, defStyleRes)
                }

                AppCompatTextView::class.java -> {
                    // AppCompat widgets take at most three arguments, so defStyleRes is not
                    // passed; RecyclerView, Toolbar, FloatingActionButton and SwitchMaterial below
                    // follow the same three-argument form.
                    AppCompatTextView(context, null, defStyleAttr)
                }

                Button::class.java -> {
                    Button(context, null, defStyleAttr, defStyleRes)
                }

                ImageView::class.java -> {
                    ImageView(context, null, defStyleAttr, defStyleRes)
                }

                AppCompatImageView::class.java -> {
                    AppCompatImageView(context, null, defStyleAttr)
                }

                EditText::class.java -> {
                    EditText(context, null, defStyleAttr, defStyleRes)
                }

                AppCompatEditText::class.java -> {
                    AppCompatEditText(context, null, defStyleAttr)
                }

                Spinner::class.java -> {
                    Spinner(context, null, defStyleAttr, defStyleRes)
                }

                ImageButton::class.java -> {
                    ImageButton(context, null, defStyleAttr, defStyleRes)
                }

                AppCompatImageButton::class.java -> {
                    AppCompatImageButton(context, null, defStyleAttr)
                }

                CheckBox::class.java -> {

                    CheckBox(context, null, defStyleAttr, defStyleRes)
                }

                AppCompatCheckBox::class.java -> {
                    AppCompatCheckBox(context, null, defStyleAttr)
                }

                RadioButton::class.java -> {
                    RadioButton(context, null, defStyleAttr, defStyleRes)
                }

                AppCompatRadioButton::class.java -> {
                    AppCompatRadioButton(context, null, defStyleAttr)
                }

                CheckedTextView::class.java -> {
                    CheckedTextView(context, null, defStyleAttr, defStyleRes)
                }

                AutoCompleteTextView::class.java -> {
                    AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                }

                MultiAutoCompleteTextView::class.java -> {
                    MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                }

                RatingBar::class.java -> {
                    RatingBar(context, null, defStyleAttr, defStyleRes)
                }

                AppCompatRatingBar::class.java -> {
                    AppCompatRatingBar(context, null, defStyleAttr)
                }

                SeekBar::class.java -> {
                    SeekBar(context, null, defStyleAttr, defStyleRes)
                }

                AppCompatSeekBar::class.java -> {
                    AppCompatSeekBar(context, null, defStyleAttr)
                }

                ProgressBar::class.java -> {
                    ProgressBar(context, null, defStyleAttr, defStyleRes)
                }

                Space::class.java -> {
                    Space(context, null, defStyleAttr, defStyleRes)
                }

                RecyclerView::class.java -> {
                    RecyclerView(context, null, defStyleAttr)
                }

                Toolbar::class.java -> {
                    Toolbar(context, null, defStyleAttr)
                }

                View::class.java -> {
                    // Both style values are passed to the four-argument View constructor with a
                    // null attribute set, since no XML attributes are inflated.
                    View(context, null, defStyleAttr, defStyleRes)
                }

                FloatingActionButton::class.java -> {
                    FloatingActionButton(context, null, defStyleAttr)
                }

                SwitchCompat::class.java -> {
                    SwitchMaterial(context, null, defStyleAttr)
                }

                SlotView::class.java -> {
                    // SlotView is built with both style values; it appears only on this styled
                    // path, not among the default constructors.
                    SlotView(context, null, defStyleAttr, defStyleRes)
                }

                else -> {
                    // The styled fallback forwards both style values with the class and context to
                    // UnsupportedViewCreator.
                    UnsupportedViewCreator.createViewWithAttrSet(View::class.java, context, defStyleAttr, defStyleRes)
                }
            }
        } as View
    }
}
